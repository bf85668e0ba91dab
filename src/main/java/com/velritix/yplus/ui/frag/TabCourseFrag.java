/*
 * Shows the courses of one week at one club as a paged list, and leads to a course's detail or
 * booking screen. The week and club come from fragment arguments. executeRefresh resets pageId to
 * 0 and refreshData posts the query. Its callback either replaces the list (first page) or appends
 * to it (later pages), and keeps the next page id the server returned. executeLoadMore reuses
 * refreshData with that stored id and turns pull-to-refresh off until the reply is handled. Both
 * click paths apply the same booking rule, and booking or cancel events call forceRefresh so the
 * list shows the change.
 */
package com.velritix.yplus.ui.frag;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velritix.yplus.R;
import com.velritix.yplus.adapter.TabCourseAdapter;
import com.velritix.yplus.base.BaseRecyclerViewFrag;
import com.velritix.yplus.bean.Club;
import com.velritix.yplus.bean.WeekDay;
import com.velritix.yplus.bean.model.CourseModel;
import com.velritix.yplus.constants.Constants;
import com.velritix.yplus.logic.DataLogic;
import com.velritix.yplus.net.NetUrl;
import com.velritix.yplus.net.callback.DialogCallback;
import com.velritix.yplus.net.model.ListDataResonse;
import com.velritix.yplus.net.model.LzyResponse;
import com.velritix.yplus.ui.aty.DetailBookAty;
import com.velritix.yplus.ui.aty.DetailCourseBookAty;
import com.lzy.okgo.OkGo;
import com.orhanobut.logger.Logger;
import com.rl.commons.BaseApp;
import com.rl.commons.bean.EdwinEvent;
import com.rl.commons.log.XLog;
import com.rl.commons.utils.ClickUtil;
import com.rl.commons.utils.DateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 功能： 周课程表
 */

public class TabCourseFrag extends BaseRecyclerViewFrag implements BaseQuickAdapter.OnItemClickListener, TabCourseAdapter.OnBookClickListener {


    /**
     * Created lazily by getAdapter and the only adapter this fragment uses; code that touches
     * mAdapter directly needs getAdapter to have run first.
     */
    private TabCourseAdapter mAdapter;

    /**
     * Argument keys under which the caller stores the WeekDay and Club parcelables read in
     * initViewsAndEvents.
     */
    public static final String ARG_TAB_WEEK = "arg_tab_week";
    public static final String ARG_TAB_CLUB = "arg_tab_club";


    /**
     * Request code shared by both detail screens this fragment starts, so onActivityResult cannot
     * tell them apart by code.
     */
    public static final int REQUEST_CODE_FOR_DETAIL = 1;


    private Club mClub;
    private WeekDay mWeek;

