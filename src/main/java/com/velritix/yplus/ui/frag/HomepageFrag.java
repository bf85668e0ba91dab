/*
 * Drives the home screen: a user header with three hour totals, a list of appointed courses and
 * three horizontal photo strips, all filled from network requests. lazyLoad starts the first load
 * once the root view has been laid out, and a pull on the swipe layout repeats it through
 * executeRefresh, which sends the user-info, course and homepage requests side by side. The static
 * mState keeps pull refreshes from overlapping and is cleared only by the homepage callback, which
 * also stops the spinner. Course appointment events rerun just the user-info and course requests,
 * and taps open search, detail or list screens.
 */
package com.velritix.yplus.ui.frag;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velritix.yplus.R;
import com.velritix.yplus.adapter.HomeCourseAdapter;
import com.velritix.yplus.adapter.HomePhotoAdapter;
import com.velritix.yplus.base.BaseYFrag;
import com.velritix.yplus.bean.ComData;
import com.velritix.yplus.bean.MyCourse;
import com.velritix.yplus.bean.User;
import com.velritix.yplus.bean.model.AppointCourseModel;
import com.velritix.yplus.bean.model.HomeData;
import com.velritix.yplus.bean.model.UserModel;
import com.velritix.yplus.constants.Constants;
import com.velritix.yplus.image.GlideCircleTransform;
import com.velritix.yplus.logic.DataLogic;
import com.velritix.yplus.net.NetUrl;
import com.velritix.yplus.net.callback.DialogCallback;
import com.velritix.yplus.net.model.ListDataResonse;
import com.velritix.yplus.net.model.LzyResponse;
import com.velritix.yplus.ui.aty.AppointmentDetailAty;
import com.velritix.yplus.ui.aty.DetailCommonAty;
import com.velritix.yplus.ui.aty.DetailSchoolAty;
import com.velritix.yplus.ui.aty.SearchAty;
import com.velritix.yplus.ui.widget.FullyLinearLayoutManager;
import com.lzy.okgo.OkGo;
import com.orhanobut.logger.Logger;
import com.rl.commons.BaseApp;
import com.rl.commons.bean.EdwinEvent;
import com.rl.commons.utils.ClickUtil;
import com.rl.commons.utils.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Implements the three HomePhotoAdapter listener interfaces so each photo strip can send its taps
 * to its own handler below.
 */
