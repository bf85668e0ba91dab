/*
 * Lists the user's club cards filtered with member_type "3" in a paged list so that one can be
 * picked to extend the card whose number arrived in ARG_CARD_NUMBER. executeRefresh resets the
 * pageId cursor to 0 and executeLoadMore sends the stored cursor, both through refreshData. Its
 * callback tells the two apart by whether pageId is still 0. A tap stores the card in curItem and
 * marks it in the adapter. The confirm button then sends both card numbers to the delay endpoint
 * and, on success, closes this screen.
 */
package com.velritix.yplus.ui.aty;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velritix.yplus.R;
import com.velritix.yplus.adapter.ClubCardAdapter;
import com.velritix.yplus.base.BaseListAty;
import com.velritix.yplus.bean.model.ClubCardModel;
import com.velritix.yplus.logic.DataLogic;
import com.velritix.yplus.net.NetUrl;
import com.velritix.yplus.net.callback.DialogCallback;
import com.velritix.yplus.net.model.ListDataResonse;
import com.velritix.yplus.net.model.LzyResponse;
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

public class ChooseDelayCardAty extends BaseListAty implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Extra holding the number of the card to be extended; sureDelay sends it as card_number.
     */
    public static final String ARG_CARD_NUMBER = "arg_card_number";
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_sure)
    public Button btnSure;

    private ClubCardAdapter mAdapter;
    /**
     * Selected extension card. While it is null, confirming only shows a prompt.
     */
    private ClubCardModel curItem;
    private String cardNumber;
    private int pageId = 0;
    /**
     * Request code passed to Activity.finishActivity after a successful delay, which finishes an
     * activity this one started for a result with that code.
     */
    public static final int REQUEST_DELAY_CARD = 1;

    @Override
    protected boolean initPrepareData() {
        // Read once. Only the confirm request uses it; the list request does not.
        cardNumber = fromIntent.getStringExtra(ARG_CARD_NUMBER);
        return true;
    }

    @Override
    protected void initToolBar() {
        tvTitle.setText(R.string.delay);
        initCommonToolBar(toolbar);
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        // The button is wired here, and each refresh sets its visibility: hidden when the first
        // page is empty, shown otherwise.
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sureDelay();
            }
        });
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        if (mAdapter == null) {
            List<ClubCardModel> cardModels = new ArrayList<>();
            mAdapter = new ClubCardAdapter(cardModels);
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
        // The cursor is reset first so the callback treats the answer as a refresh; load-more
        // stays off until that page arrives.
        pageId = 0;
        mAdapter.setEnableLoadMore(false);
        refreshData();
    }

    @Override
    protected void executeLoadMore() {
        // Blocks pull-to-refresh from resetting pageId while this page is loading; every page-load
        // path in the callback enables the swipe again.
        swipe.setEnabled(false);
        refreshData();
    }

    private void refreshData() {

        Map<String, String> params = new HashMap<>();
        params.put("access_token", DataLogic.getAccessToken());
        params.put("page_id", pageId + "");
        params.put("limit", "" + PAGE_COUNT);
        // Fixed filter value sent with every page; no club_id or goods_id is sent from this
        // screen.
        params.put("member_type", "3");
        Logger.i("params" + params);
        OkGo.<LzyResponse<ListDataResonse<ClubCardModel>>>post(NetUrl.getUserClubCard())
                .tag(this)
                .params(params)
                .isMultipart(true)
                .execute(new DialogCallback<LzyResponse<ListDataResonse<ClubCardModel>>>() {
                    @Override
                    public void onSuccess(LzyResponse<ListDataResonse<ClubCardModel>> responseData, Call call, Response response) {
                        if (responseData.code == 0) {
                            if (responseData.data != null && responseData.data.getList() != null) {
                                Logger.i("----------->pageId : " + pageId);
                                List<ClubCardModel> cardModels = responseData.data.getList();
                                // pageId is still the sent cursor, so 0 means a refresh that
                                // replaces the list and takes the server's cursor.
                                if (pageId == 0) {
                                    pageId = responseData.data.getPageId();
                                    mAdapter.setNewData(cardModels);
                                    onRefreshOver();
                                    if (mAdapter.getData().isEmpty()) {
                                        btnSure.setVisibility(View.GONE);
                                    } else {
                                        btnSure.setVisibility(View.VISIBLE);
                                    }
                                    // Example: a total of 8 with PAGE_COUNT 10, or a returned
                                    // pageId of -1, ends loading after the first page.
                                    if (responseData.data.getTotal() <= PAGE_COUNT || pageId == -1) {
                                        mAdapter.loadMoreEnd();
                                    }
                                    mAdapter.setEnableLoadMore(true);
                                } else {
                                    // Appends the received page, and notifyDataSetChanged then
                                    // redraws the whole list.
                                    mAdapter.addData(responseData.data.getList());
                                    mAdapter.notifyDataSetChanged();
                                    swipe.setEnabled(true);
                                    pageId = responseData.data.getPageId();
                                    // Loading ends when the count reaches the total or the server
                                    // returned -1.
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
                            if (swipe == null) return;
                            // A failed refresh re-enables paging; a failed page load restores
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
                        // After the base callback, a pageId of 0 restores load-more after a failed
                        // refresh. Any other value restores the swipe and reports a failed page
                        // load.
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

    /**
     * With no selection it only shows a prompt joined from two strings. Otherwise it posts the
     * target card number and the chosen card's number as extend_card_number. The server message is
     * shown for every answer. Code 0 also closes the activity started with REQUEST_DELAY_CARD and
     * then this one, while any other code keeps the screen open.
     */
    private void sureDelay() {
        if (curItem == null) {
            BaseApp.showToast(getString(R.string.please_select) + getString(R.string.str_type_delay));
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("access_token", DataLogic.getAccessToken());
            map.put("card_number", cardNumber);
            map.put("extend_card_number", curItem.getNumber());
            Logger.i("params--->:" + map);
            OkGo.<LzyResponse<Void>>post(NetUrl.delayCard())
                    .tag(this)
                    .params(map)
                    .isMultipart(true)
                    .execute(new DialogCallback<LzyResponse<Void>>(getActivity()) {
                        @Override
                        public void onSuccess(LzyResponse<Void> responseData, Call call, Response response) {
                            BaseApp.showToast(responseData.message);
                            if (responseData.code == 0) {
                                finishActivity(REQUEST_DELAY_CARD);
                                finish();
                            }
                        }
                    });
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Returns early when ClickUtil.isFastClick reports true for this view.
        if (ClickUtil.isFastClick(getActivity(), view)) {
            return;
        }
        ClubCardModel cardModel = mAdapter.getItem(position);
        // A null item leaves the selection unchanged. Otherwise the tap replaces curItem and the
        // adapter marks the new card.
        if (cardModel != null) {
            curItem = cardModel;
            mAdapter.chooseItem(cardModel);
        }
    }
}
