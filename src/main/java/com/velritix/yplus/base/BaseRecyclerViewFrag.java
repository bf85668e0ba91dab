/*
 * Abstract fragment base for a swipe-to-refresh list. It binds a shared list layout, wires a
 * subclass's adapter and layout manager into the RecyclerView, and sends pull-to-refresh and
 * load-more requests to the abstract executeRefresh and executeLoadMore. The first load is put off
 * by lazyLoad until the root view has a real height; it then shows the loading view and starts a
 * refresh. onRefreshOver ends a refresh: it hides the loading view and spinner, sets the empty
 * view from the adapter's contents and puts mState back to STATE_NONE so the next pull is
 * accepted.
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
import com.orhanobut.logger.Logger;

public abstract class BaseRecyclerViewFrag extends BaseYFrag implements  BaseQuickAdapter.RequestLoadMoreListener {

    public static final int PAGE_COUNT = 10;

    /**
     * Values for mState. This class only ever assigns STATE_NONE and STATE_REFRESH.
     */
    public static final int STATE_NONE = 0;
    public static final int STATE_REFRESH = 1;
    public static final int STATE_LOADMORE = 2;
    public static final int STATE_PRESSNONE = 3;// 正在下拉但还没有到刷新的状态

    /**
     * Each fragment's own state. While it is in STATE_REFRESH, a pull in the same fragment is
     * ignored until onRefreshOver resets it.
     */
    public int mState = STATE_NONE;

    /**
     * These views are bound by ButterKnife to ids in the layout from getLayoutId. Several methods
     * below check for null before touching them.
     */
    @BindView(R.id.swipe)
    public SwipeRefreshLayout swipe;
    @BindView(R.id.rv)
    public RecyclerView rv;
    @BindView(R.id.root_view)
    public View rootView;
    @BindView(R.id.ly_empty)
    public View emptyView;
    @BindView(R.id.message_icon)
    public ImageView ivEmpty;
    @BindView(R.id.message_info)
    public TextView tvEmptyTips;
    @BindView(R.id.btn_goto)
    public Button btnGoto;

    @BindView(R.id.ly_loading)
    public View loadingView;
    //进来时的Loading视图
    @BindView(R.id.iv_loading)
    public ImageView ivLoading;
    @BindView(R.id.tv_loading)
    public TextView tvLoading;
    @BindView(R.id.pb_loading)
    public ProgressBar pbLoading;

    /**
     * Stays true until the first automatic refresh starts. As an instance field it survives view
     * recreation, so a later initViewsAndEvents restores the empty view from existing data instead
     * of loading again.
     */
    private boolean firstShow = true;
    private AsyncTask<Void, Void, Void> refreshTask, loadmoreTask;

    private int groupSize = 0;


    /**
     * executeRefresh is reached both from a pull and from lazyLoad. getAdapter is called several
     * times, so it must return the same instance each time, or the load-more listener and the
     * displayed adapter would differ.
     */
    protected abstract void executeRefresh();
    protected abstract void executeLoadMore();
    protected abstract BaseQuickAdapter getAdapter();
    protected abstract RecyclerView.LayoutManager getLayoutManager();

    @Override
    protected int getLayoutId() {
        // Every subclass shares this layout, so it must contain every id bound above.
        return R.layout.frag_tab_list;
    }

    @Override
    protected void initToolBar() {

    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
    }

    @Override
    protected void initViewsAndEvents() {
        // The spinner cycles through these four colors on a white disc.
        swipe.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        swipe.setProgressBackgroundColorSchemeResource(android.R.color.white);
        initEmptyView();//空视图
        initLoadingView();//loading视图

        // Registers this fragment as the adapter's load-more listener; onLoadMoreRequested then
        // forwards to executeLoadMore.
        getAdapter().setOnLoadMoreListener(this, rv);
        rv.setLayoutManager(getLayoutManager());
        rv.setItemAnimator(getItemAnimator());
        rv.setAdapter(getAdapter());

        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Ignores a new pull while a refresh is running. The empty view is hidden so it
                // does not cover the list being reloaded.
                if (mState != STATE_REFRESH && rv != null) {
                    if (emptyView != null) {
                        emptyView.setVisibility(View.GONE);
                    }
                    mState = STATE_REFRESH;

                    executeRefresh();//开始刷新数据
                }
            }
        });


        //非首次显示时，按已有数据设置空视图的显示
        if (!firstShow && emptyView != null && getAdapter() != null) {
            // For example, if the adapter holds 0 items the empty view is shown; if it holds 3
            // items it is hidden.
            if (getAdapter().getData().isEmpty()) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    protected RecyclerView.ItemAnimator getItemAnimator() {
        return new DefaultItemAnimator();
    }

    protected void initEmptyView() {
    }

    protected void initLoadingView() {
    }

    @Override
    protected void lazyLoad() {
        Logger.t(TAG).w("--------------------------->lazyLoad : firstShow " + firstShow);
        // A height of 100 pixels or less, including 0 before layout, puts the load off until the
        // next global layout pass.
        if(rootView.getHeight() > 100 && firstShow) {
            firstShow = false;
            loadingView.setVisibility(View.VISIBLE); //出现Loading界面
            emptyView.setVisibility(View.GONE);
            prepareRefresh();
            executeRefresh();//开始刷新数据
        }else {
            // The listener removes itself on its first call, so it runs once. The null check
            // covers bindings that were cleared before layout. Checking firstShow again stops a
            // second load if lazyLoad added more than one listener.
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (rootView == null) return;
                    rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    if (firstShow) {
                        firstShow = false;
                        loadingView.setVisibility(View.VISIBLE); //出现Loading界面
                        emptyView.setVisibility(View.GONE);
                        prepareRefresh();
                        executeRefresh();//开始刷新数据
                    }
                }
            });
        }
    }

    @Override
    public void onLoadMoreRequested() {
        executeLoadMore();//开始加载更多
    }

    /**
     * Hides the empty view and starts the spinner, calling setRefreshing(true) only when it is not
     * already running.
     */
    protected void prepareRefresh() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        if (swipe != null && !swipe.isRefreshing()) {
            swipe.setRefreshing(true);
        }
    }

    /**
     * Restores the idle state. Without the last line, mState would stay STATE_REFRESH and every
     * later pull would be ignored.
     */
    protected void onRefreshOver(){
        // 刚开始进来时，只显示一次的Loading界面
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }

        if (emptyView != null && getAdapter() != null) {
            if (getAdapter().getData().isEmpty()) {
                emptyView.setVisibility(View.VISIBLE);
            }else {
                emptyView.setVisibility(View.GONE);
            }
        }
        if (swipe != null && swipe.isRefreshing()) {
            swipe.setRefreshing(false);
        }

        mState = STATE_NONE;
    }

}
