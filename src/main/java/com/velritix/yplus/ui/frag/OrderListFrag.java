/*
 * Lists the user's orders for one tab as paged rows, with per-row cancel and pay actions and a
 * detail screen that can hand back an updated order. refreshData fetches pages from the order
 * endpoint. pageId, the adapter's load-more flag and the swipe control hand off between refresh
 * and load-more the same way as in the course list. Tapping a row stores its position and opens
 * the detail screen for a result, and onActivityResult writes the returned order into that
 * position. Cancelling asks for confirmation, calls the cancel endpoint and then reloads from the
 * first page.
 */
package com.velritix.yplus.ui.frag;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velritix.yplus.R;
import com.velritix.yplus.adapter.OrderAdapter;
import com.velritix.yplus.base.BaseRecyclerViewFrag;
import com.velritix.yplus.bean.model.OrderModel;
import com.velritix.yplus.constants.Constants;
import com.velritix.yplus.logic.DataLogic;
import com.velritix.yplus.net.NetUrl;
import com.velritix.yplus.net.callback.DialogCallback;
import com.velritix.yplus.net.model.ListDataResonse;
import com.velritix.yplus.net.model.LzyResponse;
import com.velritix.yplus.ui.aty.OrderDetailAty;
import com.velritix.yplus.wxapi.WXPayEntryActivity;
import com.lzy.okgo.OkGo;
import com.orhanobut.logger.Logger;
import com.rl.commons.BaseApp;
import com.rl.commons.log.XLog;
import com.rl.commons.utils.ClickUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class OrderListFrag extends BaseRecyclerViewFrag implements BaseQuickAdapter.OnItemClickListener,
        OrderAdapter.OnMenuClickListener {

    /**
     * Request code that lets onActivityResult tell the order-detail result apart from other
     * results.
     */
    public static final int REQUEST_CODE_FOR_DETAIL = 0x1;

    public static final String ARG_TAB_STATE = "arg_tab";

    /**
     * Tab value taken from the arguments and sent to the server as type_id. It defaults to 0.
     */
    private int tabState = 0;
    /**
     * 0 requests the first page and makes the success path replace the rows. After a success it
     * holds the server's next page id, and -1 ends paging.
     */
    private int pageId = 0;

    private OrderAdapter mAdapter;

    /**
     * Row index of the order last opened in the detail screen. It is the only link between the tap
     * and the returned result.
     */
    private int curPos = 0;

    @Override
    protected void onAttachToContext(Context context) {

    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();

        // getArguments must not be null here. A missing ARG_TAB_STATE key reads as 0.
        this.tabState = getArguments().getInt(ARG_TAB_STATE);
    }

    @Override
    protected void initEmptyView() {
        tvEmptyTips.setText(R.string.tips_empty_order);
        ivEmpty.setImageResource(R.mipmap.ic_empty_order);
        ivEmpty.setVisibility(View.VISIBLE);

        btnGoto.setText(R.string.str_quick_buy);
        btnGoto.setVisibility(View.VISIBLE);
        btnGoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts the event so listeners can show the commodity tab, then closes the host
                // activity to return there.
                postEdwinEvent(Constants.EdwinEventType.EVENT_GOTO_TAB_COMMODITY);
                getActivity().finish();
            }
        });
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        if (null == mAdapter) {
            List<OrderModel> list = new ArrayList<>();
            // The adapter is created once and reused. It gets a Glide request manager bound to
            // this fragment, and this fragment handles both row taps and the cancel and pay menu
            // taps.
            mAdapter = new OrderAdapter(list, Glide.with(this));
            mAdapter.setOnItemClickListener(this);
            mAdapter.setOnMenuClickListener(this);
        }

        return mAdapter;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        //init layoutManager
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(OrientationHelper.VERTICAL);

        return layoutManager;
    }

    @Override
    protected void executeRefresh() {
        pageId = 0;
        // Load-more is disabled so that a bottom-of-list scroll cannot fire a request against
        // pageId 0 while the refresh is pending.
        mAdapter.setEnableLoadMore(false);
        refreshData();
    }

    @Override
    protected void executeLoadMore() {
        //禁用下拉刷新
        swipe.setEnabled(false);

        // Pull-to-refresh is off while this page loads, because a refresh would reset the shared
        // pageId. The response paths re-enable it.
        refreshData();
    }

    private void refreshData() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("access_token", DataLogic.getAccessToken());
        params.put("type_id", tabState + "");
        params.put("page_id", pageId + "");
        // Page size. It is the same PAGE_COUNT used in the first-page end check.
        params.put("limit", "" + PAGE_COUNT);

        Logger.i("params--->:" + params);

        OkGo.post(NetUrl.getOderList()).tag(this).params(params).isMultipart(true)
                .execute(new DialogCallback<LzyResponse<ListDataResonse<OrderModel>>>() {

                    @Override
                    public void onSuccess(LzyResponse<ListDataResonse<OrderModel>> responseData, Call call, Response response) {
                        // Any nonzero code is a server-side failure. Its message is shown as a
                        // toast, and the controls are restored as on a network error.
                        if (0 == responseData.code) {
                            if (null != responseData.data && null != responseData.data.getList()) {
                                Logger.i("----------->pageId : " + pageId);
                                // A refresh is told apart from a load-more by pageId still being
                                // 0, before it is overwritten with the server's value.
                                if (pageId == 0) {
                                    pageId = responseData.data.getPageId();
                                    mAdapter.setNewData(responseData.data.getList());
                                    onRefreshOver();

                                    //判断是否到了最后一页
                                    if (responseData.data.getTotal() <= PAGE_COUNT || pageId == -1) {
                                        mAdapter.loadMoreEnd();
                                    }

                                    //刷新完毕后开启"加载更多功能"
                                    mAdapter.setEnableLoadMore(true);
                                } else {
                                    //加载更多
                                    mAdapter.addData(responseData.data.getList());
                                    mAdapter.notifyDataSetChanged();

                                    //开启下拉刷新
                                    swipe.setEnabled(true);

                                    pageId = responseData.data.getPageId();

                                    //判断是否到了最后一页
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
                            // The base state is cleared only when the server answered with code 0.
                            mState = STATE_NONE;
                        } else {
                            BaseApp.showToast(responseData.message);
                            // pageId 0 means a refresh failed, so stop the spinner and allow
                            // load-more. Otherwise a load-more failed, so re-enable
                            // pull-to-refresh and let the footer offer a retry.
                            if (null != swipe) {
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
                        // super lets the callback do its own error handling first. Then, if the
                        // view is still there, the same split as for a failed code applies: stop
                        // the refresh or mark the load-more failed.
                        super.onError(call, response, e);
                        XLog.e(e.toString());

                        if (null != swipe) {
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
        // Taps that follow too quickly are dropped so that two detail screens are not stacked.
        if (ClickUtil.isFastClick(getActivity(), view)) {
            return;
        }

        OrderModel item = mAdapter.getItem(position);
        if (null != item) {
            // The tapped position is kept so that the returned order can be written back into the
            // same row.
            curPos = position;

            Bundle bundle = new Bundle();
            bundle.putParcelable("key_order_info", item);
            gotoActivityForResult(OrderDetailAty.class, REQUEST_CODE_FOR_DETAIL, bundle);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        XLog.w(TAG, "------------requestCode " + requestCode);
        // The row is updated only for the detail request code, an OK result and a non-null intent.
        // It relies on curPos still pointing at the same order when the detail screen returns.
        if ((REQUEST_CODE_FOR_DETAIL == requestCode) && (resultCode == Activity.RESULT_OK) && null != data) {
            XLog.w(TAG, "------------curPos " + curPos);
            OrderModel newOrder = data.getParcelableExtra("key_order_info");
            XLog.w(TAG, "------------newOrder " + newOrder);
            // Replaces the single row in place, so the list keeps its scroll and pages instead of
            // reloading.
            mAdapter.setData(curPos, newOrder);
        }
    }

    @Override
    public void onCancelClick(final OrderModel data, int position) {
        // The order is cancelled only when the positive button is pressed. Dismissing the dialog
        // or pressing the negative button does nothing.
        new MaterialDialog.Builder(getActivity()).title(R.string.str_order_cancel)
                .content(R.string.str_sure_cancel_order)
                .positiveText(R.string.str_ok)
                .negativeText(R.string.str_cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        cancelOrder(data);
                    }
                }).show();
    }

    @Override
    public void onPayClick(OrderModel data, int position) {
        // The payment screen gets the whole order plus the amount to pay from getGoods_price_pay,
        // under the keys it reads.
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_order_info", data);
        bundle.putString("arg_goods_money", data.getGoods_price_pay());
        gotoActivity(WXPayEntryActivity.class, bundle);
    }

    private void cancelOrder(final OrderModel item) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("access_token", DataLogic.getAccessToken());
        // The server identifies the order to cancel by its id alone, along with the user's access
        // token.
        params.put("order_id", item.getId());

        OkGo.post(NetUrl.cancelOrder()).tag(this).params(params).isMultipart(true)
                .execute(new DialogCallback<LzyResponse<Void>>(getActivity()) {

                    @Override
                    public void onSuccess(LzyResponse<Void> responseData, Call call, Response response) {
                        if (0 == responseData.code) {
                            // After a successful cancel, the list is rebuilt from the first page,
                            // with load-more off as in executeRefresh, so the cancelled order's
                            // new status is shown.
                            pageId = 0;
                            mAdapter.setEnableLoadMore(false);
                            refreshData();

                        } else {
                            BaseApp.showToast(responseData.message);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // A failed cancel is only logged here. The list is left as it was.
                        Logger.e(e.toString());
                    }
                });
    }
}
