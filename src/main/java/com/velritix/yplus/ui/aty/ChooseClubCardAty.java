/*
 * Lists club cards in one of two modes chosen by the ARG_SET_OR_CHOOSE extra and lets the user
 * pick one. In "choose" mode it pages delay cards for a goods id, and the confirm button posts the
 * pick to the card-delay endpoint, then closes MemberDetailAty and this screen. In any other mode
 * it pages the club's cards and lifts the user's stored card to the top. There the confirm button
 * sends the chosen number and title as events and finishes. Paging uses the same pageId cursor as
 * the other list screens, and curItem is the shared selection, set by preselection or a tap and
 * read by the confirm button.
 */
package com.velritix.yplus.ui.aty;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velritix.yplus.R;
import com.velritix.yplus.adapter.ClubCardAdapter;
import com.velritix.yplus.base.BaseListAty;
import com.velritix.yplus.bean.model.ClubCardModel;
import com.velritix.yplus.constants.Constants;
import com.velritix.yplus.logic.DataLogic;
import com.velritix.yplus.net.NetUrl;
import com.velritix.yplus.net.callback.DialogCallback;
import com.velritix.yplus.net.model.ListDataResonse;
import com.velritix.yplus.net.model.LzyResponse;
import com.lzy.okgo.OkGo;
import com.orhanobut.logger.Logger;
import com.rl.commons.BaseApp;
import com.rl.commons.log.XLog;
import com.rl.commons.utils.AppManager;
import com.rl.commons.utils.ClickUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ChooseClubCardAty extends BaseListAty implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Holds "choose" for the delay flow; any other value selects the club-card flow.
     */
    public static final String ARG_SET_OR_CHOOSE = "arg_set_or_choose";
    public static final String ARG_GOODS_ID = "arg_goods_id";
    public static final String ARG_CLUB_ID = "arg_club_id";
    /**
     * Card number to preselect when the user's stored card is not found in the first page.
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
     * The selected card. It stays null until a preselection or a tap, and the confirm button does
     * nothing while it is null.
     */
    private ClubCardModel curItem;
    private String setOrChoose;
    /**
     * The user's stored club card number, used only to find and lift that card within the first
     * page.
     */
    private String cardNumber;
    private String goodsID;
    private String clubId;
    /**
     * Set to an empty string once it has matched, so a later refresh does not select it again.
     */
    private String selectCardNumber;
    private int pageId = 0;

    @Override
    protected boolean initPrepareData() {
        // setOrChoose is compared with equals in refreshData and in the confirm button, so this
        // extra is expected to be present.
        setOrChoose = fromIntent.getStringExtra(ARG_SET_OR_CHOOSE);
        goodsID = fromIntent.getStringExtra(ARG_GOODS_ID);
        clubId = fromIntent.getStringExtra(ARG_CLUB_ID);
        selectCardNumber = fromIntent.getStringExtra(ARG_CARD_NUMBER);
        return true;
    }

    @Override
    protected void initToolBar() {
        tvTitle.setText(R.string.item_member_card);
        initCommonToolBar(toolbar);
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        cardNumber = DataLogic.getClubCardNumber();

        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (curItem == null) {
                    return;
                }
                // Choose mode confirms through a server request. The other mode hands the pick
                // back through two events and closes without any request.
                if (setOrChoose.equals("choose")) {
                    sureDelay();
                } else {
                    postEdwinEvent(Constants.EdwinEventType.EVENT_MEMBER_CARD_ID, curItem.getNumber());
                    postEdwinEvent(Constants.EdwinEventType.EVENT_MEMBER_CARD_TITLE, curItem.getTitle());
                    getActivity().finish();
                }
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
        // The two modes send different keys to different endpoints: goods_id goes to the
        // delay-card list and club_id to the user's club-card list.
        if (setOrChoose.equals("choose")) {
            params.put("goods_id", goodsID);
        } else {
            params.put("club_id", clubId);
        }
        Logger.i("params" + params);
        OkGo.<LzyResponse<ListDataResonse<ClubCardModel>>>post((setOrChoose.equals("choose") ? NetUrl.getUserDelayCardList() : NetUrl.getUserClubCard()))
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
                                // pageId is still the sent cursor, so 0 means a refresh; the
                                // cursor takes the server's value before the list is replaced.
                                if (pageId == 0) {
                                    pageId = responseData.data.getPageId();
                                    if (!setOrChoose.equals("choose")) {
                                        // Move the user's current card to the top and preselect it
                                        int index = cardModels.indexOf(new ClubCardModel(cardNumber));
                                        if (index != -1) {
                                            // Example: with the stored card at index 3 of 10, it
                                            // is removed and inserted at 0, and the other nine
                                            // keep their old order behind it.
                                            ClubCardModel cardModel = cardModels.get(index);
                                            cardModels.remove(cardModel);
                                            cardModels.add(0, cardModel);
                                            mAdapter.setNewData(cardModels);
                                            // The lifted card is highlighted and chosen.
                                            mAdapter.chooseItem(cardModel);
                                            curItem = cardModel;
                                        } else {
                                            // When the stored card is absent, the number passed by
                                            // the caller is searched instead, and the first match
                                            // wins.
                                            mAdapter.setNewData(cardModels);
                                            if (!TextUtils.isEmpty(selectCardNumber)) {
                                                for (ClubCardModel cardModel : cardModels) {
                                                    if (cardModel.getNumber().equals(selectCardNumber)) {
                                                        mAdapter.chooseItem(cardModel);
                                                        selectCardNumber = "";
                                                        curItem = cardModel;
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        mAdapter.setNewData(cardModels);
                                    }
                                    onRefreshOver();
                                    // The confirm button is hidden when the refreshed list is
                                    // empty and shown otherwise.
                                    if (mAdapter.getData().isEmpty()) {
                                        btnSure.setVisibility(View.GONE);
                                    } else {
                                        btnSure.setVisibility(View.VISIBLE);
                                    }
                                    // A first page ends loading when the total fits in PAGE_COUNT
                                    // or the server returned -1; load-more is still enabled
                                    // afterwards.
                                    if (responseData.data.getTotal() <= PAGE_COUNT || pageId == -1) {
                                        mAdapter.loadMoreEnd();
                                    }
                                    mAdapter.setEnableLoadMore(true);
                                } else {
                                    // Later pages are appended as received. The lift and the
                                    // preselection apply to the first page only.
                                    mAdapter.addData(responseData.data.getList());
                                    mAdapter.notifyDataSetChanged();
                                    swipe.setEnabled(true);
                                    pageId = responseData.data.getPageId();
                                    // The list is closed when the shown count covers the total or
                                    // the server returned -1. Otherwise another page may be
                                    // requested.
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
                        // load to the adapter.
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
     * Sends the selected card's id, with its goods id as delay_id. It is reached only with curItem
     * set, because the confirm button returns early on null. The server's message is shown for
     * every answer. On code 0 it posts EVENT_CHOOSE_CARD_DELAY, closes MemberDetailAty through
     * AppManager and finishes; any other code leaves the screen open.
     */
    private void sureDelay() {
        Map<String, String> map = new HashMap<>();
        map.put("access_token", DataLogic.getAccessToken());
        map.put("card_id", curItem.getId());
        map.put("delay_id", curItem.getGoods_id());
        Logger.i("params--->:" + map);
        OkGo.<LzyResponse<Void>>post(NetUrl.cardDelay())
                .tag(this)
                .params(map)
                .isMultipart(true)
                .execute(new DialogCallback<LzyResponse<Void>>(getActivity()) {
                    @Override
                    public void onSuccess(LzyResponse<Void> responseData, Call call, Response response) {
                        BaseApp.showToast(responseData.message);
                        if (responseData.code == 0) {
                            postEdwinEvent(Constants.EdwinEventType.EVENT_CHOOSE_CARD_DELAY);
                            AppManager.getInstance().finishActivity(MemberDetailAty.class);
                            finish();
                        }
                    }
                });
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
