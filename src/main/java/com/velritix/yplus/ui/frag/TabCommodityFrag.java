/*
 * Lists goods of one type in a vertical list with pull-to-refresh and page-by-page loading, and
 * opens detail or order screens on tap. pageId carries the paging state: 0 means the next request
 * is a fresh first page, and after each response it holds the server's next page id, with -1
 * meaning no more pages. executeRefresh and executeLoadMore each turn off the other gesture and
 * then call refreshData. refreshData restores that gesture in every success and error path.
 * filterData can re-filter the first page by member type without a new request.
 */
package com.velritix.yplus.ui.frag;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velritix.yplus.adapter.CommodityAdapter;
import com.velritix.yplus.base.BaseRecyclerViewFrag;
import com.velritix.yplus.bean.model.CommodityModel;
import com.velritix.yplus.logic.DataLogic;
import com.velritix.yplus.net.NetUrl;
import com.velritix.yplus.net.callback.DialogCallback;
import com.velritix.yplus.net.model.ListDataResonse;
import com.velritix.yplus.net.model.LzyResponse;
import com.velritix.yplus.ui.aty.CommodityDetailAty;
import com.velritix.yplus.ui.aty.GoodsOrderDetailAty;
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

/**
 * Description:商品Fragment
 */
public class TabCommodityFrag extends BaseRecyclerViewFrag implements BaseQuickAdapter.OnItemClickListener {
    /**
     * Argument key for the goods type; initViewsAndEvents reads the same literal "arg_tab".
     */
    public static final String ARG_TAB_STATE = "arg_tab";
    private int tabState = 0;
    private CommodityAdapter mAdapter;
    private int pageId = 0;
    /**
     * Sent as the request's limit, so one page asks for up to 200 items.
     */
    private int PAGE_COUNT = 200;
    /**
     * Copy of the first page's items only; pages appended by load-more go to the adapter alone,
     * and filterData works from this list.
     */
    private List<CommodityModel> mCommodityModels = new ArrayList<>();
    private HomeCommodityFrag mHomeCommodityFrag;

    @Override
    protected void onAttachToContext(Context context) {

    }

    private boolean isClube = false;

    /**
     * Read only when the adapter is first created, so it must be set before getAdapter runs to
     * show the club buy button.
     */
    public void setClube(boolean clube) {
        isClube = clube;
    }

    public void setHomeCommodityFrag(HomeCommodityFrag homeCommodityFrag) {
        this.mHomeCommodityFrag = homeCommodityFrag;
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        // Requires arguments to be set; the value becomes the type request parameter and the
        // arg_goods_type extra passed to the next screen.
        tabState = getArguments().getInt("arg_tab");
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        // The adapter is created once and starts empty; data arrives through setNewData or addData
        // in refreshData.
        if (mAdapter == null) {
            List<CommodityModel> commodityModels = new ArrayList<>();
            mAdapter = new CommodityAdapter(getActivity(), Glide.with(this), commodityModels);
            if (isClube) {
                mAdapter.setShowClubBuyButton(true);
            }
            mAdapter.setOnItemClickListener(this);
            mAdapter.setOnMenuClickListener(new CommodityAdapter.OnMenuClickListener() {
                @Override
                public void onBuyClick(CommodityModel data,int position) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("arg_goods_type", tabState);
                    bundle.putParcelable("key_goods_info", data);
                    gotoActivity(GoodsOrderDetailAty.class, bundle);
                }
            });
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
        // Resetting pageId to 0 makes the response replace the list rather than append. Disabling
        // load-more keeps a page request from starting during the refresh.
        this.pageId = 0;
        mAdapter.setEnableLoadMore(false);
        refreshData();
    }

    @Override
    protected void executeLoadMore() {
        // Disabling pull-to-refresh keeps a refresh from resetting pageId while a later page is
        // loading.
        swipe.setEnabled(false);
        refreshData();
    }

