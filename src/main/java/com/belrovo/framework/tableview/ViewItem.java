/*
 * Wraps an Android View as a list item with a clickable flag and an optional view id. Constructors
 * set any mix of the two, and clickable defaults to true when omitted.
 */
package com.belrovo.framework.tableview;

import android.view.View;

public class ViewItem implements IListItem {

    /**
     * Starts true, so an item is clickable unless a constructor or setClickable turns it off.
     */
    private boolean mClickable = true;
    /**
     * View.NO_ID means no id was given. Only the viewId constructors and setViewId change it.
     */
    private int viewId = View.NO_ID;

    private View mView = null;

    public ViewItem(View view) {
        this.mView = view;
    }

    public ViewItem(View view, boolean clickable) {
        this.mView = view;
        this.mClickable = clickable;
    }

    public ViewItem(View view, boolean clickable, int viewId) {
        this.mView = view;
        this.viewId = viewId;
        this.mClickable = clickable;
    }

    public ViewItem(View view, int viewId) {
        this.mView = view;
        this.viewId = viewId;
    }

    public View getView() {
        return this.mView;
    }

    @Override
    public boolean isClickable() {
        return this.mClickable;
    }

    @Override
    public void setClickable(boolean clickable) {
        this.mClickable = clickable;
    }

    public int getViewId() {
        return this.viewId;
    }

    /**
     * Any int is accepted, including View.NO_ID, which puts the item back to having no id.
     */
    public void setViewId(int viewId) {
        this.viewId = viewId;
    }
}
