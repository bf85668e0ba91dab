/*
 * Builds a three-tab pager of commodity lists (club card, course, activity). Each tab is a
 * TabCommodityFrag that receives its goods type through the arg_tab argument. The pager is built
 * only once, the first time lazyLoad finds the root view laid out. The filter icon is visible only
 * on the first tab; tapping it opens a popup whose four entries call filterData on the first tab's
 * fragment with 0 to 3. Bus events switch the pager to a given tab. firstFrag, the filter click
 * listener and the page listener exist only after initData has run.
 */
package com.velritix.yplus.ui.frag;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.view.menu.MenuPopupHelper;
import android.support.v7.widget.PopupMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.velritix.yplus.MyApp;
import com.velritix.yplus.R;
import com.velritix.yplus.adapter.MyPageAdapter;
import com.velritix.yplus.base.BaseYFrag;
import com.velritix.yplus.constants.Constants;
import com.velritix.yplus.ui.widget.PagerSlidingTabStrip;
import com.belrovo.framework.widget.CustomPopWindow;
import com.belrovo.framework.widget.XViewPager;
import com.rl.commons.bean.EdwinEvent;
import com.rl.commons.log.XLog;

import java.lang.reflect.Field;

public class HomeCommodityFrag extends BaseYFrag {

    @BindView(R.id.root_view)
    LinearLayout rootView;
    @BindView(R.id.tabs)
    PagerSlidingTabStrip tabs;
    @BindView(R.id.vp_commodity_list)
    XViewPager vpCommodity;
    @BindView(R.id.goods_filter)
    ImageView mGoodsFilter;

    /**
     * Guarantees that initData runs at most once, whether it is called directly or from the layout
     * listener.
     */
    private boolean firstShow = true;

