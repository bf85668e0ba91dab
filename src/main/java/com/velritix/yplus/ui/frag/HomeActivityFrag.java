/*
 * Shows a vertical list of activity items that is fetched page by page from the server, and opens
 * a detail screen when an item is tapped. The base class calls executeRefresh and executeLoadMore,
 * and both go through refreshData. That method posts the page cursor, the page size and the access
 * token, then either replaces or appends the adapter's data depending on whether pageId is 0.
 * pageId is the shared state: 0 means the next response is a first page, and after each successful
 * page it holds the server's next page id, where -1 marks the end. A refresh turns load-more off
 * and a load-more turns the swipe off, and the response handlers turn back on whichever one was
 * disabled.
 */
package com.velritix.yplus.ui.frag;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velritix.yplus.R;
import com.velritix.yplus.adapter.ImageAdapter;
import com.velritix.yplus.base.BaseRecyclerViewFrag;
import com.velritix.yplus.bean.ComData;
import com.velritix.yplus.constants.Constants;
import com.velritix.yplus.logic.DataLogic;
import com.velritix.yplus.net.NetUrl;
import com.velritix.yplus.net.callback.DialogCallback;
import com.velritix.yplus.net.model.ListDataResonse;
import com.velritix.yplus.net.model.LzyResponse;
import com.velritix.yplus.ui.aty.DetailCommonAty;
import com.lzy.okgo.OkGo;
import com.orhanobut.logger.Logger;
import com.rl.commons.BaseApp;
import com.rl.commons.log.XLog;
import com.rl.commons.utils.ClickUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class HomeActivityFrag extends BaseRecyclerViewFrag implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Sent as page_id. A value of 0 selects the first-page branches in the callbacks. Each
     * successful page overwrites it with the server's page id.
     */
    private int pageId = 0;

    private ImageAdapter mAdapter;
    @BindView(R.id.ly_title)
    View lyTitle;

    @Override
    protected void onAttachToContext(Context context) {

    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        lyTitle.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initEmptyView() {
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        // Creates the adapter once, with an empty list, so every call returns the same instance
        // that refreshData later fills. Item clicks are routed back to this fragment.
        if (mAdapter == null) {
            List<ComData> list = new ArrayList<>();
            mAdapter = new ImageAdapter(getContext(), Glide.with(this), list);
            mAdapter.setOnItemClickListener(this);
        }
        return mAdapter;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        return layoutManager;
    }

    @Override
    protected void executeRefresh() {
        // Resetting the cursor to 0 makes the response replace the list instead of appending to
        // it. Disabling load-more stops a scroll to the bottom from starting a second request
        // while the refresh is in flight.
        pageId = 0;
        mAdapter.setEnableLoadMore(false);
        refreshData();
    }

    @Override
    protected void executeLoadMore() {
        // Turning off pull-to-refresh during an append stops a refresh from resetting pageId to 0
        // while this request is pending.
        swipe.setEnabled(false);
        refreshData();
    }

    private void refreshData() {

        // Posts the current cursor and PAGE_COUNT as a multipart request. The callback's generic
        // type parses the body into a code, a message and a page of ComData.
        OkGo.post(NetUrl.getActivityList())
                .tag(this)
                .params("page_id", pageId)
                .params("limit", PAGE_COUNT)
                .params("access_token", DataLogic.getAccessToken())
                .isMultipart(true)
                .execute(new DialogCallback<LzyResponse<ListDataResonse<ComData>>>() {
                    @Override
                    public void onSuccess(LzyResponse<ListDataResonse<ComData>> responseData, Call call, Response response) {
                        // Only code 0 counts as success; any other code shows the server's message
                        // as a toast.
                        if (responseData.code == 0) {
                            if (responseData.data != null && responseData.data.getList() != null) {

                                Logger.i("----------->pageId : " + pageId);

                                if (pageId == 0) {
                                    // The new cursor is stored before the end check below, so a -1
                                    // returned with this page is seen at once. For example, with a
                                    // page size of 10 and a total of 8, loadMoreEnd is called
                                    // straight away.
                                    pageId = responseData.data.getPageId();
                                    mAdapter.setNewData(responseData.data.getList());
                                    onRefreshOver();
                                    // a page id of -1 marks the last page
                                    if (responseData.data.getTotal() <= PAGE_COUNT || pageId == -1) {
                                        mAdapter.loadMoreEnd();
                                    }
                                    mAdapter.setEnableLoadMore(true);
                                } else {
                                    // The new page is appended to the existing items. For example,
                                    // with 20 items shown and a total of 25, appending 5 items
                                    // makes the size 25 >= 25, which ends paging.
                                    mAdapter.addData(responseData.data.getList());
                                    mAdapter.notifyDataSetChanged();
                                    swipe.setEnabled(true);
                                    pageId = responseData.data.getPageId();
                                    // Either ends paging, as on the first page: a page id of -1 or
                                    // all of the total loaded.
                                    if (mAdapter.getData().size() >= responseData.data.getTotal() || pageId == -1) {
                                        mAdapter.loadMoreEnd();
                                    } else {
                                        mAdapter.loadMoreComplete();
                                    }
                                }
                            } else if (pageId == 0) {
                                // No list ends the request as an empty one does.
                                onRefreshOver();
                                mAdapter.setEnableLoadMore(true);
                            } else {
                                swipe.setEnabled(true);
                                mAdapter.loadMoreEnd();
                            }
                            // Marks the fragment idle after any code-0 response; the failure paths
                            // do not reset mState.
                            mState = STATE_NONE;
                        } else {
                            BaseApp.showToast(responseData.message);
                            // Restores whichever control this request turned off: the refresh
                            // state and load-more for a first page, the swipe for an append,
                            // whose footer then offers a retry.
                            if (swipe != null) {
                                if (pageId == 0) {
                                    onRefreshOver();
                                    mAdapter.setEnableLoadMore(true);
                                } else {
                                    swipe.setEnabled(true);
                                    mAdapter.loadMoreFail();
                                }
                            }
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        XLog.e(e.toString());
                        // Recovery here matches the non-zero code branch, and the views are
                        // touched only while swipe is non-null.
                        if (swipe != null) {
                            if (pageId == 0) {
                                onRefreshOver();
                                mAdapter.setEnableLoadMore(true);
                            } else {
                                swipe.setEnabled(true);
                                mAdapter.loadMoreFail();
                            }
                        }
                    }
                });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        // Ignores a tap that comes too soon after the previous one.
        if (ClickUtil.isFastClick(getActivity(), view)) {
            return;
        }

        ComData comData = mAdapter.getItem(position);
        // The null check skips positions that have no item.
        if (comData != null) {
            Bundle bundle = new Bundle();
            // The type code tells DetailCommonAty what kind of ComData it receives under
            // key_common_data.
            bundle.putInt("arg_comdata_type", Constants.ComDataType.TYPE_HOME_ACTIVITY);
            bundle.putParcelable("key_common_data", comData);
            gotoActivity(DetailCommonAty.class, bundle);
        }
    }
}
