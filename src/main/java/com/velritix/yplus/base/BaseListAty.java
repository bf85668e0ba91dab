/*
 * Base activity for a pull-to-refresh RecyclerView screen. initViewsAndEvents takes the subclass's
 * adapter, layout manager and animator. It wires a swipe-down to executeRefresh and the adapter's
 * load-more callback to executeLoadMore, then starts the first refresh once the root view has a
 * real height. When data arrives, a subclass calls onRefreshOver, which hides the loading view,
 * shows the empty view only if the adapter holds no data, and stops the spinner. mState is shared
 * with subclasses so that a second pull is ignored while a refresh is marked as running.
 */
package com.velritix.yplus.base;

import android.os.AsyncTask;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velritix.yplus.R;

/**
 * @功能 带RecyclerView的activity框架
 * @注意 BaseQuickAdapter类型
 */
public abstract class BaseListAty extends BaseYAty implements BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.swipe)
    public SwipeRefreshLayout swipe;

    @BindView(R.id.root_view)
    public View rootView;

    @BindView(R.id.rv)
    public RecyclerView rv;

    @BindView(R.id.ly_empty)
    public View emptyView;

    @BindView(R.id.btn_goto)
    public Button btnGoto;

    @BindView(R.id.message_icon)
    public ImageView ivEmpty;

    @BindView(R.id.message_info)
    public TextView tvEmptyTips;

    @BindView(R.id.iv_loading)
    public ImageView ivLoading;

    @BindView(R.id.tv_loading)
    public TextView tvLoading;

    @BindView(R.id.pb_loading)
    public ProgressBar pbLoading;

    @BindView(R.id.ly_loading)
    public View loadingView;

    private BaseQuickAdapter mAdapter;
    private AsyncTask<Void, Void, Void> refreshTask;
    private AsyncTask<Void, Void, Void> loadmoreTask;
    public static final int PAGE_COUNT = 10;// 每页条数
    public static final int STATE_NONE = 0;
    public static final int STATE_REFRESH = 1;
    public static final int STATE_LOADMORE = 2;
    public static final int STATE_PRESSNONE = 3;
    /**
     * Each screen's own state. This class sets STATE_REFRESH but never resets it, so a subclass
     * must reset it or later pulls are ignored.
     */
    public int mState = STATE_NONE;

    /**
     * Ensures the automatic first refresh runs once, whether it starts right away or from the
     * layout listener.
     */
    private boolean firstShow = true;
    private int groupSize = 0;

    protected abstract BaseQuickAdapter getAdapter();
    protected abstract void executeRefresh();
    protected abstract void executeLoadMore();
    protected abstract RecyclerView.LayoutManager getLayoutManager();

    protected RecyclerView.ItemAnimator getItemAnimator() {
        return new DefaultItemAnimator();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_common_list;
    }

    @Override
    protected void initToolBar() {
    }

    @Override
    protected void initViewsAndEvents() {
        swipe.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        swipe.setProgressBackgroundColorSchemeResource(android.R.color.white);
        // The adapter is fetched once and kept, and onRefreshOver checks its data, so a subclass
        // must fill this same instance.
        mAdapter = getAdapter();
        initEmptyView();
        initLoadingView();
        // Passing this routes the adapter's load-more trigger to onLoadMoreRequested, and from
        // there to executeLoadMore.
        mAdapter.setOnLoadMoreListener(this, rv);
        rv.setLayoutManager(getLayoutManager());
        rv.setItemAnimator(getItemAnimator());
        rv.setAdapter(mAdapter);
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                if (mState != STATE_REFRESH) {// 保证不会重复进行刷新
                    if (rv != null) {
                        if (emptyView != null) {
                            emptyView.setVisibility(View.GONE);
                        }
                        // The state is set before the request starts, so a pull made while the
                        // request is pending is rejected by the check above.
                        mState = STATE_REFRESH;
                        executeRefresh();
                    }
                }
            }
        });
        // On the first call firstShow is still true, so this block only matters if the method runs
        // again after the first load.
        if (!firstShow && emptyView != null && mAdapter != null) {
            if (mAdapter.getData().isEmpty()) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
        }

        // A root taller than 100 px counts as laid out; otherwise the first refresh waits for the
        // next global layout pass.
        if (rootView.getHeight() > 100 && firstShow == true) {// 判断宽、高是否已经正确布局
            firstShow = false;
            loadingView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);// 初始化时先隐藏空
            prepareRefresh();//准备刷新，现实刷新状态条等
            executeRefresh();
        } else {
            // The listener removes itself on its first callback, and the firstShow check keeps the
            // two paths from both refreshing.
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    if (firstShow == true) {
                        firstShow = false;
                        loadingView.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);// 初始化时先隐藏空
                        prepareRefresh();
                        executeRefresh();
                    }
                }
            });
        }

    }

    protected void initEmptyView() {

    }

    protected void initLoadingView(){

    }

    @Override
    public void onLoadMoreRequested() {
        executeLoadMore();
    }

    /**
     * Only the automatic first load goes through here, and it leaves mState unchanged; a pull sets
     * mState itself and already shows the spinner.
     */
    protected void prepareRefresh() {//准备刷新
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        if (swipe != null && !swipe.isRefreshing()) {
            swipe.setRefreshing(true);
        }
    }

    /**
     * onRefreshOver leaves mState untouched, so resetting it is up to the subclass.
     */
    protected void onRefreshOver() {//刷新结束
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        if (emptyView != null && mAdapter != null) {
            if (mAdapter.getData().isEmpty()) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
        }
        if (swipe != null) {
            swipe.setRefreshing(false);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onClickView(View view) {

    }
}
