/*
 * Screen with a tab strip over a pager of booked-course pages supplied by CoursePageAdapter.
 * Building the pager waits until the root view has a usable height. If the root is already taller
 * than 100 pixels, the pager is built at once. Otherwise, a one-shot global layout listener builds
 * it after the first layout pass. The firstShow flag makes sure the setup runs at most once on
 * either path.
 */
package com.velritix.yplus.ui.aty;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.velritix.yplus.R;
import com.velritix.yplus.adapter.CoursePageAdapter;
import com.velritix.yplus.base.BaseYAty;
import com.velritix.yplus.ui.widget.PagerSlidingTabStrip;
import com.belrovo.framework.widget.XViewPager;

/**
 * 已预约的课程
 */
public class AppointmentCourseAty extends BaseYAty {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.root_view)
    LinearLayout rootView;
    @BindView(R.id.tabs)
    PagerSlidingTabStrip tabs;
    @BindView(R.id.vp_course)
    XViewPager mViewPager;

    private CoursePageAdapter mAdapter;
    private boolean firstShow = true;
    @BindView(R.id.layout_all)
    LinearLayout layoutAll;

    @Override
    protected int getLayoutId() {
        return R.layout.aty_appointment_course;
    }

    /**
     * Returns layoutAll as the base class's vary target view.
     */
    @Override
    public View getVaryTargetView() {
        return layoutAll;
    }

    @Override
    protected void initToolBar() {
        tvTitle.setText(R.string.item_course);
        initCommonToolBar(toolbar);
    }

    @Override
    protected void initViewsAndEvents() {
        // Before the first layout the height is usually 0, so in that case the listener branch
        // does the setup instead.
        if (rootView.getHeight() > 100 && firstShow) {
            firstShow = false;
            initData();
        } else {
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener is removed first so later layout passes do not run setup again;
                    // removeGlobalOnLayoutListener is the older, deprecated name of
                    // removeOnGlobalLayoutListener.
                    rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    if (firstShow) {
                        firstShow = false;
                        refreshData();
                    }
                }
            });
        }
    }

    private void initData() {
        int tabTextSize = getResources().getDimensionPixelSize(R.dimen.text_13);
        mAdapter = new CoursePageAdapter(getSupportFragmentManager());
        //给ViewPager设置适配器
        mViewPager.setAdapter(mAdapter);
        // Keeps up to two pages on each side of the current one alive, instead of the default one.
        mViewPager.setOffscreenPageLimit(2);
        tabs.setTextSize(tabTextSize);
        tabs.setViewPager(mViewPager);
    }

    @Override
    protected void onClickView(View v) {

    }

    /**
     * Only delegates to initData, so both branches in initViewsAndEvents build the same pager.
     */
    private void refreshData() {
        initData();
    }

}
