/*
 * Shows one category of ComData items as a paged list and opens a common detail screen when an
 * item is tapped. The category number comes from the ARG_TAB_STATE argument and is sent as type.
 * executeRefresh resets pageId to 0 and refreshData posts the query; the reply replaces the list
 * on the first page and is appended on later ones, and the next page id from the reply is stored.
 * executeLoadMore reuses the same query, with pull-to-refresh off until its reply is handled. An
 * event asking to go to the commodity course tab finishes the host activity.
 */
package com.velritix.yplus.ui.frag;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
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
import com.rl.commons.bean.EdwinEvent;
import com.rl.commons.log.XLog;
import com.rl.commons.utils.ClickUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 功能： 学堂条目控件
 */

public class TabSchoolFrag extends BaseRecyclerViewFrag implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Argument key for the int category read into tabState; a missing key reads as 0.
     */
    public static final String ARG_TAB_STATE = "arg_tab";

    /**
     * Sent as the type parameter of every page query.
     */
    private int tabState = 0;
    /**
     * Page to request next: executeRefresh resets it to 0, each reply replaces it with its own
     * page id, and -1 means the last page has arrived.
     */
    private int pageId = 0; // 0：第一页
    /**
     * Created lazily in getAdapter; executeRefresh and the callbacks use this field directly, so
     * getAdapter must have run before them.
     */
    private ImageAdapter mAdapter;


    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();

        tabState = getArguments().getInt(ARG_TAB_STATE);
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        if (mAdapter == null) {
            List<ComData> list = new ArrayList<>();
            // Glide is bound to this fragment, so image loads follow its lifecycle.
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
        pageId = 0;
        // Load-more stays off until the first page has been handled; each callback path for the
        // first page turns it back on.
        mAdapter.setEnableLoadMore(false);
        refreshData();
    }

    @Override
    protected void executeLoadMore() {
        // Pull-to-refresh is off while a later page loads; the load-more branches of the callback
        // turn it back on.
        swipe.setEnabled(false);
        refreshData();
    }

    /**
     * Asks for PAGE_COUNT items of category tabState at pageId; the callback uses pageId to tell a
     * first page from a later one.
     */
    private void refreshData() {
        Map<String, String> params = new HashMap<>();
        params.put("type", tabState + "");
        // 0：第一页
        params.put("page_id", pageId + "");
        params.put("access_token", DataLogic.getAccessToken());
        params.put("limit", "" + PAGE_COUNT);
        Logger.i("params--->:" + params);

        OkGo.post(NetUrl.getCourseCardType())
                .tag(this)
                .params(params)
                .isMultipart(true)
                .execute(new DialogCallback<LzyResponse<ListDataResonse<ComData>>>() {
                    @Override
                    public void onSuccess(LzyResponse<ListDataResonse<ComData>> responseData, Call call,
                                          Response response) {
                        if (responseData.code == 0) {
                            if (responseData.data != null && responseData.data.getList() != null) {
                                // 0：第一页
                                Logger.i("----------->" + "pageId : " + pageId);
                                if (pageId == 0) {
                                    // Example: a total no larger than PAGE_COUNT fits on this one
                                    // page, so loadMoreEnd is called even if the page id is not
                                    // -1.
                                    pageId = responseData.data.getPageId();
                                    mAdapter.setNewData(responseData.data.getList());
                                    onRefreshOver();
                                    if (responseData.data.getTotal() <= PAGE_COUNT || pageId == -1) {
                                        mAdapter.loadMoreEnd();
                                    }
                                    mAdapter.setEnableLoadMore(true);
                                } else {
                                    // Appended rows grow the list that is compared with the total.
                                    // When its size reaches the total or the id is -1, paging
                                    // ends; otherwise the footer is readied for the next page.
                                    mAdapter.addData(responseData.data.getList());
                                    mAdapter.notifyDataSetChanged();
                                    swipe.setEnabled(true);
                                    pageId = responseData.data.getPageId();
                                    // Paging stops, as on the first page, when the list has
                                    // reached the total or the server returned -1.
                                    if (mAdapter.getData().size() >= responseData.data.getTotal() ||
                                            pageId == -1) {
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
                                // A later page with no list is treated as the end of the data.
                                swipe.setEnabled(true);
                                mAdapter.loadMoreEnd();
                            }
                            // Only code-0 replies reset mState; failures leave it as it was.
                            mState = STATE_NONE;
                        } else {
                            BaseApp.showToast(responseData.message);
                            if (swipe != null) {
                                // First-page failures stop the spinner and reopen load-more. Only
                                // load-more failures turn pull-to-refresh back on, since only they
                                // turned it off, and let the footer offer a retry.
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
                        if (swipe != null) {
                            // A transport error follows the same split as a failed reply.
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
        // Fast repeated taps on the same view are ignored.
        if (ClickUtil.isFastClick(getActivity(), view)) {
            return;
        }
        ComData item = mAdapter.getItem(position);
        if (item != null) {
            Bundle bundle = new Bundle();
            // The detail screen gets the item together with the fixed TYPE_HOME_COURSE type,
            // whatever tabState is.
            bundle.putInt("arg_comdata_type", Constants.ComDataType.TYPE_HOME_COURSE);
            bundle.putParcelable("key_common_data", item);
            gotoActivity(DetailCommonAty.class, bundle);
        }
    }


    @Override
    protected void onAttachToContext(Context context) {

    }

    @Override
    protected boolean isBindEventBusHere() {
        // Returning true opts this fragment into event delivery through onXEventRecv.
        return true;
    }


    @Override
    protected void onXEventRecv(EdwinEvent<?> event) {
        super.onXEventRecv(event);
        XLog.e(TAG, "receive event code : " + event.getEventCode() + " , desc: " + Constants.getEventDesc(event
                .getEventCode()));
        switch (event.getEventCode()) {
            // This event closes the host activity; other codes are only logged.
            case Constants.EdwinEventType.EVENT_GOTO_TAB_COMMODITY_COURSE:
                getActivity().finish();
                break;
        }
    }
}
