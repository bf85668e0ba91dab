package com.belrovo.framework.tableview;

/**
 * A row that a {@link UITableView} can hold.
 */
public interface IListItem {

    boolean isClickable();

    void setClickable(boolean clickable);
}
