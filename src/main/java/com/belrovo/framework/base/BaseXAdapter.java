package com.belrovo.framework.base;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over a list of items that subclasses fill and draw.
 */
public abstract class BaseXAdapter<T> extends BaseAdapter {

    protected final List<T> mDatas = new ArrayList<>();

    public List<T> getDatas() {
        return mDatas;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