public class HomepageFrag extends BaseYFrag implements View.OnClickListener,
        HomePhotoAdapter.InforPhotoClickListener,
        HomePhotoAdapter.SchoolPhotoClickListener,
        HomePhotoAdapter.ClubPhotoClickListener {

    /**
     * Request code passed when a course row opens AppointmentDetailAty.
     */
    public static final int REQUEST_CODE_FOR_DETAIL = 0x01;
    public final static int STATE_NONE = 0X00;
    public final static int STATE_REFRESH = 0X01;
    public final static int STATE_LOADMORE = 0X02;
    public final static int STATE_PRESSNONE = 0X03;
    /**
     * Static, so one value is shared by every HomepageFrag instance; the swipe listener sets
     * STATE_REFRESH and the homepage callback sets STATE_NONE on success and on error.
     */
    public static int mState = STATE_NONE;

    /**
     * Fields below are assigned by HomepageFrag_ViewBinding and set back to null by its unbind,
     * which is why the network callbacks test swipe for null before touching views.
     */
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_name2)
    TextView tvName2;
    @BindView(R.id.ly_user)
    LinearLayout lyUser;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.tv_total_hour)
    TextView tvTotalHour;
    @BindView(R.id.tv_total_unit)
    TextView tvTotalUnit;
    @BindView(R.id.ly_total)
    RelativeLayout lyTotal;
    @BindView(R.id.tv_week_cur)
    TextView tvWeekCur;
    @BindView(R.id.tv_week_cur_hour)
    TextView tvWeekCurHour;
    @BindView(R.id.tv_week_cur_unit)
    TextView tvWeekCurUnit;
    @BindView(R.id.ly_week_cur)
    RelativeLayout lyWeekCur;
    @BindView(R.id.tv_week_next)
    TextView tvWeekNext;
    @BindView(R.id.tv_week_next_hour)
    TextView tvWeekNextHour;
    @BindView(R.id.tv_week_next_unit)
    TextView tvWeekNextUnit;
    @BindView(R.id.ly_week_next)
    RelativeLayout lyWeekNext;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.rv_course)
    RecyclerView rvCourse;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.ly_course_more)
    FrameLayout lyMoreCourse;
    @BindView(R.id.rv_info)
    RecyclerView rvInfo;
    @BindView(R.id.ly_school_more)
    FrameLayout lyMoreSchool;
    @BindView(R.id.rv_school)
    RecyclerView rvSchool;
    @BindView(R.id.rv_club)
    RecyclerView rvClub;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.root_view)
    View rootView;
    @BindView(R.id.ly_search)
    View lySearch;

    /**
     * Every course from the last course response; shown while the more toggle is selected.
     */
    private List<AppointCourseModel> mAllCourseList;
    /**
     * The first two courses when the last response had more than two, otherwise the same items as
     * mAllCourseList; this is the list shown by default.
     */
    private List<AppointCourseModel> mSimpleCourseList;

    private HomeCourseAdapter courseAdapter;
    /**
     * One HomePhotoAdapter per strip, told apart by the TYPE_ constant and the listener each one
     * is given in initViewsAndEvents.
     */
    private HomePhotoAdapter mInfoAdapter;
    private HomePhotoAdapter mSchoolAdapter;
    private HomePhotoAdapter mClubAdapter;

    /**
     * Cleared on the first load so lazyLoad starts the initial refresh only once.
     */
    private boolean firstShow = true;
    /**
     * Starts as the copy stored by DataLogic and is replaced by each successful user-info
     * response.
     */
    private UserModel userModel;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_homepage;
    }

    @Override
    protected void initToolBar() {

    }

    @Override
    protected void initViewsAndEvents() {
        swipe.setColorSchemeResources(
                android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipe.setProgressBackgroundColorSchemeResource(android.R.color.white);

        lySearch.setOnClickListener(this);
        lyMoreCourse.setOnClickListener(this);
        tvAdd.setOnClickListener(this);
        // Hidden until refreshCourseList receives more than two courses.
        lyMoreCourse.setVisibility(View.GONE);
        lyMoreSchool.setOnClickListener(this);

        FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvCourse.setLayoutManager(linearLayoutManager);
        rvCourse.setItemAnimator(new DefaultItemAnimator());
        DividerItemDecoration courseline = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        courseline.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider_normal_1px));
        rvCourse.addItemDecoration(courseline);
        courseAdapter = new HomeCourseAdapter(new ArrayList<>());
        // Skips taps that ClickUtil.isFastClick flags and rows with no item; otherwise passes the
        // course as a parcelable to AppointmentDetailAty and waits for a result.
        courseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!ClickUtil.isFastClick(getActivity(), view)) {
                    AppointCourseModel data = courseAdapter.getItem(position);
                    if (data != null) {
                        Bundle arg = new Bundle();
                        arg.putParcelable("key_course_info", data);
                        gotoActivityForResult(AppointmentDetailAty.class, REQUEST_CODE_FOR_DETAIL, arg);
                    }
                }
            }
        });
        rvCourse.setAdapter(courseAdapter);

        // Both lists are filled in place by refreshCourseList, and the adapter can end up holding
        // mSimpleCourseList itself, so they are created once here and never replaced.
        mAllCourseList = new ArrayList<>();
        mSimpleCourseList = new ArrayList<>();

        // Fills the header from the stored user at once, before the network answer arrives.
        userModel = DataLogic.getUser();
        refreshMyInfo(userModel);

        //information
        LinearLayoutManager infoLayoutManager = new LinearLayoutManager(getActivity());
        infoLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvInfo.setLayoutManager(infoLayoutManager);
        rvInfo.setItemAnimator(new DefaultItemAnimator());
        mInfoAdapter = new HomePhotoAdapter(getContext(), Glide.with(this), new ArrayList<ComData>(), HomePhotoAdapter.TYPE_INFOR);
        mInfoAdapter.setOnInforPhotoClickListener(this);
        rvInfo.setAdapter(mInfoAdapter);
        //school
        LinearLayoutManager schoolLayoutManager = new LinearLayoutManager(getActivity());
        schoolLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvSchool.setLayoutManager(schoolLayoutManager);
        rvSchool.setItemAnimator(new DefaultItemAnimator());
        mSchoolAdapter = new HomePhotoAdapter(getContext(), Glide.with(this), new ArrayList<ComData>(), HomePhotoAdapter.TYPE_SCHOOL);
        mSchoolAdapter.setOnSchoolPhotoClickListener(this);
        rvSchool.setAdapter(mSchoolAdapter);
        //club
        LinearLayoutManager clubLayoutManager = new LinearLayoutManager(getActivity());
        clubLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvClub.setLayoutManager(clubLayoutManager);
        rvClub.setItemAnimator(new DefaultItemAnimator());
        mClubAdapter = new HomePhotoAdapter(getContext(), Glide.with(this), new ArrayList<ComData>(), HomePhotoAdapter.TYPE_CLUB);
        mClubAdapter.setOnClubPhotoClickListener(this);
        rvClub.setAdapter(mClubAdapter);

        // A pull made while another pull refresh is still running is dropped; lazyLoad and the
        // event handler call the requests without this check.
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mState != STATE_REFRESH) {
                    mState = STATE_REFRESH;
                    executeRefresh();
                }
            }
        });
    }

    @Override
    protected void lazyLoad() {
        // A root height above 100 is taken to mean layout is done; otherwise the first load waits
        // for the next global layout pass.
        if (rootView.getHeight() > 100 && firstShow) {
            firstShow = false;
            prepareRefresh();
            executeRefresh();
        } else {
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself on its first call, so a layout pass starts at
                    // most one load, and firstShow stops a repeat if the direct path already ran.
                    rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    if (firstShow) {
                        firstShow = false;
                        prepareRefresh();
                        executeRefresh();
                    }
                }
            });
        }
    }

    @Override
    protected void onAttachToContext(Context context) {
    }

    /**
     * Click listener.
     */
    @Override
    public void onClick(View v) {
        // All four targets share one handler; taps that ClickUtil.isFastClick flags are ignored.
        if (!ClickUtil.isFastClick(getActivity(), v)) {
            switch (v.getId()) {
                case R.id.ly_search:
                    gotoActivity(SearchAty.class);
                    break;
                case R.id.tv_add:
                    // Posts an event instead of opening a screen; the tab change is left to
                    // whatever receives EVENT_GOTO_TAB_COURSE.
                    postEdwinEvent(Constants.EdwinEventType.EVENT_GOTO_TAB_COURSE);
                    break;
                case R.id.ly_course_more:
                    // The selected state records which list is shown: selected means all courses,
                    // unselected the short list, and each tap swaps the adapter data and flips the
                    // state.
                    if (lyMoreCourse.isSelected()) {
                        lyMoreCourse.setSelected(false);
                        //显示两个
                        courseAdapter.setNewData(mSimpleCourseList);
                        courseAdapter.notifyDataSetChanged();
                    } else {
                        lyMoreCourse.setSelected(true);
                        courseAdapter.setNewData(mAllCourseList);
                        courseAdapter.notifyDataSetChanged();
                    }
                    break;
                case R.id.ly_school_more:
                    gotoActivity(DetailSchoolAty.class);
                    break;
            }
        }
    }

    private void prepareRefresh() {
        // Only starts the spinner; stopping it is left to the homepage callback in executeRefresh.
        if (swipe != null && !swipe.isRefreshing()) {
            swipe.setRefreshing(true);
        }
    }

    /**
     * Sends three requests in parallel, each tagged with this fragment; only the homepage response
     * stops the spinner and resets mState, so the user and course answers may land before or after
     * it.
     */
    private void executeRefresh() {
        getUserIfo();
        refreshCourse();
        OkGo.get(NetUrl.getHomePage())
                .params("access_token", DataLogic.getAccessToken())
                .tag(this).execute(new DialogCallback<LzyResponse<HomeData>>() {
            @Override
            public void onSuccess(LzyResponse<HomeData> dataLzyResponse, Call call, Response response) {
                // A null data keeps the strips as they are; otherwise each list is copied into a
                // new ArrayList before it reaches its adapter, so no adapter holds a list owned by
                // the response.
                if (dataLzyResponse.code == 0) {
                    if (dataLzyResponse.data != null) {
                        List<ComData> infolist = new ArrayList<>();
                        infolist.addAll(dataLzyResponse.data.getNewList());
                        mInfoAdapter.setNewData(infolist);

                        List<ComData> schoolcardlist = new ArrayList<>();
                        schoolcardlist.addAll(dataLzyResponse.data.getCourseCardList());
                        mSchoolAdapter.setNewData(schoolcardlist);

                        List<ComData> clublist = new ArrayList<>();
                        clublist.addAll(dataLzyResponse.data.getClubList());
                        mClubAdapter.setNewData(clublist);
                    }
                } else {
                    BaseApp.showToast(dataLzyResponse.message);
                }
                // Runs after both success and a non-zero code, and again in onError, so no
                // finished request leaves mState stuck at STATE_REFRESH.
                if (swipe != null) {
                    swipe.setRefreshing(false);
                }
                mState = STATE_NONE;
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Logger.e("getHomePage: " + e);
                if (swipe != null) {
                    swipe.setRefreshing(false);
                }
                mState = STATE_NONE;
            }
        });
    }

    //刷新课程列表数据
    private void refreshCourse() {
        DateUtil.getTimeOfWeekStart();
        // start_time is the current time in milliseconds and end_time is the value
        // DateUtil.getTimeOfWeekEnd returns; both are sent as decimal strings in a multipart post.
        long endTime = DateUtil.getTimeOfWeekEnd();

        Map<String, String> params = new HashMap<>();
        params.put("access_token", DataLogic.getAccessToken());
        params.put("start_time", "" + Calendar.getInstance().getTimeInMillis());
        params.put("end_time", "" + endTime);

        Logger.i("getCurWeekCourse params--->: start_time=" + params.get("start_time")
                + ", end_time=" + params.get("end_time"));

        OkGo.post(NetUrl
                .getCurWeekCourse())
                .tag(this)
                .params(params).isMultipart(true).execute(new DialogCallback<LzyResponse<ListDataResonse<AppointCourseModel>>>() {
            @Override
            public void onSuccess(LzyResponse<ListDataResonse<AppointCourseModel>> dataLzyResponse,
                                  Call call, Response response) {
                if (dataLzyResponse.code == 0) {
                    // A missing list leaves the courses already shown untouched. The swipe check
                    // skips an answer that arrives after the view is gone.
                    if (swipe != null && dataLzyResponse.data != null && dataLzyResponse.data.getList() != null) {
                        refreshCourseList(dataLzyResponse.data.getList());
                    }
                } else {
                    BaseApp.showToast(dataLzyResponse.message);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Logger.e("getCurWeekCourse: " + e);
            }
        });
    }

    /**
     * A successful user model is saved through DataLogic even when the view is gone, which keeps
     * the stored copy current for the next start; there is no onError override here, so failures
     * get DialogCallback's default handling.
     */
    private void getUserIfo() {
        OkGo.post(NetUrl.getMyInfo())
                .tag(this)
                .params("access_token", DataLogic.getAccessToken())
                .isMultipart(true).execute(new DialogCallback<LzyResponse<UserModel>>() {
            @Override
            public void onSuccess(LzyResponse<UserModel> responseData, Call call,
                                  Response response) {
                if (responseData != null && responseData.code == 0) {
                    userModel = responseData.data;
                    DataLogic.saveUser(userModel);
                    // The view may be gone by the time the answer arrives.
                    if (swipe != null) {
                        refreshMyInfo(userModel);
                    }
                }
            }
        });
    }

    /**
     * Each section is skipped when its part of the model is null, so a partial answer leaves the
     * other views as they were.
     */
    public void refreshMyInfo(UserModel userInfo) {
        if (userInfo != null) {
            MyCourse myCourse = userInfo.getMyCourse();
            if (myCourse != null) {
                int totalTime = myCourse.getTotalTime();
                // Divides by 60 and keeps one decimal: 95 gives 95 / 60 * 10 = 15.83, rounded to
                // 16, then 1.6; the two lines below do the same.
                float hourTotalTime = Math.round((float) totalTime / 60 * 10) / 10f;
                tvTotalHour.setText(String.valueOf(hourTotalTime));

                int timeCur = myCourse.getCurWeekTime();
                float hourTimeCur = Math.round((float) timeCur / 60 * 10) / 10f;
                tvWeekCurHour.setText(String.valueOf(hourTimeCur));

                int timeNext = myCourse.getNextWeekTime();
                float hourTimeNext = Math.round((float) timeNext / 60 * 10) / 10f;
                tvWeekNextHour.setText(String.valueOf(hourTimeNext));
            }
            User user = userInfo.getUser();
            if (user != null) {
                tvName.setText(user.getNickName());
                // Crops the avatar into a circle, with the app logo shown while loading and when
                // loading fails.
                Glide.with(getContext())
                        .load(user.getAvatar())
                        .centerCrop()
                        .placeholder(R.mipmap.ic_logo)
                        .error(R.mipmap.ic_logo)
                        .transform(new GlideCircleTransform(getContext()))
                        .crossFade()
                        .into(ivAvatar);
            }

        }
    }

    /**
     * Callers in this class pass a non-null list, as refreshCourse checks getList for null first.
     */
    public void refreshCourseList(List<AppointCourseModel> datas) {
        //显示两个课程数据
        if (datas != null && datas.size() > 2) {
            mAllCourseList.clear();
            mAllCourseList.addAll(datas);
            mSimpleCourseList.clear();
            // Copies items 0 and 1 only: five courses give a two-item short list, and the toggle
            // is shown and reset to unselected to match.
            for (int i = 0; i < 2; i++) {
                mSimpleCourseList.add(datas.get(i));
            }
            lyMoreCourse.setVisibility(View.VISIBLE);
            lyMoreCourse.setSelected(false);
        } else {
            // Two or fewer courses, including none, make both lists hold the same items, and the
            // toggle is hidden.
            mAllCourseList.clear();
            mAllCourseList.addAll(datas);
            mSimpleCourseList.clear();
            mSimpleCourseList.addAll(datas);
            lyMoreCourse.setVisibility(View.GONE);
        }
        // The adapter always starts with the short list after new data, matching the unselected
        // toggle.
        courseAdapter.setNewData(mSimpleCourseList);
    }

    @Override
    public void onInforClick(ComData data) {
        // The three photo handlers differ only in the type constant sent to DetailCommonAty with
        // the tapped item.
        Bundle arg = new Bundle();
        arg.putInt("arg_comdata_type", Constants.ComDataType.TYPE_HOME_NEWS);
        arg.putParcelable("key_common_data", data);
        gotoActivity(DetailCommonAty.class, arg);
    }

    @Override
    public void onSchoolClick(ComData data) {
        Bundle arg = new Bundle();
        arg.putInt("arg_comdata_type", Constants.ComDataType.TYPE_HOME_COURSE);
        arg.putParcelable("key_common_data", data);
        gotoActivity(DetailCommonAty.class, arg);
    }

    @Override
    public void onClubClick(ComData data) {
        Bundle arg = new Bundle();
        arg.putInt("arg_comdata_type", Constants.ComDataType.TYPE_HOME_CLUB);
        arg.putParcelable("key_common_data", data);
        gotoActivity(DetailCommonAty.class, arg);
    }

    @Override
    protected boolean isBindEventBusHere() {
        // Returns true; the course events that then arrive are handled in onXEventRecv below.
        return true;
    }


    /**
     * 接收post事件
     * *****************************************************************
     */
    @Override
    protected void onXEventRecv(EdwinEvent<?> event) {
        super.onXEventRecv(event);
        Logger.w("=============== event: " + event);

        // Booking or cancelling a course changes the hour totals and the course list, so only the
        // user-info and course requests are sent again; the spinner and mState are left alone.
        switch (event.getEventCode()) {
            case Constants.EdwinEventType.EVENT_COURSE_APPOINT:
            case Constants.EdwinEventType.EVENT_COURSE_APPOINT_CANCEL:
                getUserIfo();
                refreshCourse();
                break;
            default:
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


}
