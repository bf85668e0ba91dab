/*
 * Shows the school screen as three swipeable tabs, one list fragment per school type. The pager
 * and tab strip are built only once the root layout has real size. That happens either at once, if
 * the layout is already measured, or from a one-shot global layout listener. Both paths share the
 * firstShow flag, so the pages are built at most once.
 */
package com.velritix.yplus.ui.aty;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.velritix.yplus.MyApp;
import com.velritix.yplus.R;
import com.velritix.yplus.adapter.MyPageAdapter;
import com.velritix.yplus.base.BaseYAty;
import com.velritix.yplus.constants.Constants;
import com.velritix.yplus.ui.frag.TabSchoolFrag;
import com.velritix.yplus.ui.widget.PagerSlidingTabStrip;
import com.belrovo.framework.widget.XViewPager;
import com.rl.commons.log.XLog;

/**
 * 学院
 */
public class DetailSchoolAty extends BaseYAty {

    @BindView(R.id.root_view)
    LinearLayout rootView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.vp_school)
    XViewPager vpSchool;
    @BindView(R.id.layout_all)
    LinearLayout lyAll;
    @BindView(R.id.tabs)
    PagerSlidingTabStrip tabs;

    private MyPageAdapter schoolPageAdapter;
    /**
     * Cleared by whichever path builds the tabs first, and it stays false for the rest of the
     * activity's life.
     */
    private boolean firstShow = true;

    @Override
    protected View getVaryTargetView() {
        return lyAll;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_detail_school;
    }

    @Override
    protected void initToolBar() {
        initCommonToolBar(toolbar);
        tvTitle.setText(R.string.y_course);
    }

    @Override
    protected void initViewsAndEvents() {
        // A height above 100 pixels is taken as a sign that layout has finished. Otherwise
        // building is put off until the next layout pass.
        if (rootView.getHeight() > 100 && firstShow) { // view already initialized
            firstShow = false;
            initData();
        } else {
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @SuppressWarnings("deprecation")
                @Override
                public void onGlobalLayout() {
                    // Removed before any work, so the frequent later layout passes do not rebuild
                    // the pages.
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
        // Titles and type constants are parallel arrays: index 0 pairs the teacher-training title
        // with TYPE_TEACHER_TRAIN, 1 the workplace title and 2 the small-class title. Reordering
        // one array without the other mislabels the tabs.
        String[] tabTitles = new String[]{MyApp.context().getString(R.string.str_teacher_train), MyApp.context().getString(R.string.str_workplace), MyApp.context().getString(R.string.str_small_class)};
        int[] tabStates = new int[]{Constants.SchoolType.TYPE_TEACHER_TRAIN, Constants.SchoolType.TYPE_WORKPLACE, Constants.SchoolType.TYPE_SMALL_CLASS};
        Fragment[] fragments = new Fragment[tabStates.length];
        for (int i = 0; i < tabStates.length; i++) {
            TabSchoolFrag schoolFrag = new TabSchoolFrag();
            Bundle bundle = new Bundle();
            // Each fragment receives its school type under the arg_tab key.
            bundle.putInt("arg_tab", tabStates[i]);
            XLog.w(" -------------states: " + tabStates[i]);
            schoolFrag.setArguments(bundle);
            fragments[i] = schoolFrag;
        }
        schoolPageAdapter = new MyPageAdapter(getSupportFragmentManager(), fragments, tabTitles);
        vpSchool.setAdapter(schoolPageAdapter);
        // With three pages, a limit of 3 keeps every tab's fragment alive from any position, so
        // switching tabs does not recreate them.
        vpSchool.setOffscreenPageLimit(3);
        // The dimension resource is resolved to whole pixels before it is passed to the strip.
        int textSize = getResources().getDimensionPixelSize(R.dimen.text_15);
        tabs.setTextSize(textSize);
        tabs.setViewPager(vpSchool);
    }

    @Override
    protected void onClickView(View v) {

    }

    private void refreshData() {
        initData();
    }
}
