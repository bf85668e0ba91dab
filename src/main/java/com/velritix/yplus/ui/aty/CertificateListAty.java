/*
 * Shows the member's certificates in a vertical paged list, fetched by POST with the access token,
 * the pageId cursor and PAGE_COUNT as the limit. executeRefresh and executeLoadMore both end in
 * refreshData. The pageId field is the shared cursor: it is reset to 0 for a refresh and replaced
 * by the server's value after each successful page, and the callback treats 0 as a refresh and
 * anything else as a page load. While one kind of request runs, the other gesture is switched off:
 * a refresh turns off load-more, and a load-more turns off the swipe. Each is turned back on when
 * the answer or error arrives.
 */
package com.velritix.yplus.ui.aty;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velritix.yplus.R;
import com.velritix.yplus.adapter.CertificateAdapter;
import com.velritix.yplus.base.BaseListAty;
import com.velritix.yplus.bean.model.CertificateModel;
import com.velritix.yplus.logic.DataLogic;
import com.velritix.yplus.net.NetUrl;
import com.velritix.yplus.net.callback.DialogCallback;
import com.velritix.yplus.net.model.ListDataResonse;
import com.velritix.yplus.net.model.LzyResponse;
import com.lzy.okgo.OkGo;
import com.orhanobut.logger.Logger;
import com.rl.commons.BaseApp;
import com.rl.commons.log.XLog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class CertificateListAty extends BaseListAty {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    public CertificateAdapter mAdapter;
    /**
     * Cursor sent as page_id, where 0 asks for the first page and -1 from the server means there
     * are no more pages. Example: a refresh sends 0, the server answers 5, and the next load-more
     * sends 5.
     */
    private int pageId = 0;

    @Override
    protected void initToolBar() {
        tvTitle.setText(R.string.item_member_certificate);
        initCommonToolBar(toolbar);
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        // Created once with an empty list, so every later call returns the same instance that
        // refreshData's callback fills.
        if (mAdapter == null) {
            List<CertificateModel> certificateModels = new ArrayList<>();
            mAdapter = new CertificateAdapter(this, Glide.with(this), certificateModels);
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
        // Load-more stays off until the first page arrives, because a page load sent while pageId
        // is 0 would be handled as a refresh.
        mAdapter.setEnableLoadMore(false);
        pageId = 0;
        refreshData();
    }

    @Override
    protected void executeLoadMore() {
        // The swipe is disabled so a pull-to-refresh cannot reset pageId while this page is in
        // flight; every page-load path in the callback enables it again.
        swipe.setEnabled(false);
        refreshData();
    }

    private void refreshData() {
        OkGo.<LzyResponse<ListDataResonse<CertificateModel>>>post(NetUrl.getCertificateList())
                .tag(this)
                .params("access_token", DataLogic.getAccessToken())
                .params("page_id", pageId)
                .params("limit", PAGE_COUNT)
                .isMultipart(true)
                .execute(new DialogCallback<LzyResponse<ListDataResonse<CertificateModel>>>() {
                    @Override
                    public void onSuccess(LzyResponse<ListDataResonse<CertificateModel>> responseData, Call call, Response response) {
                        // Code 0 is success. Any other code shows the server's message and then
                        // restores the gestures the same way onError does.
                        if (responseData.code == 0) {
                            if (responseData.data != null && responseData.data.getList() != null) {
                                Logger.i("----------->pageId : " + pageId);
                                // pageId still holds the value that was sent, so 0 here means this
                                // answer is a refresh and replaces the whole list.
                                if (pageId == 0) {
                                    pageId = responseData.data.getPageId();
                                    mAdapter.setNewData(responseData.data.getList());
                                    onRefreshOver();
                                    // A first page is already the last when the total fits in one
                                    // page or the server returned -1. Example: a total of 8 with
                                    // PAGE_COUNT 10 calls loadMoreEnd at once.
                                    if (responseData.data.getTotal() <= PAGE_COUNT || pageId == -1) {
                                        mAdapter.loadMoreEnd();
                                    }
                                    mAdapter.setEnableLoadMore(true);
                                } else {
                                    // addData appends the received page, and notifyDataSetChanged
                                    // then redraws the whole list.
                                    mAdapter.addData(responseData.data.getList());
                                    mAdapter.notifyDataSetChanged();
                                    swipe.setEnabled(true);
                                    pageId = responseData.data.getPageId();
                                    // Loading ends when the shown count reaches the total or the
                                    // server returned -1. Otherwise it stays open for another
                                    // request.
                                    if (mAdapter.getData().size() >= responseData.data.getTotal() || pageId == -1) {
                                        mAdapter.loadMoreEnd();
                                    } else {
                                        mAdapter.loadMoreComplete();
                                    }
                                }
                            } else if (pageId == 0) {
                                // No data or no list is an empty answer: it ends the refresh
                                // or the page load.
                                onRefreshOver();
                                mAdapter.setEnableLoadMore(true);
                            } else {
                                swipe.setEnabled(true);
                                mAdapter.loadMoreEnd();
                            }
                            // Reset only after a success code; the failure-code and onError paths
                            // leave mState unchanged.
                            mState = STATE_NONE;
                        } else {
                            BaseApp.showToast(responseData.message);
                            // A null swipe stops here, before any swipe or adapter call.
                            if (swipe == null) return;
                            // A failure leaves pageId unchanged, so 0 still marks a failed
                            // refresh, which re-enables paging. A failed page load gives back
                            // pull-to-refresh and tells the adapter, whose footer offers a retry.
                            if (pageId == 0) {
                                onRefreshOver();
                                mAdapter.setEnableLoadMore(true);
                            } else {
                                swipe.setEnabled(true);
                                mAdapter.loadMoreFail();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // The base callback runs first. The same pageId test as for a failure code
                        // then picks which gesture to restore.
                        super.onError(call, response, e);
                        XLog.e(e.toString());
                        if (swipe == null) return;
                        if (pageId == 0) {
                            onRefreshOver();
                            mAdapter.setEnableLoadMore(true);
                        } else {
                            swipe.setEnabled(true);
                            mAdapter.loadMoreFail();
                        }
                    }
                });
    }
}