    private void refreshData() {
        Map<String, String> params = new HashMap<>();
        params.put("type", "" + tabState);
        params.put("page_id", "" + pageId);
        params.put("limit", "" + PAGE_COUNT);
        params.put("access_token", DataLogic.getAccessToken());
        Logger.i("params--->:" + params.toString());
        // Trace: the first call sends page_id 0, and a reply with pageId 3 replaces the list. The
        // next load-more sends page_id 3 and appends; a reply with -1 then marks the end of the
        // list.
        OkGo.<LzyResponse<ListDataResonse<CommodityModel>>>post(NetUrl.getGoodsListType())
                .tag(this).params(params).isMultipart(true)
                .execute(new DialogCallback<LzyResponse<ListDataResonse<CommodityModel>>>() {
                    @Override
                    public void onSuccess(LzyResponse<ListDataResonse<CommodityModel>> responseData, Call call, Response response) {
                        if (responseData.code == 0) {
                            if (responseData.data != null
                                    && responseData.data.getList() != null) {
                                Logger.i("----------->pageId : " + pageId);
                                if (pageId == 0) {
                                    // The first page is copied into mCommodityModels before pageId
                                    // is overwritten, so filterData can later restore it.
                                    mCommodityModels = new ArrayList<>(responseData.data.getList());
                                    pageId = responseData.data.getPageId();
                                    mAdapter.setNewData(responseData.data.getList());
                                    onRefreshOver();
                                    // A first page that is also the last one ends load-more right
                                    // away.
                                    if (pageId == -1) {
                                        mAdapter.loadMoreEnd();
                                    }
                                    mAdapter.setEnableLoadMore(true);
                                    if (mHomeCommodityFrag != null) {
                                    }
                                } else {
                                    mAdapter.addData(responseData.data.getList());
                                    // notifyDataSetChanged follows addData, and swipe is
                                    // re-enabled because this branch answers a load-more.
                                    mAdapter.notifyDataSetChanged();
                                    swipe.setEnabled(true);
                                    pageId = responseData.data.getPageId();
                                    if (pageId != -1) {
                                        mAdapter.loadMoreComplete();
                                    } else {
                                        mAdapter.loadMoreEnd();
                                    }
                                }

                            } else if (pageId == 0) {
                                // No list ends the request as an empty one does.
                                onRefreshOver();
                                // Re-enabling load-more undoes the switch-off made in
                                // executeRefresh.
                                mAdapter.setEnableLoadMore(true);
                            } else {
                                swipe.setEnabled(true);
                                mAdapter.loadMoreEnd();
                            }
                            // The base class state is reset only after a code 0 reply.
                            mState = STATE_NONE;
                        } else {
                            // Shows the server message and undoes whichever loading state matches
                            // the current pageId; a later page's footer then offers a retry.
                            BaseApp.showToast(responseData.message);
                            // Checks that swipe is not null before restoring any state.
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
                        // Restores the same state as the non-zero code branch above; a failed
                        // later page leaves pageId unchanged so a retry asks for the same page.
                        super.onError(call, response, e);
                        XLog.e(e.toString());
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
        // Taps are skipped when ClickUtil.isFastClick reports a fast repeat click.
        if (!ClickUtil.isFastClick(getActivity(), view)) {
            CommodityModel dataModel = mAdapter.getItem(position);
            if (dataModel != null) {
                Bundle bundle = new Bundle();
                bundle.putInt("arg_goods_type", tabState);
                bundle.putParcelable("key_goods_info", dataModel);
                gotoActivity(CommodityDetailAty.class, bundle);
            }
        }
    }

    public void filterData(int type) {
        if (mAdapter != null) {
            // Type 0 restores the full first page. Any other type keeps the items whose member
            // type string matches it; for example, 2 keeps items whose member type is "2".
            if (type == 0) {
                mAdapter.replaceData(mCommodityModels);
            } else {
                List<CommodityModel> newDatas = new ArrayList<>();
                for (CommodityModel commodityModel : mCommodityModels) {
                    // Compares as strings, so the member type must be non-null.
                    if (commodityModel.getMember_type().equals(String.valueOf(type))) {
                        newDatas.add(commodityModel);
                    }
                }
                mAdapter.replaceData(newDatas);
            }
        }
    }

}
