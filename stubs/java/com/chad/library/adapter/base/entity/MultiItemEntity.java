package com.chad.library.adapter.base.entity;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x's MultiItemEntity; own code written from this
 * app's callers. The item type picks the row layout in BaseMultiItemQuickAdapter.
 */
public interface MultiItemEntity {
    int getItemType();
}
