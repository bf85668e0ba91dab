/*
 * Base fragment for a ListView screen inside a SuperSwipeRefreshLayout, with pull-down refresh and
 * a push-up load-more footer. initViewsAndEvents wires both gestures, adds an optional header and
 * sets the adapter. lazyLoad starts the first refresh once the root view is laid out, then calls
 * initForList. Starting a refresh or a load-more disables the swipe layout, and only
 * onRefreshComplete or onLoadMoreComplete enables it again, so subclasses must call the matching
 * one when a request ends. showNoMore detaches the load-more listener and resetLoadMore reattaches
 * it.
 */
package com.velritix.yplus.base;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.velritix.yplus.R;
import com.velritix.yplus.ui.widget.FooterLoadmore;
import com.velritix.yplus.ui.widget.SuperSwipeRefreshLayout;
import com.belrovo.framework.base.BaseXAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListFrag<T> extends BaseYFrag {
    public static final int PAGE_COUNT = 10;// 每页条数

    @BindView(R.id.ly_all)
    public RelativeLayout lyAll;
    @BindView(R.id.swipeLayout)
    public SuperSwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.listView)
    public ListView mListView;
    @BindView(R.id.root_view)
    public View rootView;
    @BindView(R.id.empty_view)
    public LinearLayout emptyView;
    @BindView(R.id.iv_empty)
    public ImageView ivEmpty;
    @BindView(R.id.tv_empty)
    public TextView tvEmpty;

    /**
     * This is called again by setAdapter, getListDatas, getListSize and getListItem, so it should
     * return the same adapter each time.
     */
    protected abstract BaseXAdapter<T> getListAdapter();
    protected abstract void executeRefreshRequest(boolean isReload);
    protected abstract void executeLoadMoreRequest();
    protected abstract void initForList();

    /**
     * Ensures lazyLoad triggers the first refresh only once, whether right away or from the layout
     * listener.
     */
    private boolean firstShow = true;

    private FooterLoadmore mLoadMoreFooter;


    /**
     * onRefreshComplete hides this view, so call it after onRefreshComplete when the result is
     * empty.
     */
    protected void showListEmptyView(String desc, int imgResource) {
        emptyView.setVisibility(View.VISIBLE);
        ivEmpty.setImageResource(imgResource);
        tvEmpty.setText(desc);
    }

    protected void hideListEmptyView() {
        emptyView.setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_common_list;
    }

    @Override
    public View getVaryTargetView() {
        return lyAll;
    }

    @Override
    protected void initToolBar() {
    }

    @Override
    protected void initViewsAndEvents() {
        mSwipeRefreshLayout.setDefaultCircleProgressColor(getResources().getColor(R.color.colorAccent));
        mSwipeRefreshLayout.setTargetScrollWithLayout(false);
        // A pull both starts the spinner and disables the layout until onRefreshComplete.
        mSwipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                onRefreshStart(true);
                executeRefreshRequest(true);
            }

            @Override
            public void onPullDistance(int distance) {
            }

            @Override
            public void onPullEnable(boolean enable) {
            }

        });

        // The footer is kept so the load-more listener and the completion methods can switch its
        // display state.
        mLoadMoreFooter = new FooterLoadmore(getActivity());
        mSwipeRefreshLayout.setFooterView(mLoadMoreFooter);
        mSwipeRefreshLayout.setOnPushLoadMoreListener(mLoadMoreListener);

        // getListHeader is called twice here, so it must return the same view both times. The
        // header is added as not selectable.
        if (getListHeader() != null) {
            initListHeader();
            mListView.addHeaderView(getListHeader(), null, false);
        }
        mListView.setAdapter(getListAdapter());

    }

    @Override
    protected void lazyLoad() {
        if (rootView.getHeight() > 100 && firstShow == true) {// 判断宽、高是否已经正确布局
            firstShow = false;
            onRefreshStart(true);
            executeRefreshRequest(true);

        } else {
            // The listener removes itself on its first callback, and the firstShow check keeps
            // both paths from refreshing twice.
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {

                    rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    if (firstShow == true) {
                        firstShow = false;
                        onRefreshStart(true);
                        executeRefreshRequest(true);
                    }
                }
            });
        }
        // This runs right after scheduling, so it can run before a refresh that is still waiting
        // for layout.
        initForList();
    }

    /**
     * The listener is kept in a field so resetLoadMore can reattach the same instance after
     * showNoMore removes it.
     */
    private SuperSwipeRefreshLayout.OnPushLoadMoreListener mLoadMoreListener = new SuperSwipeRefreshLayout.OnPushLoadMoreListener() {
        @Override
        public void onLoadMore() {
            mLoadMoreFooter.showLoading();
            // Disabling the layout blocks a pull-down refresh while the load-more request runs,
            // until onLoadMoreComplete.
            mSwipeRefreshLayout.setEnabled(false);
            executeLoadMoreRequest();
        }

        @Override
        public void onPushDistance(int distance) {
        }

        @Override
        public void onPushEnable(boolean enable) {
            // Lets the footer show whether releasing now would trigger a load.
            mLoadMoreFooter.showPushing(enable);
        }
    };

    /**
     * 是否需要加载更多
     */
    protected boolean needLoadMore() {
        return false;
    }

    protected View getListHeader() {
        return null;
    }

    protected void initListHeader() {

    }

    /**
     * With no adapter this returns a new empty list that is not attached to anything.
     */
    protected List<T> getListDatas() {
        if (getListAdapter() == null) {
            return new ArrayList<>();
        } else {
            return getListAdapter().getDatas();
        }
    }

    protected int getListSize() {
        if (getListAdapter() == null) {
            return 0;
        } else {
            return getListAdapter().getCount();
        }
    }

    /**
     * Because of erasure the cast to T does not check the type at runtime, so the catch only
     * covers getItem failing; any failure yields null.
     */
    protected T getListItem(int index) {
        T localData = null;
        try {
            localData = (T) getListAdapter().getItem(index);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return localData;
    }



    /**
     * 下拉刷新开始
     */
    protected void onRefreshStart(boolean isStartAnim) {

        // The spinner starts only when isStartAnim is true and it is not already running, but the
        // layout is disabled in every case.
        if (mSwipeRefreshLayout != null && !mSwipeRefreshLayout.isRefreshing() && isStartAnim) {
            mSwipeRefreshLayout.setRefreshing(true);
        }
        mSwipeRefreshLayout.setEnabled(false);
    }

    /**
     * 下拉刷新完成
     */
    protected void onRefreshComplete() {
        // The empty view is hidden and the list jumps to the top after every refresh, whether or
        // not it returned data.
        if (mSwipeRefreshLayout != null) {
            hideListEmptyView();
            gotoTop();
            if (mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }

            mSwipeRefreshLayout.setEnabled(true);
        }
    }

    /**
     * 加载更多完成
     */
    protected void onLoadMoreComplete() {
        if (mLoadMoreFooter != null) {
            mLoadMoreFooter.showLoadComplete();
        }
        if (mSwipeRefreshLayout != null) {
            // This ends the push gesture state so a new load-more can be triggered.
            mSwipeRefreshLayout.setLoadMore(false);
            mSwipeRefreshLayout.setEnabled(true);
        }
    }

    /**
     * 重置加载更多
     */
    protected void resetLoadMore() {
        if (mLoadMoreFooter != null) {
            mLoadMoreFooter.resetLoadMore();
        }
        // Reattaching the listener turns push load-more back on after showNoMore.
        mSwipeRefreshLayout.setOnPushLoadMoreListener(mLoadMoreListener);
    }

    /**
     * 没有更多数据,并且不再加载
     */
    protected void showNoMore() {
        if (mLoadMoreFooter != null) {
            mLoadMoreFooter.showNoMore();
        }
        // With a null listener, pushes no longer load until resetLoadMore runs.
        mSwipeRefreshLayout.setOnPushLoadMoreListener(null);
    }


    /**
     * Turning stackFromBottom on and then off makes the ListView lay out again from its first
     * item, jumping to the top without scrolling.
     */
    protected void gotoTop() {
        if (!isListViewReachTopEdge()) {
            if (!mListView.isStackFromBottom()) {
                mListView.setStackFromBottom(true);
            }
            mListView.setStackFromBottom(false);
        }
    }

    /**
     * No children gives true. First visible position 0 with a top of 0 gives true. A top of -20,
     * or a first visible position of 3, gives false.
     */
    protected boolean isListViewReachTopEdge() {
        boolean result = false;
        if (mListView.getChildCount() == 0) {
            result = true;
        } else if (mListView.getFirstVisiblePosition() == 0) {
            final View topChildView = mListView.getChildAt(0);
            if (topChildView != null) {
                result = topChildView.getTop() == 0;
            }
        }

        return result;
    }
}
