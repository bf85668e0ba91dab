/*
 * Lists the signed-in user's course cards with pull-to-refresh and load-more, in a mode given by
 * the ARG_SET_OR_CHOOSE argument. With "Unknown", a tap opens the detail screen with is_club_card
 * false. Other values make a tap select a card, and confirm either saves its number and title
 * through DataLogic ("set") or posts its id and title as events before closing. executeRefresh
 * resets pageId to 0 and executeLoadMore keeps it. Both send pageId through refreshData, whose
 * callbacks replace or append rows and move the cursor on.
 */
package com.velritix.yplus.ui.frag;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velritix.yplus.R;
import com.velritix.yplus.adapter.CourseCardAdapter;
import com.velritix.yplus.base.BaseRecyclerViewFrag;
import com.velritix.yplus.bean.model.CourseCardModel;
import com.velritix.yplus.constants.Constants;
import com.velritix.yplus.logic.DataLogic;
import com.velritix.yplus.net.NetUrl;
import com.velritix.yplus.net.callback.DialogCallback;
import com.velritix.yplus.net.model.ListDataResonse;
import com.velritix.yplus.net.model.LzyResponse;
import com.velritix.yplus.ui.aty.MemberDetailAty;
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

public class CourseCardListFrag extends BaseRecyclerViewFrag implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Key of the mode string; the value is compared with "Unknown" in three methods, so the
     * argument must be set.
     */
    public static final String ARG_SET_OR_CHOOSE = "arg_set_or_choose";
    /**
     * Cursor sent as page_id: 0 means first page, each reply replaces it with the server's page
     * id, and -1 stops paging.
     */
    private int pageId = 0;

    private CourseCardAdapter mAdapter;
    private String setOrChoose;
    /**
     * courseNumber begins as the number saved by DataLogic and then follows taps; courseCardTitle
     * holds the chosen course title.
     */
    private String courseNumber, courseCardTitle;

    /**
     * Selected row, whose id confirm posts when the mode is not "set".
     */
    private CourseCardModel curItem;

    @BindView(R.id.btn_sure)
    public Button btnSure;

    /**
     * Passed when opening the detail screen.
     */
    public static final int REQUEST_CODE_FOR_DETAIL = 1;

    @Override
    protected boolean initPrepareData() {
        setOrChoose = getArguments().getString(ARG_SET_OR_CHOOSE);
        return true;
    }

    @Override
    protected void onAttachToContext(Context context) {

    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        // Read before any page arrives so the saved card can be moved to the top and preselected.
        courseNumber = DataLogic.getCourseCardNumber();
        // Browse mode leaves the confirm button without a listener.
        if (!setOrChoose.equals("Unknown")) {
            btnSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // "set" saves number and title through DataLogic; other choose values post id
                    // and title as events. The screen closes in both cases.
                    if (setOrChoose.equals("set")) {
                        DataLogic.saveCourseCardNumber(courseNumber);
                        DataLogic.saveCourseCardTitle(courseCardTitle);
                    }else{
                        postEdwinEvent(Constants.EdwinEventType.EVENT_MEMBER_CARD_ID,curItem.getId());
                        postEdwinEvent(Constants.EdwinEventType.EVENT_MEMBER_CARD_TITLE,courseCardTitle);
                    }
                    getActivity().finish();
                }
            });
        }
    }

    @Override
    protected void initEmptyView() {
        tvEmptyTips.setText(R.string.tips_empty_course_card);
        ivEmpty.setImageResource(R.mipmap.ic_empty_order);
        ivEmpty.setVisibility(View.VISIBLE);
        btnGoto.setText(R.string.str_quick_buy);
        btnGoto.setVisibility(View.VISIBLE);
        // When there are no course cards, this button requests the course commodity tab by event
        // and closes the screen.
        btnGoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postEdwinEvent(Constants.EdwinEventType.EVENT_GOTO_TAB_COMMODITY_COURSE);
                getActivity().finish();
            }
        });
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        if (mAdapter == null) {
            List<CourseCardModel> list = new ArrayList<>();
            // Created once; Glide.with(this) ties the adapter's image loads to this fragment's
            // lifecycle.
            mAdapter = new CourseCardAdapter(Glide.with(this), list);
            mAdapter.setOnItemClickListener(this);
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
    protected void executeRefresh() {
        // Restart at the first page with load-more off, so the footer cannot fire while this
        // request runs.
        pageId = 0;
        mAdapter.setEnableLoadMore(false);
        refreshData();
    }

    @Override
    protected void executeLoadMore() {
        // Pull-to-refresh is off while a later page loads; each result path for that page enables
        // it again.
        swipe.setEnabled(false);
        refreshData();
    }


    private void refreshData() {
        Map<String, String> params = new HashMap();
        params.put("access_token", DataLogic.getAccessToken());
        params.put("page_id", pageId + "");
        // Choose modes request 100 rows; browse mode requests PAGE_COUNT rows.
        params.put("limit", !setOrChoose.equals("Unknown") ? "100" : "" + PAGE_COUNT);
        Logger.i("params" + params);
        OkGo.<LzyResponse<ListDataResonse<CourseCardModel>>>post(NetUrl.getUserCourseCard())
                .tag(this)
                .params(params)
                .isMultipart(false)
                .execute(new DialogCallback<LzyResponse<ListDataResonse<CourseCardModel>>>() {
                    @Override
                    public void onSuccess(LzyResponse<ListDataResonse<CourseCardModel>> responseData, Call call, Response response) {
                        if (0 == responseData.code) {
                            if (responseData.data != null && responseData.data.getList() != null) {
                                Logger.i("----------->pageId : " + pageId);
                                List<CourseCardModel> data = responseData.data.getList();
                                // Only a first-page request still has pageId 0 here, so the rows
                                // are replaced rather than appended.
                                if (pageId == 0) {
                                    pageId = responseData.data.getPageId();
                                    if (!setOrChoose.equals("Unknown")) {
                                        // Found through CourseCardModel's equals against a model
                                        // built from the saved number. Example: a match at index 2
                                        // is moved to index 0, pushing rows 0 and 1 down by one.
                                        int index = data.indexOf(new CourseCardModel(courseNumber));
                                        if (index != -1) {
                                            CourseCardModel item = data.get(index);

                                            data.remove(item);
                                            data.add(0, item);

                                            mAdapter.setNewData(data);
                                            mAdapter.chooseItem(item);
                                            // Confirm reads the choice as a row tap leaves it.
                                            curItem = item;
                                            courseCardTitle = item.getCourse_title();
                                        } else {
                                            mAdapter.setNewData(data);
                                        }
                                    } else {
                                        mAdapter.setNewData(data);
                                    }
                                    onRefreshOver();
                                    // With an empty list there is nothing to confirm, so the
                                    // button is hidden.
                                    if (!setOrChoose.equals("Unknown")) {
                                        if (mAdapter.getData().isEmpty()) {
                                            btnSure.setVisibility(View.GONE);
                                        } else {
                                            btnSure.setVisibility(View.VISIBLE);
                                        }
                                    }
                                    // Example with a page size of 10: a total of 10 ends paging
                                    // after one page, while a total of 11 keeps load-more open
                                    // unless the cursor is already -1.
                                    if (responseData.data.getTotal() <= PAGE_COUNT || pageId == -1) {
                                        mAdapter.loadMoreEnd();
                                    }
                                    // Turns load-more back on after executeRefresh switched it
                                    // off.
                                    mAdapter.setEnableLoadMore(true);
                                } else {
                                    mAdapter.addData(responseData.data.getList());
                                    mAdapter.notifyDataSetChanged();
                                    swipe.setEnabled(true);
                                    pageId = responseData.data.getPageId();
                                    // Ends, as on the first page, when rows reach total or the
                                    // cursor is -1. Example: 10 + 10 + 3 with total 23.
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
                                // A later page that came back without a list ends paging.
                                swipe.setEnabled(true);
                                mAdapter.loadMoreEnd();
                            }
                            // mState returns to STATE_NONE only after a code-0 reply, never on the
                            // failure or error paths.
                            mState = STATE_NONE;
                        } else {
                            BaseApp.showToast(responseData.message);
                            // First page: end the refresh and re-enable load-more. Later page:
                            // re-enable pull-to-refresh and let the footer offer a retry.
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
                        // After the callback's own error handling, the first page ends its
                        // refresh, or a later page shows the footer's retry.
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
        if (!ClickUtil.isFastClick(getActivity(), view)) {
            // A null item, which BaseQuickAdapter returns for a position outside the data, is
            // ignored.
            CourseCardModel item = mAdapter.getItem(position);
            if (item != null) {
                if (!setOrChoose.equals("Unknown")) {
                    // In choose modes a tap only records and highlights the card; confirm acts on
                    // it later.
                    curItem = item;
                    courseNumber = item.getNumber();
                    courseCardTitle = item.getCourse_title();
                    mAdapter.chooseItem(item);
                } else {
                    // Browse mode opens the detail screen with the course card and is_club_card
                    // set to false.
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("is_club_card", false);
                    bundle.putParcelable("key_course_card_info", item);
                    gotoActivityForResult(MemberDetailAty.class, REQUEST_CODE_FOR_DETAIL, bundle);
                }
            }
        }
    }


}
