/*
 * Shows the member's cards on two swipeable pages, club cards and course cards, under a tab strip.
 * Both list fragments receive the same ARG_SET_OR_CHOOSE string copied from the launching intent,
 * so the caller decides the mode for both lists. The pager is built by initData only once:
 * immediately if the root view is already laid out, or otherwise on its first global layout.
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

import com.velritix.yplus.R;
import com.velritix.yplus.adapter.MyPageAdapter;
import com.velritix.yplus.base.BaseYAty;
import com.velritix.yplus.ui.frag.ClubCardListFrag;
import com.velritix.yplus.ui.frag.CourseCardListFrag;
import com.velritix.yplus.ui.widget.PagerSlidingTabStrip;
import com.belrovo.framework.widget.XViewPager;
import com.orhanobut.logger.Logger;

public class MemberCardAty extends BaseYAty {

    /**
     * Extra key read from the launching intent and reused as the argument key for both fragments;
     * MemberDetailAty also passes "choose" under it.
     */
    public static final String ARG_SET_OR_CHOOSE = "arg_set_or_choose";

    @BindView(R.id.root_view)
    LinearLayout rootView;

    @BindView(R.id.layout_all)
    LinearLayout layoutAll;
    @BindView(R.id.tabs)
    PagerSlidingTabStrip tabs;
    @BindView(R.id.vp_member)
    XViewPager mViewPager;

    private ClubCardListFrag fragClubCard;
    private CourseCardListFrag fragCourseCard;

    private MyPageAdapter mAdapter;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Set false on the first build so neither path in initViewsAndEvents builds the pager a second
     * time.
     */
    private boolean firstShow = true;

    @Override
    protected int getLayoutId() {
        return R.layout.aty_member_card;
    }

    @Override
    public View getVaryTargetView() {
        return layoutAll;
    }

    @Override
    protected void initToolBar() {
        tvTitle.setText(R.string.item_member_card);
        initCommonToolBar(toolbar);
    }

    @Override
    protected void initViewsAndEvents() {
        // A root taller than 100 px is taken as already laid out, so the pager is built at once;
        // otherwise the build waits for the next layout pass, e.g. a height of 0 before the first
        // layout goes to the listener.
        if (rootView.getHeight() > 100 && firstShow) {
            firstShow = false;
            initData();
        } else {
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself first so later layout passes do not call it
                    // again.
                    rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    if (firstShow) {
                        firstShow = false;
                        refreshData();
                    }
                }
            });
        }
    }

    @Override
    protected void onClickView(View v) {
    }

    private void initData() {
        Logger.i("setOrChoose----------->:" + fromIntent.getStringExtra(ARG_SET_OR_CHOOSE));
        // Fragments are created and given arguments only while their fields are null; if initData
        // ran again, the existing instances and their arguments would be kept.
        if (fragClubCard == null) {
            fragClubCard = new ClubCardListFrag();
            Bundle bundle = new Bundle();
            bundle.putString(ARG_SET_OR_CHOOSE, fromIntent.getStringExtra(ARG_SET_OR_CHOOSE));
            fragClubCard.setArguments(bundle);
        }
        if (fragCourseCard == null) {
            fragCourseCard = new CourseCardListFrag();
            Bundle bundle = new Bundle();
            bundle.putString(ARG_SET_OR_CHOOSE, fromIntent.getStringExtra(ARG_SET_OR_CHOOSE));
            fragCourseCard.setArguments(bundle);
        }
        Fragment[] frags = {fragClubCard, fragCourseCard};
        CharSequence[] titles = {
                getString(R.string.member_card_hall),
                getString(R.string.member_card_college)};
        mAdapter = new MyPageAdapter(getSupportFragmentManager(), frags, titles);
        mViewPager.setAdapter(mAdapter);
        // A limit of 2 covers both pages, so neither list is dropped when switching tabs.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setEnableScroll(true);
        mViewPager.setCurrentItem(0);
        int tabTextSize = getResources().getDimensionPixelSize(R.dimen.text_15);
        tabs.setTextSize(tabTextSize);
        // Attached after setAdapter, so the strip is linked to a pager that already has both
        // pages.
        tabs.setViewPager(mViewPager);
    }


    private void refreshData() {
        initData();
    }
}
