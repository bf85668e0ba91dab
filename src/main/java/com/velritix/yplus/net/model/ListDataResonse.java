package com.velritix.yplus.net.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One page of a paged list: the rows, the total count and the id of the next page (-1 when there
 * is no more).
 */
public class ListDataResonse<T> {

    private ArrayList<T> list;
    private int total;
    @JSONField(name = "page_id")
    @SerializedName("page_id")
    private int pageId;

    public ArrayList<T> getList() {
        return list;
    }

    public void setList(ArrayList<T> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getPageId() {
        return pageId;
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }
}
