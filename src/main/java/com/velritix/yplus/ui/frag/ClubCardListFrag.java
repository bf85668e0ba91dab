/*
 * Lists the signed-in user's club cards in a pull-to-refresh, load-more list, in one of three
 * modes read from the ARG_SET_OR_CHOOSE argument. With "Unknown", a tap opens the card's detail
 * screen. With any other value, a tap marks a card, and the confirm button either saves it through
 * DataLogic ("set") or posts its id and title as events, then closes the activity. executeRefresh
 * and executeLoadMore both go through refreshData, which sends the pageId cursor and applies the
 * reply, so pageId, the adapter and the swipe layout's enabled state are shared between those
 * calls and the callbacks. Returning from the detail or delay screen, or a card-delay event,
 * reloads the first page.
 */
package com.velritix.yplus.ui.frag;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velritix.yplus.R;
import com.velritix.yplus.adapter.ClubCardAdapter;
import com.velritix.yplus.base.BaseRecyclerViewFrag;
import com.velritix.yplus.bean.model.ClubCardModel;
import com.velritix.yplus.constants.Constants;
import com.velritix.yplus.logic.DataLogic;
import com.velritix.yplus.net.NetUrl;
import com.velritix.yplus.net.callback.DialogCallback;
import com.velritix.yplus.net.model.ListDataResonse;
import com.velritix.yplus.net.model.LzyResponse;
import com.velritix.yplus.ui.aty.ChooseDelayCardAty;
import com.velritix.yplus.ui.aty.MemberDetailAty;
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
 * Also acts as its own row-click listener, which getAdapter registers on the adapter.
 */
