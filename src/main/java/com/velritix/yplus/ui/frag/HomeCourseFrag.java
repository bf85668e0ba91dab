/*
 * Shows a course schedule for one club: a horizontal strip of days above a pager that holds one
 * TabCourseFrag per day. Once the root view has been laid out, initData fetches up to 100 clubs
 * and takes the first as the current club. onClubGetOver then builds the days and pages, starting
 * from this week's Monday. The day strip and the pager stay in step through the item click
 * listener and the page change listener, and tvMonth follows the chosen day. Tapping the club row
 * fetches the list again, lets the user switch club, and passes the new club to the page adapter.
 */
package com.velritix.yplus.ui.frag;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velritix.yplus.R;
import com.velritix.yplus.adapter.MyPageAdapter;
import com.velritix.yplus.adapter.WeekAdapter;
import com.velritix.yplus.base.BaseYFrag;
import com.velritix.yplus.bean.Club;
import com.velritix.yplus.bean.WeekDay;
import com.velritix.yplus.logic.DataLogic;
import com.velritix.yplus.net.NetUrl;
import com.velritix.yplus.net.callback.DialogCallback;
import com.velritix.yplus.net.model.ListDataResonse;
import com.velritix.yplus.net.model.LzyResponse;
import com.velritix.yplus.ui.dlg.ChooseDialog;
import com.lzy.okgo.OkGo;
import com.belrovo.framework.widget.XViewPager;
import com.orhanobut.logger.Logger;
import com.rl.commons.utils.ClickUtil;
import com.rl.commons.utils.DateUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class HomeCourseFrag extends BaseYFrag {
    @BindView(R.id.tv_month)
    TextView tvMonth;
    @BindView(R.id.rv_week)
    RecyclerView rvWeek;
    @BindView(R.id.vp_course)
    XViewPager vpCourse;
    @BindView(R.id.ly_club)
    View lyClub;
    @BindView(R.id.tv_club)
    TextView tvClub;
    @BindView(R.id.root_view)
    View rootView;

    private WeekAdapter mWeekAdapter;
    private ChooseDialog<Club> clubDlg;
    /**
     * Current club. It is null until a fetch returns a nonempty list, so pages built after a
     * failed first load get a null club argument.
     */
    private Club mClub;
    /**
     * Reused across fetches: each successful response clears and refills it, and it is handed to
     * the dialog as its list.
     */
    private List<Club> mClubList = new ArrayList<>();
    /**
     * Created in onClubGetOver; the club picker calls setClub on it.
     */
    private MyPageAdapter coursePageAdapter;
    /**
     * Makes initData run at most once, whichever of the two paths in lazyLoad reaches it first.
     */
    private boolean firstShow = true;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_course;
    }

    @Override
    protected void initToolBar() {

    }

    @Override
    protected void initViewsAndEvents() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        //设置RecyclerView 布局
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvWeek.setLayoutManager(layoutManager);
        rvWeek.setItemAnimator(new DefaultItemAnimator());
        mWeekAdapter = new WeekAdapter(getContext(), new ArrayList<WeekDay>());
        rvWeek.setAdapter(mWeekAdapter);
        // Tapping a day highlights it and pages to the same index, since onClubGetOver builds
        // strip items and pager pages in the same order.
        mWeekAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mWeekAdapter.chooseItem(position);
                if (vpCourse != null) {
                    vpCourse.setCurrentItem(position);
                }
            }
        });
        lyClub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Skips taps that ClickUtil.isFastClick flags, and fetches only when no picker
                // dialog is already on screen.
                if (!ClickUtil.isFastClick(getActivity(), v)) {
                    if ((clubDlg == null || clubDlg.getDialog() == null || !clubDlg.getDialog().isShowing())) {
                        OkGo.<LzyResponse<ListDataResonse<Club>>>post(NetUrl.getClubList())
                                .tag(this)
                                .params("page_id", 0)
                                .params("limit", 100)
                                .params("access_token", DataLogic.getAccessToken())
                                .isMultipart(true)       // 强制使用 multipart/form-data 表单上传
                                .execute(new DialogCallback<LzyResponse<ListDataResonse<Club>>>() {

                                    @Override
                                    public void onSuccess(LzyResponse<ListDataResonse<Club>> responseData, Call call, Response response) {
                                        if (responseData.code == 0) {
                                            // Checked again because the request is asynchronous
                                            // and a dialog may have been shown while it was in
                                            // flight.
                                            if (clubDlg == null || clubDlg.getDialog() == null || !clubDlg.getDialog().isShowing()) {
                                                Logger.i("----->club list: " + responseData.data);
                                                if (responseData.data != null) {
                                                    mClubList.clear();
                                                    mClubList.addAll(responseData.data.getList());
                                                    // A single dialog instance is kept and reconfigured
                                                    // on each fetch.
                                                    if (clubDlg == null) {
                                                        clubDlg = new ChooseDialog<>();
                                                    }
                                                    clubDlg.setTitle(getStringForFrag(R.string.choose_club))
                                                            .setListDatas(mClubList).setChoosedItem(mClub)
                                                            .setOnItemChooseListener(new ChooseDialog.OnItemChooseListener<Club>() {
                                                                @Override
                                                                public void onItemChoose(int position, Club data) {
                                                                    // Choosing the club already selected changes
                                                                    // nothing; otherwise the label is updated and the
                                                                    // adapter gets the club together with the page in
                                                                    // view.
                                                                    if (!data.equals(mClub)) {
                                                                        mClub = data;
                                                                        tvClub.setText(mClub.getName());
                                                                        coursePageAdapter.setClub(mClub, vpCourse.getCurrentItem());
                                                                    }
                                                                }
                                                            }).show(getSupportFragmentManager(), "__CLUB_DLG__");
                                                }
                                            }
                                        }

                                    }

                                    @Override
                                    public void onError(Call call, Response response, Exception e) {
                                        super.onError(call, response, e);
                                    }
                                });
                    }
                }
            }
        });
    }


    @Override
    protected void lazyLoad() {
        // When the root is already taller than 100 px and data has not been loaded, load now;
        // otherwise wait for the next global layout pass.
        if (rootView.getHeight() > 100 && firstShow) {
            firstShow = false;
            initData();
        } else {
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removed on its first call so that it fires only once.
                    rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    if (firstShow) {
                        firstShow = false;
                        initData();
                    }

                }
            });
        }
    }

    @Override
    protected void onAttachToContext(Context context) {

    }

    /**
     * Builds the day list and the matching pager pages. initData calls it after a response with
     * code 0 or after an error, so pages carry whatever mClub holds at that moment.
     */
    private void onClubGetOver() {
        List<WeekDay> list = new ArrayList<>();
        Calendar cal = Calendar.getInstance();
        tvMonth.setText(DateUtil.getFormatStr(new SimpleDateFormat("yyyy-MM"), cal.getTimeInMillis()));
        WeekDay week;
        int dayInWeek = cal.get(Calendar.DAY_OF_WEEK);
        // DAY_OF_WEEK runs from Sunday=1 to Saturday=7, so this maps Monday to 0 and Saturday to
        // 5, and Sunday's -1 wraps to 6. For example, Wednesday is 4, giving index 2.
        int curDayIndex = dayInWeek - 2;
        if (curDayIndex < 0) {
            curDayIndex = 6;
        }
        int days = 7;
        // Saturday and Sunday get 14 days, this week and the next, instead of 7.
        if (Calendar.SUNDAY == dayInWeek || Calendar.SATURDAY == dayInWeek) {
            days = 14;
        }
        Fragment[] frags = new Fragment[days];
        CharSequence[] titles = new CharSequence[days];
        // Moves back to this week's Monday, today's index days ago, whatever day the locale's weeks
        // start on.
        cal.add(Calendar.DAY_OF_MONTH, -curDayIndex);
        // Each pass records the day cal points at and then steps cal forward, so the WeekDay and
        // the page at index i are for Monday plus i days.
        for (int i = 0; i < days; i++) {
            week = new WeekDay();
            week.setDay(cal.get(Calendar.DAY_OF_MONTH));
            week.setMonth(cal.get(Calendar.MONTH));
            week.setWeek(cal.get(Calendar.DAY_OF_WEEK));
            week.setStart(DateUtil.getTimeStampDayStart(cal));
            week.setEnd(DateUtil.getTimeStampDayEnd(cal));
            // Days that DateUtil.isBeforeToday reports as past are disabled.
            week.setEnable(!DateUtil.isBeforeToday(cal));
            list.add(week);
            cal.add(Calendar.DAY_OF_MONTH, 1);
            TabCourseFrag frag = new TabCourseFrag();
            Bundle bundle = new Bundle();
            // Each page gets its day and the club as it stands at build time under these keys;
            // later club changes reach pages only through the adapter's setClub.
            bundle.putParcelable("arg_tab_week", week);
            bundle.putParcelable("arg_tab_club", mClub);
            frag.setArguments(bundle);
            frags[i] = frag;
            // Titles are only the page index as text.
            titles[i] = "" + i;
        }
        mWeekAdapter.setNewData(list);
        coursePageAdapter = new MyPageAdapter(getChildFragmentManager(), frags, titles);
        vpCourse.setAdapter(coursePageAdapter);
        // With 6 offscreen pages, a 7-day pager keeps every page alive from any position; with 14
        // pages, distant ones can still be dropped.
        vpCourse.setOffscreenPageLimit(6);
        vpCourse.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the strip in step with swipes and refreshes tvMonth from the chosen day's
                // start, so a week that crosses a month boundary shows the new month.
                rvWeek.scrollToPosition(position);
                mWeekAdapter.chooseItem(position);
                tvMonth.setText(DateUtil.getFormatStr(new SimpleDateFormat("yyyy-MM"), mWeekAdapter.getChoosedItem().getStart()));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Opens on today, since curDayIndex is today's position counted from Monday.
        mWeekAdapter.chooseItem(curDayIndex);
        vpCourse.setCurrentItem(curDayIndex);
    }

    private void initData() {
        // Same club request the picker uses: page 0, up to 100 entries, with the stored access
        // token.
        OkGo.<LzyResponse<ListDataResonse<Club>>>post(NetUrl.getClubList())
                .tag(this)
                .params("page_id", 0)
                .params("limit", 100)
                .params("access_token", DataLogic.getAccessToken())
                .isMultipart(true)       // 强制使用 multipart/form-data 表单上传
                .execute(new DialogCallback<LzyResponse<ListDataResonse<Club>>>() {

                    @Override
                    public void onSuccess(LzyResponse<ListDataResonse<Club>> responseData, Call call, Response response) {
                        if (responseData.code == 0) {
                            Logger.i("----->club list: " + responseData.data);
                            if (responseData.data != null) {
                                mClubList.clear();
                                // Only a nonempty list replaces mClub with its first entry; an
                                // empty or null list leaves the previous club and label as they
                                // were.
                                if (responseData.data.getList() != null && !responseData.data.getList().isEmpty()) {
                                    mClubList.addAll(responseData.data.getList());
                                    mClub = mClubList.get(0);
                                    tvClub.setText(mClub.getName());
                                }
                            }
                            // The days are built even when the club list is empty.
                            onClubGetOver();
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // On failure the schedule is still built, using mClub as it stands, which
                        // may be null.
                        onClubGetOver();
                    }
                });
    }
}
