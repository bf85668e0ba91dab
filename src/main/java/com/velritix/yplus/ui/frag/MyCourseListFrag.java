/*
 * Shows the signed-in user's course appointments for one tab as a paged list, loaded from the
 * appointment endpoint and opened into a detail screen on tap. executeRefresh and executeLoadMore
 * both lead into refreshData, and pageId, the adapter's load-more state and the swipe control are
 * shared between them. A refresh sets pageId to 0 and turns load-more off. A load-more turns the
 * swipe off. The response callback then replaces or appends rows, records the next page id and
 * turns back on whichever control was turned off. An appointment-cancel event forces a fresh
 * first-page load.
 */
package com.velritix.yplus.ui.frag;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velritix.yplus.R;
import com.velritix.yplus.adapter.AppointCourseAdapter;
import com.velritix.yplus.base.BaseRecyclerViewFrag;
import com.velritix.yplus.bean.model.AppointCourseModel;
import com.velritix.yplus.constants.Constants;
import com.velritix.yplus.logic.DataLogic;
import com.velritix.yplus.net.NetUrl;
import com.velritix.yplus.net.callback.DialogCallback;
import com.velritix.yplus.net.model.ListDataResonse;
import com.velritix.yplus.net.model.LzyResponse;
import com.velritix.yplus.ui.aty.AppointmentDetailAty;
import com.lzy.okgo.OkGo;
import com.orhanobut.logger.Logger;
import com.rl.commons.BaseApp;
import com.rl.commons.bean.EdwinEvent;
import com.rl.commons.log.XLog;
import com.rl.commons.utils.ClickUtil;
import com.rl.commons.utils.DateUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class MyCourseListFrag extends BaseRecyclerViewFrag implements BaseQuickAdapter.OnItemClickListener {

    public static final String ARG_TAB_STATE = "arg_tab";

    /**
     * Tab value read from the arguments and sent as order_type. It stays 0 when the key is absent.
     */
    private int tabState = 0;
    /**
     * 0 means the next request asks for the first page. After each successful page it holds the id
     * the server returned, and -1 marks that there are no more pages.
     */
    private int pageId = 0;

    private AppointCourseAdapter mAdapter;

    //sort by course start time, ascending
    private Comparator<AppointCourseModel> startTimeComparator = new Comparator<AppointCourseModel>() {
        @Override
        public int compare(AppointCourseModel lhs, AppointCourseModel rhs) {
            // Each course's start_time text is turned into milliseconds by DateUtil, and the two
            // numbers are compared so that the earlier start sorts first.
            long lhsMills = DateUtil.getDateMills(lhs.getCourse().getStart_time());
            long rhsMills = DateUtil.getDateMills(rhs.getCourse().getStart_time());
            return lhsMills < rhsMills ? -1 : 1;
        }
    };


    @Override
    protected void onAttachToContext(Context context) {

    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();

        // The fragment must be created with an arguments bundle. getInt returns 0 when
        // ARG_TAB_STATE is missing.
        this.tabState = getArguments().getInt(ARG_TAB_STATE);
    }

    @Override
    protected void initEmptyView() {
        tvEmptyTips.setText(R.string.tips_empty_course);
        ivEmpty.setImageResource(R.mipmap.ic_empty_course);
        ivEmpty.setVisibility(View.VISIBLE);

        btnGoto.setText(R.string.str_select_course);
        btnGoto.setVisibility(View.VISIBLE);
        btnGoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event lets other listeners switch to the course tab, and finishing the host
                // activity takes the user back to that screen.
                postEdwinEvent(Constants.EdwinEventType.EVENT_GOTO_TAB_COURSE);

                getActivity().finish();
            }
        });
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        // The adapter is built once with an empty list and reused, so refreshData always fills the
        // same instance that the base class shows.
        if (null == mAdapter) {
            List<AppointCourseModel> list = new ArrayList<>();
            mAdapter = new AppointCourseAdapter(list);
            mAdapter.setOnItemClickListener(this);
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
        // Resetting to 0 makes the success path replace the list instead of appending. Load-more
        // is off so that scrolling cannot start a second request with the same pageId while this
        // one runs.
        pageId = 0;
        mAdapter.setEnableLoadMore(false);
        refreshData();
    }

    @Override
    protected void executeLoadMore() {
        //禁用下拉刷新
        swipe.setEnabled(false);

        // The swipe is off so a pull cannot reset pageId mid-request. Every load-more outcome in
        // refreshData turns it back on once the view still exists.
        refreshData();
    }

    public void forceRefresh() {
        // mAdapter is null until getAdapter has run, so an event that arrives before the list is
        // set up is ignored.
        if (null != mAdapter) {
            prepareRefresh();
            executeRefresh();
        }
    }

    private void refreshData() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("access_token", DataLogic.getAccessToken());
        params.put("order_type", tabState+ "");
        params.put("page_id", pageId + "");
        // Page size. The first-page end check below compares total against the same PAGE_COUNT.
        params.put("limit", "" + PAGE_COUNT);

        Logger.i("getCourseAppoint params:" + params);

        OkGo.post(NetUrl.getCourseAppoint()).tag(this).params(params).isMultipart(true)
                .execute(new DialogCallback<LzyResponse<ListDataResonse<AppointCourseModel>>>(){

                    @Override
                    public void onSuccess(LzyResponse<ListDataResonse<AppointCourseModel>> responseData, Call call, Response response) {
                        // Only code 0 counts as success. Any other code shows the server message
                        // and is handled like a network error.
                        if (0 == responseData.code) {
                            if (null != responseData.data && null != responseData.data.getList()) {
                                Logger.i("----------->pageId : " + pageId);
                                // pageId is still 0 here only for a refresh, so the check must
                                // come before the server's page id overwrites it.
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
                            // The base state is reset only on the code-0 path.
                            mState = STATE_NONE;
                        } else {
                            BaseApp.showToast(responseData.message);
                            // pageId 0 means this was a refresh, so end the refresh spinner.
                            // Otherwise it was a load-more, so give pull-to-refresh back and let
                            // the footer offer a retry. The swipe check skips this when the view
                            // is gone.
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
                        // super runs first so the callback's own error handling happens, then the
                        // same recovery as for a failed code: end the spinner, or restore the
                        // swipe and show a retry footer.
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
        // Repeated fast taps are ignored so the detail screen is not opened twice.
        if (ClickUtil.isFastClick(getActivity(), view)) {
            return;
        }

        // A position outside the data gives null, and then nothing is opened.
        AppointCourseModel item = mAdapter.getItem(position);
        if (null != item) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("key_course_info", item);
            gotoActivity(AppointmentDetailAty.class, bundle);
        }

    }

    @Override
    protected boolean isBindEventBusHere() {
        // Returning true opts into the base class's event subscription, which is how onXEventRecv
        // gets the cancel event.
        return true;
    }

    @Override
    protected void onXEventRecv(EdwinEvent<?> event) {
        super.onXEventRecv(event);

        switch (event.getEventCode()) {
            case Constants.EdwinEventType.EVENT_COURSE_APPOINT_CANCEL:
                // A cancelled appointment changes the list, so the first page is reloaded through
                // the same path as a pull-to-refresh.
                forceRefresh();
                break;

            default:
                break;
        }
    }
}