public class ClubCardListFrag extends BaseRecyclerViewFrag implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Key of the mode string; initViewsAndEvents, refreshData and onItemClick each call equals on
     * the value, so the argument must be present.
     */
    public static final String ARG_SET_OR_CHOOSE = "arg_set_or_choose";
    /**
     * Paging cursor sent as page_id. 0 asks for the first page, after each reply it takes the
     * server's page id, and -1 from the server means no further pages.
     */
    private int pageId = 0;

    private ClubCardAdapter mAdapter;
    private String setOrChoose;
    /**
     * cardNumber starts as the number saved by DataLogic and follows each tap in choose mode;
     * clubCardTitle holds the chosen card's type description.
     */
    private String cardNumber,clubCardTitle;

    /**
     * Chosen row; outside "set" mode its id is what confirm posts.
     */
    private ClubCardModel curItem;

    @BindView(R.id.btn_sure)
    public Button btnSure;

    /**
     * Used for both the detail screen and the delay screen, so onActivityResult reloads after
     * either one returns.
     */
    public static final int REQUEST_CODE_FOR_DETAIL=1;

    @Override
    protected boolean initPrepareData() {
        setOrChoose= getArguments().getString(ARG_SET_OR_CHOOSE);
        return true;
    }

    @Override
    protected void onAttachToContext(Context context) {

    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        // Read up front so the first page can find the saved card, pin it to the top and select
        // it.
        cardNumber=DataLogic.getClubCardNumber();
        Logger.i("setOrChoose----------->:"+setOrChoose);
        // In browse mode the confirm button gets no listener.
        if(!setOrChoose.equals("Unknown")){
            btnSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // "set" stores the pick through DataLogic; any other value hands id and title
                    // to listeners of the two events. Either way the activity closes.
                    if(setOrChoose.equals("set")){
                        DataLogic.saveClubCardNumber(cardNumber);
                        DataLogic.saveClubCardTitle(clubCardTitle);
                    }else{
                        postEdwinEvent(Constants.EdwinEventType.EVENT_MEMBER_CARD_ID,curItem.getId());
                        postEdwinEvent(Constants.EdwinEventType.EVENT_MEMBER_CARD_TITLE,clubCardTitle);
                    }
                    getActivity().finish();
                }
            });
        }
    }

    @Override
    protected void initEmptyView() {
        tvEmptyTips.setText(R.string.tips_empty_club_card);
        ivEmpty.setImageResource(R.mipmap.ic_empty_order);
        ivEmpty.setVisibility(View.VISIBLE);
        btnGoto.setText(R.string.str_quick_buy);
        btnGoto.setVisibility(View.VISIBLE);
        // With no cards, this button asks for the club-card commodity tab by event and closes the
        // screen.
        btnGoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postEdwinEvent(Constants.EdwinEventType.EVENT_GOTO_TAB_COMMODITY_CLUBCARD);
                getActivity().finish();
            }
        });
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        // Built once and kept, so refreshes and page loads all reuse one adapter and its data.
        if(mAdapter==null){
            List<ClubCardModel> list = new ArrayList<>();
            mAdapter = new ClubCardAdapter(list);
            mAdapter.setOnItemClickListener(this);
            mAdapter.setShowDelay(true);
            mAdapter.setDelayListener(new ClubCardAdapter.OnDelayListener() {
                @Override
                public void delayCard(String serialNo) {
                    Bundle data = new Bundle();
                    data.putString("arg_card_number",serialNo);
                    // Shares the detail request code, so coming back from the delay screen
                    // refreshes the list.
                    gotoActivityForResult(ChooseDelayCardAty.class,REQUEST_CODE_FOR_DETAIL,data);
                }
            });
        }
        return mAdapter;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        return layoutManager;
    }

    @Override
    protected boolean isBindEventBusHere() {
        // Registers for events so that onXEventRecv receives EVENT_CHOOSE_CARD_DELAY.
        return true;
    }

    @Override
    protected void onXEventRecv(EdwinEvent<?> event) {
        super.onXEventRecv(event);
        XLog.e(TAG, "receive event code : " + event.getEventCode() + " , desc: " + Constants.getEventDesc(event.getEventCode()));
        switch (event.getEventCode()) {
            case Constants.EdwinEventType.EVENT_CHOOSE_CARD_DELAY:
                // A delay chosen elsewhere changes the card data, so the first page is reloaded.
                forceRefresh();
                break;
        }
    }

    @Override
    protected void executeRefresh() {
        // Back to the first page. Load-more stays off until the reply is handled, so the footer
        // cannot start a second request meanwhile.
        pageId=0;
        mAdapter.setEnableLoadMore(false);
        refreshData();
    }

    @Override
    protected void executeLoadMore() {
        // Pull-to-refresh stays off while a later page loads; every reply and error path for such
        // a page turns it back on.
        swipe.setEnabled(false);
        refreshData();
    }

    public void forceRefresh() {
        // Skipped until getAdapter has built the adapter, since executeRefresh uses mAdapter
        // directly.
        if (mAdapter != null) {
            prepareRefresh();
            executeRefresh();
        }
    }

    private void refreshData(){
        Map<String, String> params = new HashMap();
        params.put("access_token", DataLogic.getAccessToken());
        params.put("page_id", pageId +"");
        // The choose modes ask for 100 rows at once; browse mode asks for PAGE_COUNT.
        params.put("limit",!setOrChoose.equals("Unknown")? "100" : "" + PAGE_COUNT);
        Logger.i("params:"+params);
        OkGo.<LzyResponse<ListDataResonse<ClubCardModel>>>post(NetUrl.getUserClubCard())
                .tag(this)
                .params(params)
                .isMultipart(true)
                .execute(new DialogCallback<LzyResponse<ListDataResonse<ClubCardModel>>>(){
                    @Override
                    public void onSuccess(LzyResponse<ListDataResonse<ClubCardModel>> responseData, Call call, Response response) {
                        if(0==responseData.code){
                            if(responseData.data!=null&&responseData.data.getList()!=null){
                                Logger.i("----------->pageId : "+pageId);
                                List<ClubCardModel> data = responseData.data.getList();
                                // pageId is still 0 only on a first-page request, so this branch
                                // replaces the rows instead of appending them.
                                if(pageId==0){
                                    pageId=responseData.data.getPageId();
                                    if(!setOrChoose.equals("Unknown")) {
                                        // indexOf matches through ClubCardModel's equals against a
                                        // model built from the saved number. Example: a saved card
                                        // at index 3 is moved to index 0, and rows 0 to 2 shift to
                                        // 1 to 3.
                                        int index = data.indexOf(new ClubCardModel(cardNumber));
                                        if(index!=-1){
                                            ClubCardModel item = data.get(index);

                                            data.remove(item);
                                            data.add(0, item);

                                            mAdapter.setNewData(data);
                                            mAdapter.chooseItem(item);
                                            // Confirm reads the choice as a row tap leaves it.
                                            curItem=item;
                                            clubCardTitle=item.getTypeDesc();
                                        }else{
                                            mAdapter.setNewData(data);
                                        }
                                    }else{
                                        mAdapter.setNewData(data);
                                    }
                                    onRefreshOver();
                                    // Confirm is hidden when the list has nothing to choose.
                                    if(!setOrChoose.equals("Unknown")){
                                        if(mAdapter.getData().isEmpty()){
                                            btnSure.setVisibility(View.GONE);
                                        }else{
                                            btnSure.setVisibility(View.VISIBLE);
                                        }
                                    }
                                    // Example with a page size of 10: a total of 8 fits in one
                                    // page, so the footer shows the end at once. A total of 25
                                    // leaves load-more open unless the cursor is -1.
                                    if(responseData.data.getTotal()<=PAGE_COUNT||pageId==-1){
                                        mAdapter.loadMoreEnd();
                                    }
                                    // Undoes the switch-off made in executeRefresh.
                                    mAdapter.setEnableLoadMore(true);
                                }else{
                                    mAdapter.addData(responseData.data.getList());
                                    mAdapter.notifyDataSetChanged();
                                    swipe.setEnabled(true);
                                    pageId=responseData.data.getPageId();
                                    // Paging ends, as on the first page, when the list holds at
                                    // least total rows or the cursor is -1. Example: pages of 10,
                                    // 10 and 5 with total 25 reach 25 ≥ 25.
                                    if (mAdapter.getData().size() >= responseData.data.getTotal()||pageId==-1) {
                                        mAdapter.loadMoreEnd();
                                    } else {
                                        mAdapter.loadMoreComplete();
                                    }
                                }
                            }else if(pageId==0){
                                // No list ends the request as an empty one does.
                                onRefreshOver();
                                mAdapter.setEnableLoadMore(true);
                            }else{
                                // A later page with no list ends paging.
                                swipe.setEnabled(true);
                                mAdapter.loadMoreEnd();
                            }
                            // Only a code-0 reply sets mState back to STATE_NONE; the failure and
                            // error paths leave it as it is.
                            mState = STATE_NONE;
                        }else{
                            BaseApp.showToast(responseData.message);
                            // Releases whatever the request blocked. A first page ends the refresh
                            // and re-enables load-more. A later page re-enables pull-to-refresh
                            // and lets its footer offer a retry.
                            if(swipe!=null){
                                if(pageId==0){
                                    onRefreshOver();
                                    mAdapter.setEnableLoadMore(true);
                                }else{
                                    swipe.setEnabled(true);
                                    mAdapter.loadMoreFail();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // The callback's own error handling runs first, then the loading state is
                        // released as in the failed-code branch.
                        super.onError(call, response, e);
                        XLog.e(e.toString());
                        if(swipe!=null){
                            if(pageId==0){
                                onRefreshOver();
                                mAdapter.setEnableLoadMore(true);
                            }else{
                                swipe.setEnabled(true);
                                mAdapter.loadMoreFail();
                            }
                        }
                    }
                });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if(!ClickUtil.isFastClick(getActivity(),view)){
            // BaseQuickAdapter gives null for a position outside the data, and such a tap is
            // ignored.
            ClubCardModel item = mAdapter.getItem(position);
            if(item!=null){
                if(!setOrChoose.equals("Unknown")){
                    // Choose modes only record and highlight the row; nothing is saved or posted
                    // until confirm.
                    curItem=item;
                    cardNumber=item.getNumber();
                    clubCardTitle=item.getTypeDesc();
                    mAdapter.chooseItem(item);
                }else{
                    // Browse mode opens the detail screen with the card and is_club_card set to
                    // true.
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("is_club_card", true);
                    bundle.putParcelable("key_club_card_info", item);
                    gotoActivityForResult(MemberDetailAty.class,REQUEST_CODE_FOR_DETAIL, bundle);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode==REQUEST_CODE_FOR_DETAIL){
            // Any result code, a cancel included, reloads the first page.
            executeRefresh();
        }
    }


}
