/*
 * Hosts the app's five main pages in a pager and keeps a row of five tab views in step with
 * whichever page is shown. initViewsAndEvents builds the fragments, the adapter and the tab list.
 * After that the page can change from a tab click, from a relaunch intent carrying an int "type"
 * extra, or from an event-bus event, and each of these only calls setCurrentItem. The pager's
 * page-change listener then calls selectTab, so the tab highlight follows the page rather than the
 * click. The TAB_ constants index both the tab list and the fragment array, so all three must stay
 * in the same order.
 */
package com.velritix.yplus.ui.aty;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.velritix.yplus.R;
import com.velritix.yplus.adapter.MyPageAdapter;
import com.velritix.yplus.base.BaseYAty;
import com.velritix.yplus.constants.Constants;
import com.velritix.yplus.ui.frag.HomeActivityFrag;
import com.velritix.yplus.ui.frag.HomeCommodityFrag;
import com.velritix.yplus.ui.frag.HomeCourseFrag;
import com.velritix.yplus.ui.frag.HomepageFrag;
import com.velritix.yplus.ui.frag.PersonalFrag;
import com.belrovo.framework.widget.XViewPager;
import com.rl.commons.bean.EdwinEvent;
import com.rl.commons.log.XLog;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseYAty {

    /**
     * Page indexes used for setCurrentItem and for mTabs; each value must match the position of
     * its tab in mTabs and of its fragment in the array built in initViewsAndEvents, e.g.
     * TAB_COMMODITY 2 selects frags[2], the commodity page, and mTabs.get(2), tabCommodity.
     */
    private final static int TAB_HOMEPAGE = 0;
    private final static int TAB_COURSE = 1;
    private final static int TAB_COMMODITY = 2;
    private final static int TAB_ACTIVITY = 3;
    private final static int TAB_PERSONAL = 4;

    @BindView(R.id.vp_main)
    XViewPager vpMain;

    @BindView(R.id.tv_homepage)
    TextView tvHomepage;
    @BindView(R.id.tab_homepage)
    RelativeLayout tabHomepage;
    @BindView(R.id.tv_course)
    TextView tvCourse;
    @BindView(R.id.tab_course)
    RelativeLayout tabCourse;

    @BindView(R.id.tv_commodity)
    TextView tvCommodity;
    @BindView(R.id.tab_commodity)
    RelativeLayout tabCommodity;
    @BindView(R.id.tv_activity)
    TextView tvActivity;
    @BindView(R.id.tab_activity)
    RelativeLayout tabActivity;
    @BindView(R.id.tv_personal)
    TextView tvPersonal;
    @BindView(R.id.tab_personal)
    RelativeLayout tabPersonal;

    /**
     * Tab container views in page order; selectTab toggles their selected state, and the list's
     * size also sets how many pages the pager keeps attached.
     */
    private List<View> mTabs = new ArrayList<>();

    //----------------------------------主菜单Fragment
    private HomepageFrag fragHomePage;//首页
    private HomeCourseFrag fragCourse;//课程
    private HomeCommodityFrag fragCommodity;//商品选购
    private HomeActivityFrag fragActivity;//活动
    private PersonalFrag fragPersonal;//个人中心
    //----------------------------------end.

    private MyPageAdapter mAdapter;//viewpager的适配器

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * Handles a relaunch of the already running screen. setIntent replaces the stored intent so
     * getIntent reads the new extras instead of those from the first launch. A "type" of 1 shows
     * the commodity page, 2 shows the personal page and then opens MyOrderAty on top, and any
     * other value, including the default 0 when the extra is absent, leaves the page unchanged.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        int type = getIntent().getIntExtra("type", 0);
        switch (type) {
            case 1:
                vpMain.setCurrentItem(TAB_COMMODITY);
                break;
            case 2:
                vpMain.setCurrentItem(TAB_PERSONAL);
                gotoActivity(MyOrderAty.class);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initToolBar() {

    }

    /**
     * Sets up tabs, fragments and pager. mTabs is cleared first so a repeat call does not add the
     * five tabs twice, and each fragment is created only while its field is still null, so a
     * repeat call reuses the same instances.
     */
    @Override
    protected void initViewsAndEvents() {
        mTabs.clear();
        mTabs.add(tabHomepage);
        mTabs.add(tabCourse);
        mTabs.add(tabCommodity);
        mTabs.add(tabActivity);
        mTabs.add(tabPersonal);
        if (fragHomePage == null) {
            fragHomePage = new HomepageFrag();
        }
        if (fragCourse == null) {
            fragCourse = new HomeCourseFrag();
        }
        if (fragCommodity == null) {
            fragCommodity = new HomeCommodityFrag();
        }
        if (fragActivity == null) {
            fragActivity = new HomeActivityFrag();
        }
        if (fragPersonal == null) {
            fragPersonal = new PersonalFrag();
        }
        // The fragment and title arrays follow the TAB_ order, and the adapter receives them in
        // that order for the pages.
        Fragment[] frags = {fragHomePage, fragCourse, fragCommodity, fragActivity, fragPersonal};
        CharSequence[] titles = {
                getString(R.string.str_homepage),
                getString(R.string.str_course),
                getString(R.string.str_commodity),
                getString(R.string.str_activity),
                getString(R.string.str_personal)};
        mAdapter = new MyPageAdapter(getSupportFragmentManager(), frags, titles);
        vpMain.setAdapter(mAdapter);
        // The limit is 5, more than the 4 neighbours any page can have, so all five fragments stay
        // attached when switching pages.
        vpMain.setOffscreenPageLimit(mTabs.size());
        vpMain.setCurrentItem(TAB_HOMEPAGE);
        vpMain.setEnableScroll(false);

        // The highlight is set by hand here because the page-change listener is registered only
        // afterwards, so the initial setCurrentItem(TAB_HOMEPAGE) cannot reach selectTab.
        selectTab(TAB_HOMEPAGE);
        vpMain.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every page change, whatever caused it, updates the tab highlight here.
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Registers the activity itself as the click listener for all five tabs; their ids are the
        // cases handled in onClickView.
        tabHomepage.setOnClickListener(this);
        tabCourse.setOnClickListener(this);
        tabCommodity.setOnClickListener(this);
        tabActivity.setOnClickListener(this);
        tabPersonal.setOnClickListener(this);
    }

    /**
     * Maps a tab id to its page index; the highlight changes later through onPageSelected rather
     * than here.
     */
    @Override
    protected void onClickView(View v) {
        switch (v.getId()) {
            case R.id.tab_homepage:
                vpMain.setCurrentItem(TAB_HOMEPAGE);
                break;
            case R.id.tab_course:
                vpMain.setCurrentItem(TAB_COURSE);
                break;
            case R.id.tab_commodity:
                vpMain.setCurrentItem(TAB_COMMODITY);
                break;
            case R.id.tab_activity:
                vpMain.setCurrentItem(TAB_ACTIVITY);
                break;
            case R.id.tab_personal:
                vpMain.setCurrentItem(TAB_PERSONAL);
                break;
            default:
                break;
        }
    }

    /**
     * 选择某个tab
     */
    private void selectTab(int position) {
        // Positions past the end are ignored, e.g. 5 with five tabs; otherwise every tab is
        // cleared and only the one at position is marked selected, so exactly one tab is
        // highlighted.
        if (mTabs == null || mTabs.size() <= position)
            return;
        for (View view : mTabs) {
            view.setSelected(false);
        }
        mTabs.get(position).setSelected(true);
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    /**
     * Switches pages in response to bus events after the base handling and a log line. The four
     * commodity-related codes all land on the commodity page, the course code lands on the course
     * page, and other codes are ignored.
     */
    @Override
    protected void onXEventRecv(EdwinEvent<?> event) {
        super.onXEventRecv(event);
        XLog.e(TAG, "receive event code : " + event.getEventCode() + " , desc: " + Constants.getEventDesc(event.getEventCode()));
        switch (event.getEventCode()) {
            case Constants.EdwinEventType.EVENT_GOTO_TAB_COURSE:
                vpMain.setCurrentItem(TAB_COURSE);
                break;
            case Constants.EdwinEventType.EVENT_GOTO_TAB_COMMODITY:
            case Constants.EdwinEventType.EVENT_GOTO_TAB_COMMODITY_ACTIVITY:
            case Constants.EdwinEventType.EVENT_GOTO_TAB_COMMODITY_COURSE:
            case Constants.EdwinEventType.EVENT_GOTO_TAB_COMMODITY_CLUBCARD:
                vpMain.setCurrentItem(TAB_COMMODITY);
                break;
            default:
                break;
        }
    }
}
