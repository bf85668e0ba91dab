/*
 * Keeps an ordered list of ViewItem entries and turns them into child views only when commit() is
 * called, so items added later stay off screen until the next commit. Each commit discards all
 * children and rebuilds the rows and dividers from the list, and clear() empties both. The
 * listener field is read at tap time, so it may be set before or after committing.
 */
package com.belrovo.framework.tableview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical table of rows. Add the rows with {@link #addViewItem(ViewItem)}, then build them
 * with {@link #commit()}. Tapping a clickable row reports its item to the
 * {@link TableClickListener}.
 */
public class UITableView extends LinearLayout {

    public interface TableClickListener {
        void onTableClick(ViewItem view);
    }

    private static final int COLOR_ROW = 0xFFFFFFFF;
    private static final int COLOR_ROW_PRESSED = 0xFFE6E6E6;
    private static final int COLOR_DIVIDER = 0xFFDDDDDD;

    private final List<ViewItem> mItems = new ArrayList<>();
    private TableClickListener mListener;

    public UITableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void addViewItem(ViewItem item) {
        mItems.add(item);
    }

    /**
     * Removes every row, both the added items and the built views.
     */
    public void clear() {
        mItems.clear();
        removeAllViews();
    }

    public void setTableClickListener(TableClickListener listener) {
        mListener = listener;
    }

    /**
     * Builds the rows of the added items, with a thin divider between two rows.
     */
    public void commit() {
        removeAllViews();
        for (int i = 0; i < mItems.size(); i++) {
            final ViewItem item = mItems.get(i);
            View row = item.getView();
            // Items without a view are skipped, and they get no divider either.
            if (row == null) {
                continue;
            }
            // A row left over from an earlier commit, or taken from another layout, must be
            // detached first, because adding a view that still has a parent throws.
            if (row.getParent() instanceof ViewGroup) {
                ((ViewGroup) row.getParent()).removeView(row);
            }
            // A divider goes in only once a row is already present. The first row therefore has
            // none above it, and dividers end up between rows.
            if (getChildCount() > 0) {
                View divider = new View(getContext());
                divider.setBackgroundColor(COLOR_DIVIDER);
                addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
            }
            // Each row gets its own drawable, so the pressed state of one row doesn't show on
            // other rows that would otherwise share it.
            row.setBackground(rowBackground());
            if (item.isClickable()) {
                row.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.onTableClick(item);
                        }
                    }
                });
            } else {
                // setOnClickListener makes a view clickable even when it is passed null, so
                // clickable is turned off afterwards. This also keeps the pressed colour from
                // showing on rows that can't be tapped.
                row.setOnClickListener(null);
                row.setClickable(false);
            }
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private static StateListDrawable rowBackground() {
        StateListDrawable bg = new StateListDrawable();
        bg.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(COLOR_ROW_PRESSED));
        bg.addState(new int[]{}, new ColorDrawable(COLOR_ROW));
        return bg;
    }
}