    /**
     * Page to request next: executeRefresh resets it to 0, each successful reply replaces it with
     * the server's page id, and -1 from the server marks the last page.
     */
    private int pageId = 0; // 0：第一页


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Logger.t(TAG).i(" ----------onViewCreated  mWeek " + mWeek);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.t(TAG).i(" ----------onDestroyView  mWeek " + mWeek);

    }

    @Override
    protected void initViewsAndEvents() {
        rootView.setBackgroundColor(getResources().getColor(R.color.white));
        loadingView.setBackgroundColor(getResources().getColor(R.color.white));
        emptyView.setBackgroundColor(getResources().getColor(R.color.white));

        // The arguments are read before super.initViewsAndEvents so that mWeek and mClub are
        // already set if the base setup starts a refresh.
        mWeek = getArguments().getParcelable(ARG_TAB_WEEK);
        mClub = getArguments().getParcelable(ARG_TAB_CLUB);


        Logger.t(TAG).i(" ----------initViewsAndEvents  mWeek " + mWeek);
        Logger.t(TAG).i(" ----------initViewsAndEvents  mClub " + mClub);

        super.initViewsAndEvents();
        // mAdapter is assigned only in getAdapter, so this line relies on the base setup having
        // called it; otherwise it throws NullPointerException.
        mAdapter.setOnBookClickListener(this);

        if (mWeek != null) {
            // The week's enable flag goes to the adapter; when mWeek is null the adapter keeps its
            // own default.
            mAdapter.setEnable(mWeek.isEnable());
        }
    }

    @Override
    protected void initEmptyView() {
        tvEmptyTips.setText(R.string.tips_empty_course);
        ivEmpty.setImageResource(R.mipmap.ic_empty_course);
        ivEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        if (mAdapter == null) {
            List<CourseModel> list = new ArrayList<>();
            mAdapter = new TabCourseAdapter(list);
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

        getAdapter().setEnableLoadMore(false);
        // Without both a club and a week there is nothing to query: the refresh ends at once, no
        // request is sent and mState goes back to STATE_NONE.
        if (mClub != null && mWeek != null) {
            // 0：第一页
            pageId = 0;
            getAdapter().setEnableLoadMore(false);
            refreshData();
        } else {
            onRefreshOver();
            mState = STATE_NONE;
        }
    }

    @Override
    protected void executeLoadMore() {
        // Pull-to-refresh stays off while a later page loads; each callback path for a load-more
        // turns it back on.
        swipe.setEnabled(false);
        refreshData();
    }

    public Club getClub() {
        return mClub;
    }

    /**
     * Replacing the club restarts from the first page, so the list switches to the new club's
     * courses.
     */
    public void setClub(Club club) {
        mClub = club;
        prepareRefresh();
        executeRefresh();
    }

    /**
     * Does nothing until getAdapter has created mAdapter, so an event that arrives earlier starts
     * no request.
     */
    public void forceRefresh() {
        if (mAdapter != null) {
            prepareRefresh();
            executeRefresh();
        }
    }

    /**
     * Posts one page query for the current club, week start and pageId; the callback uses pageId
     * to decide whether the reply replaces the list or extends it. mClub and mWeek must be
     * non-null here: executeRefresh checks this, and executeLoadMore relies on it.
     */
    private void refreshData() {
        Map<String, String> params = new HashMap<>();
        params.put("club_id", mClub.getId());
        params.put("time", mWeek.getStart() + "");
        // 0：第一页
        params.put("page_id", pageId + "");
        // Up to 500 rows are asked for per page, the same number the first-page check below
        // compares the total against.
        params.put("limit", "500");
        params.put("access_token", DataLogic.getAccessToken());
        Logger.i("params:" + params);

        // The request is tagged with this fragment and sent as a multipart POST with the
        // parameters above.
        OkGo.post(NetUrl.getCourseList())
                .tag(this)
                .params(params)
                .isMultipart(true)
                .execute(new DialogCallback<LzyResponse<ListDataResonse<CourseModel>>>() {

                    @Override
                    public void onSuccess(LzyResponse<ListDataResonse<CourseModel>> responseData, Call call,
                                          Response response) {
                        if (responseData.code == 0) {
                            if (responseData.data != null && responseData.data.getList() != null) {
                                Logger.i("----------->" + "pageId : " + pageId);
                                // 0：第一页
                                if (pageId == 0) {
                                    // The page id is stored before the list is set, so later
                                    // load-more calls send the id the server chose. Example: a
                                    // total of 320 is at most 500, so loadMoreEnd stops paging
                                    // even if that id is not -1.
                                    pageId = responseData.data.getPageId();
                                    getAdapter().setNewData(responseData.data.getList());
                                    onRefreshOver();
                                    if (responseData.data.getTotal() <= 500 || pageId == -1) {
                                        getAdapter().loadMoreEnd();
                                    }
                                    getAdapter().setEnableLoadMore(true);
                                } else {
                                    // Later pages are appended, and the count check below uses the
                                    // grown list. Example: 500 rows shown plus 200 new gives 700.
                                    // Against a total of 900 that calls loadMoreComplete; against
                                    // a total of 700 it calls loadMoreEnd.
                                    getAdapter().addData(responseData.data.getList());
                                    getAdapter().notifyDataSetChanged();
                                    swipe.setEnabled(true);
                                    pageId = responseData.data.getPageId();
                                    // Either stops paging, as on the first page: the list has
                                    // reached the total or the page id is -1.
                                    if (getAdapter().getData().size() >= responseData.data.getTotal() ||
                                            pageId == -1) {
                                        getAdapter().loadMoreEnd();
                                    } else {
                                        getAdapter().loadMoreComplete();
                                    }
                                }
                            } else if (pageId == 0) {
                                // No list ends the request as an empty one does.
                                onRefreshOver();
                                getAdapter().setEnableLoadMore(true);
                            } else {
                                // A reply without a list on a later page is treated as the end of
                                // the data.
                                swipe.setEnabled(true);
                                getAdapter().loadMoreEnd();
                            }
                            // Only code-0 replies reset mState here; the failure paths below leave
                            // it unchanged.
                            mState = STATE_NONE;
                        } else {
                            // The server's message is shown as a toast whichever page failed.
                            BaseApp.showToast(responseData.message);
                            if (swipe != null) {
                                // A pageId of 0 means the failed call was a first-page refresh,
                                // which also has to stop its spinner and reopen load-more. A
                                // failed later page lets its footer offer a retry.
                                if (pageId == 0) {
                                    onRefreshOver();
                                    getAdapter().setEnableLoadMore(true);
                                } else {
                                    getAdapter().loadMoreFail();
                                }
                                swipe.setEnabled(true);
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        XLog.e(e.toString());
                        if (swipe != null) {
                            // 0：第一页
                            Logger.w("==================== pageId : " + pageId);
                            // A transport error is handled like a failed reply above.
                            if (pageId == 0) {
                                onRefreshOver();
                                getAdapter().setEnableLoadMore(true);
                            } else {
                                getAdapter().loadMoreFail();
                            }
                            swipe.setEnabled(true);
                        }
                    }
                });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Repeated fast taps on the same view are ignored.
        if (ClickUtil.isFastClick(getActivity(), view)) {
            return;
        }
        CourseModel item = mAdapter.getItem(position);
        if (item != null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("key_course_info", item);
            // A course counts as bookable only if the week is enabled, it starts more than 5 * 60
            // * 1000 = 300000 ms from now, and its sign flag is "0" or "4". Example: a course
            // starting in 4 minutes gets false. The result is passed as arg_bookbtn_eable.
            if (mWeek != null && mWeek.isEnable() && DateUtil.getDateMills(item.getStart_time()) > System
                    .currentTimeMillis() + 5 * 60 * 1000 && (item.getSign_flag().equals("0") ||
                    item
                    .getSign_flag().equals("4"))) {
                bundle.putBoolean("arg_bookbtn_eable", true);
            } else {
                bundle.putBoolean("arg_bookbtn_eable", false);
            }

            gotoActivityForResult(DetailCourseBookAty.class, REQUEST_CODE_FOR_DETAIL, bundle);
        }
    }

    @Override
    public void OnBookClick(CourseModel item) {
        if (item != null) {
            // Same rule as in onItemClick; only a course that passes opens the booking screen.
            if (mWeek != null && mWeek.isEnable() && DateUtil.getDateMills(item.getStart_time()) > System
                    .currentTimeMillis() + 5 * 60 * 1000 && (item.getSign_flag().equals("0") ||
                    item
                    .getSign_flag().equals("4"))) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("key_course_info", item);
                gotoActivityForResult(DetailBookAty.class, REQUEST_CODE_FOR_DETAIL, bundle);
            } else {
                BaseApp.showToast(getString(R.string.can_not_booking_course));
                // Every row is redrawn after the refusal toast.
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is only logged; the list is reloaded through forceRefresh when a booking or
        // cancel event arrives.
        XLog.w(TAG, "------------requestCode " + requestCode);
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
        switch (event.getEventCode()) {
            // A course booking or a booking cancel reloads the first page; other event codes are
            // ignored.
            case Constants.EdwinEventType.EVENT_COURSE_APPOINT:
            case Constants.EdwinEventType.EVENT_COURSE_APPOINT_CANCEL:
                forceRefresh();
                break;
        }
    }
}
