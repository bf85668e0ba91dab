/*
 * A keyword search screen for courses. Typing switches the tv_cancel label between search and
 * cancel, and it turns pull-to-refresh on or off. Tapping that label or the keyboard's search
 * action calls prepareRefresh, executeRefresh and hideInputMethod in that order. executeRefresh
 * posts the keyword, access token, page id and limit to the search URL and replaces the adapter's
 * list with the result. onRefreshOver then stops the spinner and shows the empty view when the
 * list is empty. The static mState blocks overlapping pull-to-refresh requests, and tapping a
 * result opens a detail screen chosen by item type.
 */
package com.velritix.yplus.ui.aty;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velritix.yplus.R;
import com.velritix.yplus.adapter.TabCourseAdapter;
import com.velritix.yplus.base.BaseYAty;
import com.velritix.yplus.bean.model.CourseModel;
import com.velritix.yplus.logic.DataLogic;
import com.velritix.yplus.net.NetUrl;
import com.velritix.yplus.net.callback.DialogCallback;
import com.velritix.yplus.net.model.ListDataResonse;
import com.velritix.yplus.net.model.LzyResponse;
import com.lzy.okgo.OkGo;
import com.belrovo.framework.widget.XEditText;
import com.orhanobut.logger.Logger;
import com.rl.commons.BaseApp;
import com.rl.commons.log.XLog;
import com.rl.commons.utils.ClickUtil;
import com.rl.commons.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class SearchAty extends BaseYAty implements BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.RequestLoadMoreListener, TextView.OnEditorActionListener, TabCourseAdapter.OnBookClickListener {

    /**
     * While this is true, initViewsAndEvents skips the empty-view check at its end.
     */
    private boolean firstShow = true;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.ly_empty)
    public View emptyView;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.root_view)
    public View rootView;
    @BindView(R.id.ly_loading)
    public View loadingView;
    @BindView(R.id.iv_loading)
    public ImageView ivLoading;
    @BindView(R.id.pb_loading)
    public ProgressBar pbLoading;
    @BindView(R.id.message_icon)
    public ImageView ivEmpty;
    @BindView(R.id.message_info)
    public TextView tvEmptyTips;
    @BindView(R.id.tv_loading)
    public TextView tvLoading;
    @BindView(R.id.iv_search_back)
    ImageView ivSearchBack;
    @BindView(R.id.et_search)
    XEditText etSearch;
    /**
     * Sent as the "limit" parameter. A result total above this value, with a page id other than
     * -1, leaves load-more on without marking the list finished.
     */
    public  static  final int PAGE_COUNT=1000;
    /**
     * Reset to 0 before each search and overwritten by the server's page id on success. onError
     * checks for 0 to decide whether the first-page refresh UI must be closed.
     */
    private int pageId = 0;
    private TabCourseAdapter mAdapter;
    /**
     * True while the search field holds non-empty text. It decides whether tv_cancel runs a search
     * or leaves the screen.
     */
    private boolean isSearch;
    //详情请求码
    public static final int REQUEST_CODE_FOR_DETAIL = 1;
    /**
     * 正常状态
     */
    public static final int STATE_NONE = 0;
    /**
     * 刷新状态
     */
    public static final int STATE_REFRESH = 1;
    /**
     * 加载状态
     */
    public static final int STATE_LOADMORE = 2;
    /**
     * 正在加载中
     */
    public static final int STATE_PRESSNONE = 3;
    /**
     * Static, so the value is shared by every instance of this activity. Pull-to-refresh sets it
     * to STATE_REFRESH, and both success and error reset it to STATE_NONE, so a second pull during
     * a request sends nothing.
     */
    public static int mState = STATE_NONE;

    @Override
    protected int getLayoutId() {
        return R.layout.aty_search;
    }

    @Override
    protected void initToolBar() {

    }

    @Override
    protected void initViewsAndEvents() {
        ivSearchBack.setOnClickListener(this);
        tvEmptyTips.setText(getString(R.string.serach_content_not_exists));
        swipe.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipe.setProgressBackgroundColorSchemeResource(android.R.color.white);
        List<CourseModel> list = new ArrayList<>();
        mAdapter = new TabCourseAdapter(list);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnBookClickListener(this);
        mAdapter.setSearch(true);
        // Registers this activity as the load-more listener, attached to rv.
        mAdapter.setOnLoadMoreListener(this, rv);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(layoutManager);
        rv.setItemAnimator(new DefaultItemAnimator());
        rv.setAdapter(mAdapter);
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Ignores a pull while a refresh request is still in flight; mState is cleared in
                // both callbacks of executeRefresh.
                if (mState == STATE_REFRESH) {
                    return;
                }
                if (rv != null) {
                    mState = STATE_REFRESH;
                    executeRefresh();
                }
            }
        });

        tvCancel.setOnClickListener(this);
        etSearch.requestFocus();
        // Pull-to-refresh starts disabled, so an empty field cannot be refreshed by pulling until
        // the text watcher enables it.
        swipe.setEnabled(false);
        etSearch.setOnEditorActionListener(this);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // For example, typing "a" sets the label to search, sets isSearch and enables the
                // swipe. Deleting back to "" restores the cancel label and disables both.
                if (!StringUtils.isEmpty(charSequence.toString())) {
                    tvCancel.setText(R.string.search);
                    isSearch = true;
                    swipe.setEnabled(true);
                } else {
                    tvCancel.setText(R.string.str_cancel);
                    isSearch = false;
                    swipe.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Runs only once firstShow is false, and then matches the empty view to the adapter's
        // current data.
        if (!firstShow && emptyView != null && mAdapter != null) {
            if (mAdapter.getData().isEmpty()) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onClickView(View v) {
        switch (v.getId()) {
            case R.id.iv_search_back:
                finish();
                break;
            case R.id.tv_cancel:
                if (isSearch) {
                    // prepareRefresh runs first so the empty view is hidden and the spinner is
                    // shown before the request starts.
                    prepareRefresh();
                    executeRefresh();
                    hideInputMethod();
                } else {
                    onBackPressed();
                }
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Ignores rapid repeated taps so one tap cannot open two detail screens.
        if (ClickUtil.isFastClick(getActivity(), view)) {
            return;
        }
        CourseModel item = mAdapter.getItem(position);
        if (item != null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("key_course_info", item);
            // Items of type ITEM_VIEW_BOOK_ENABLE open DetailCourseBookAty and all other types
            // open DetailBookAty, each with the same request code and the course under
            // "key_course_info".
            if(item.getItemType()==CourseModel.ITEM_VIEW_BOOK_ENABLE){
                gotoActivityForResult(DetailCourseBookAty.class, REQUEST_CODE_FOR_DETAIL, bundle);
            }else{
                gotoActivityForResult(DetailBookAty.class, REQUEST_CODE_FOR_DETAIL, bundle);
            }
        }
    }

    @Override
    public void OnBookClick(CourseModel item) {
        if (item != null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("key_course_info", item);
            gotoActivityForResult(DetailBookAty.class, REQUEST_CODE_FOR_DETAIL, bundle);
        }
    }

    @Override
    public void onLoadMoreRequested() {

    }

    /**
     * Always requests the first page (pageId 0) with the current trimmed keyword. Its results
     * replace the list rather than being appended to it.
     */
    protected void executeRefresh() {
        final String keyword = etSearch.getText().toString().trim();
        mAdapter.setEnableLoadMore(false);
        pageId = 0;
        mAdapter.setEnableLoadMore(false);
        Map<String, String> params = new HashMap<>();
        params.put("access_token", DataLogic.getAccessToken());
        params.put("keyword", keyword);
        params.put("page_id", "" + pageId);
        params.put("limit", "" + PAGE_COUNT);
        Logger.i("params--->:" + params);
        // Tagging the request with this activity lets OkGo find it by that tag. The parameters are
        // sent as a multipart form.
        OkGo.<LzyResponse<ListDataResonse<CourseModel>>>post(NetUrl.SearchCourse())
                .tag(this)
                .params(params)
                .isMultipart(true)
                .execute(new DialogCallback<LzyResponse<ListDataResonse<CourseModel>>>() {
                    @Override
                    public void onSuccess(LzyResponse<ListDataResonse<CourseModel>> responseData, Call call, Response response) {
                        // Only code 0 with non-null data changes the list. Any other response
                        // keeps the old items, but still ends the refresh and resets mState.
                        if (responseData != null && responseData.code == 0) {
                            if (null != responseData.data) {
                                pageId = responseData.data.getPageId();
                                mAdapter.setNewData(responseData.data.getList());

                                // With total 1500 and pageId 2, load-more stays enabled. With
                                // total 30, loadMoreEnd marks that no further pages exist.
                                if (responseData.data.getTotal() > PAGE_COUNT&&pageId!=-1) {
                                    mAdapter.setEnableLoadMore(true);
                                } else {
                                    mAdapter.setEnableLoadMore(true);
                                    mAdapter.loadMoreEnd();
                                }
                            }
                        }
                        // Called after setNewData, so the empty-view check sees the new list.
                        onRefreshOver();
                        mState = STATE_NONE;
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        XLog.e(e.toString());
                        mState = STATE_NONE;
                        if (swipe != null) {
                            // If pageId is still 0, this failed request was a first-page search,
                            // so the spinner is stopped and the empty view updated. Otherwise only
                            // the swipe is re-enabled.
                            if (pageId == 0) {
                                onRefreshOver();
                                mAdapter.setEnableLoadMore(true);
                            } else {
                                swipe.setEnabled(true);
                            }
                        }
                    }
                });
    }

    /**
     * Starts the spinner only if it is not already spinning, since a pull gesture has already
     * shown it.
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
     * Hides the loading view and stops the spinner. The empty view is shown exactly when the
     * adapter holds no items.
     */
    protected void onRefreshOver() {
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
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH:
                if (etSearch != null) {
                    String search = etSearch.getText().toString().trim();
                    if (StringUtils.isEmpty(search)) {
                        BaseApp.showToast(getString(R.string.please_input_content), 0, 0, Gravity.CENTER);
                    } else {
                        prepareRefresh();
                        executeRefresh();
                        hideInputMethod();

                    }
                }
                break;
        }
        return true;
    }

    /**
     * 隐藏键盘
     */
    public void hideInputMethod() {
        // Uses the window token of the currently focused view to close the soft keyboard.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
