/*
 * Extends the support SwipeRefreshLayout: pull refresh is passed through to an
 * OnPullRefreshListener, and a check after each finished touch starts load-more. mLoadMore works
 * as a latch, set when loading starts and cleared only by the caller, so one load runs at a time.
 * The list view is found among the children on each use rather than stored.
 */
package com.velritix.yplus.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * Pull-to-refresh (SwipeRefreshLayout's own) plus push-to-load: when a touch ends with the list
 * unable to scroll further down, the push listener is asked to load more until setLoadMore(false).
 * A footer view is added to a ListView child.
 */
public class SuperSwipeRefreshLayout extends SwipeRefreshLayout {

    private OnPullRefreshListener mPullRefreshListener;
    private OnPushLoadMoreListener mPushLoadMoreListener;
    private boolean mLoadMore = false;

    public interface OnPullRefreshListener {
        void onRefresh();

        void onPullDistance(int distance);

        void onPullEnable(boolean enable);
    }

    public interface OnPushLoadMoreListener {
        void onLoadMore();

        void onPushDistance(int distance);

        void onPushEnable(boolean enable);
    }

    public SuperSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDefaultCircleProgressColor(int color) {
        setColorSchemeColors(color);
    }

    /**
     * The list always moves with the refresh circle here; kept for BaseListFrag's call.
     */
    public void setTargetScrollWithLayout(boolean targetScrollWithLayout) {
    }

    public void setOnPullRefreshListener(OnPullRefreshListener listener) {
        mPullRefreshListener = listener;
        // The wrapper forwards refresh to whichever listener is stored at that moment; null
        // removes the platform listener too.
        setOnRefreshListener(listener == null ? null : new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mPullRefreshListener != null) {
                    mPullRefreshListener.onRefresh();
                }
            }
        });
    }

    public void setFooterView(View footerView) {
        View target = getListTarget();
        // Only a ListView gets the footer; the false flag makes the footer row not selectable, and
        // other views are left unchanged.
        if (target instanceof ListView && footerView != null) {
            ((ListView) target).addFooterView(footerView, null, false);
        }
    }

    /**
     * null stops push-to-load.
     */
    public void setOnPushLoadMoreListener(OnPushLoadMoreListener listener) {
        mPushLoadMoreListener = listener;
    }

    public void setLoadMore(boolean loadMore) {
        mLoadMore = loadMore;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The parent handles the touch first, so scrolling and pull refresh behave as usual.
        boolean handled = super.dispatchTouchEvent(ev);
        int action = ev.getActionMasked();
        if ((action == MotionEvent.ACTION_UP) && !mLoadMore && !isRefreshing()
                && mPushLoadMoreListener != null) {
            View target = getListTarget();
            // Direction 1 is down and -1 is up: load-more fires only at the bottom of a list that
            // is not also at its top, so content that fits without scrolling never triggers it.
            if (target != null && !ViewCompat.canScrollVertically(target, 1)
                    && ViewCompat.canScrollVertically(target, -1)) {
                // The latch is set before the callbacks so touches during the load do not start
                // another.
                mLoadMore = true;
                mPushLoadMoreListener.onPushEnable(true);
                mPushLoadMoreListener.onLoadMore();
            }
        }
        return handled;
    }

    /**
     * The first child that is not the refresh circle.
     */
    private View getListTarget() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Skips by package name, so any content view from android.support.v4.widget, such as
            // NestedScrollView, is skipped as well.
            if (!child.getClass().getName().startsWith("android.support.v4.widget.")) {
                return child;
            }
        }
        return null;
    }
}