    private MyPageAdapter commodityAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_commodity;
    }

    @Override
    protected void initToolBar() {

    }

    @Override
    protected void initViewsAndEvents() {

    }

    @Override
    protected void onAttachToContext(Context context) {

    }

    @Override
    protected void lazyLoad() {
        // A root height over 100 px is taken to mean layout has happened. The else branch also
        // runs once firstShow is false; in that case the listener it adds removes itself and does
        // nothing.
        if (rootView.getHeight() > 100 && firstShow) {
            firstShow = false;
            initData();
        } else {
            // wait until the root view has been laid out before building the tabs
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {

                        @Override
                        public void onGlobalLayout() {

                            // Removing the listener first makes it a one-shot, so later layout
                            // passes do not call it again.
                            rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                            if (firstShow) {
                                firstShow = false;

                                initData();
                            }
                        }
                    });
        }
    }

    /**
     * Builds a PopupMenu offering the same four filter codes as handleLogic, all applied to the
     * first tab's fragment.
     */
    private void showMenu() {
        PopupMenu popup = new PopupMenu(getActivity(), mGoodsFilter);
        popup.getMenuInflater().inflate(R.menu.goods_menu, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                switch (item.getItemId()) {
                    case R.id.menu_all:
                        firstFrag.filterData(0);
                        break;
                    case R.id.menu_bao_shi:
                        firstFrag.filterData(1);
                        break;
                    case R.id.menu_ci_ka:
                        firstFrag.filterData(2);
                        break;
                    case R.id.menu_quan_yi_ka:
                        firstFrag.filterData(3);
                        break;
                    default:
                        break;
                }

                // Returns true for every item, including unmatched ones, so each click is reported
                // as handled.
                return true;
            }
        });

        try {
            // Reads PopupMenu's private mPopup field to reach its MenuPopupHelper. If the field is
            // missing or cannot be accessed, the exception is printed and the menu still shows,
            // without forced icons.
            Field mPopup = popup.getClass().getDeclaredField("mPopup");
            mPopup.setAccessible(true);
            MenuPopupHelper menuPopupHelper = (MenuPopupHelper) mPopup.get(popup);
            //设置是否显示图标
            menuPopupHelper.setForceShowIcon(true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        popup.show();
    }


    private void initData() {

        //商品筛选
        mGoodsFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap inflates a fresh content view and builds a new popup. It is stored in
                // mCustomPopWind so that the item listener can dismiss it.
                View contentView = LayoutInflater.from(getActivity())
                        .inflate(R.layout.goods_filter_popwindow_layout, null);
                handleLogic(contentView);
                mCustomPopWind = new CustomPopWindow.PopupWindowBuilder(getActivity())
                        .setView(contentView)
                        .create()
                        .showAsDropDown(mGoodsFilter, 0, 0);
            }
        });

        // titles and states are indexed together, so tab i gets title i and type states[i]. Index
        // 0, the club card tab, is the one the filter and the tab-0 event refer to.
        String[] titles = {MyApp.context().getString(R.string.str_club_card),
                MyApp.context().getString(R.string.str_course),
                MyApp.context().getString(R.string.goods_event)};
        int[] states = {Constants.GoodsType.TYPE_CLUB_CARD, Constants.GoodsType.TYPE_COURSE_CARD, Constants.GoodsType.TYPE_ACTIVITY};

        Fragment[] frags = new Fragment[3];

        for (int i = 0; i < 3; i++) {
            TabCommodityFrag tabCommodityFrag = new TabCommodityFrag();

            Bundle bundle = new Bundle();
            bundle.putInt("arg_tab", states[i]);
            XLog.w(" -------------states: " + states[i]);
            tabCommodityFrag.setArguments(bundle);

            frags[i] = tabCommodityFrag;
        }

        // Keeps a reference to the first tab's fragment, since every filter choice is sent to it,
        // and calls setClube(true) on it.
        firstFrag = (TabCommodityFrag) frags[0];
        firstFrag.setClube(true);
        commodityAdapter = new MyPageAdapter(getChildFragmentManager(), frags, titles);
        vpCommodity.setAdapter(commodityAdapter);
        // With three pages, a limit of 3 keeps every tab's fragment alive, so switching tabs does
        // not recreate them.
        vpCommodity.setOffscreenPageLimit(3);

        int tabTextSize =
                getResources().getDimensionPixelSize(R.dimen.text_15);
        tabs.setTextSize(tabTextSize);
        tabs.setViewPager(vpCommodity);


        tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // The filter icon shows only on page 0, because filterData is wired only to
                // firstFrag.
                if (position == 0) {
                    mGoodsFilter.setVisibility(View.VISIBLE);
                } else {
                    mGoodsFilter.setVisibility(View.GONE);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    TabCommodityFrag firstFrag;

    @Override
    protected boolean isBindEventBusHere() {
        // Opts into the event bus so that onXEventRecv receives events.
        return true;
    }

    @Override
    protected void onXEventRecv(EdwinEvent<?> event) {
        super.onXEventRecv(event);
        XLog.e(TAG, "receive event code : " + event.getEventCode() + " , desc: " + Constants.getEventDesc(event.getEventCode()));
        // Page indices follow the tab order set in initData; other event codes are ignored.
        switch (event.getEventCode()) {
            case Constants.EdwinEventType.EVENT_GOTO_TAB_COMMODITY_CLUBCARD:
                vpCommodity.setCurrentItem(0);
                break;
            case Constants.EdwinEventType.EVENT_GOTO_TAB_COMMODITY_COURSE:
                vpCommodity.setCurrentItem(1);
                break;
            case Constants.EdwinEventType.EVENT_GOTO_TAB_COMMODITY_ACTIVITY:
                vpCommodity.setCurrentItem(2);
                break;
        }
    }

    /**
     * The most recent filter popup; it stays null until the filter icon is first tapped.
     */
    CustomPopWindow mCustomPopWind;

    private void handleLogic(View contentView) {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any item tap closes the popup before the filter is applied.
                if (mCustomPopWind != null) {
                    mCustomPopWind.dissmiss();
                }
                // menu1 to menu4 map to filter codes 0 to 3, the same mapping showMenu uses.
                switch (v.getId()) {
                    case R.id.menu1:
                        firstFrag.filterData(0);
                        break;
                    case R.id.menu2:
                        firstFrag.filterData(1);
                        break;
                    case R.id.menu3:
                        firstFrag.filterData(2);
                        break;
                    case R.id.menu4:
                        firstFrag.filterData(3);
                        break;
                }
            }
        };

        contentView.findViewById(R.id.menu1).setOnClickListener(listener);
        contentView.findViewById(R.id.menu2).setOnClickListener(listener);
        contentView.findViewById(R.id.menu3).setOnClickListener(listener);
        contentView.findViewById(R.id.menu4).setOnClickListener(listener);
    }
}
