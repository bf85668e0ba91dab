/*
 * Shows the user's orders as tabbed pages of a pager, but builds the pager and its tabs only once
 * the root view has a real size. If the root view is already taller than 100 pixels when setup
 * runs, the pages are built at once; otherwise the build waits for the first global layout pass.
 * The firstShow flag makes the build happen once on either path. The base class is given the
 * layout, toolbar title and target view through the overridden methods.
 */
package com.velritix.yplus.ui.aty;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.velritix.yplus.R;
import com.velritix.yplus.adapter.OrderPageAdapter;
import com.velritix.yplus.base.BaseYAty;
import com.velritix.yplus.ui.widget.PagerSlidingTabStrip;
import com.belrovo.framework.widget.XViewPager;

public class MyOrderAty extends BaseYAty {
    @BindView(R.id.toolbar)
    Toolbar  toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tabs)
    PagerSlidingTabStrip tabs;
    @BindView(R.id.vp_order_list)
    XViewPager  mViewPager;
    @BindView(R.id.layout_all)
    LinearLayout layoutAll;
    @BindView(R.id.root_view)
    LinearLayout rootView;

    /**
     * Whether the pages still have to be set up on the first layout
     */
    private boolean firstShow = true;

    private OrderPageAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.aty_my_order;
    }

    @Override
    protected void initToolBar() {
        tvTitle.setText(R.string.item_order);
        initCommonToolBar(toolbar);
    }

    @Override
    protected void onClickView(View v) {

    }

    @Override
    public View getVaryTargetView() {
        return layoutAll;
    }

    @Override
    protected void initViewsAndEvents() {
        // Both conditions must hold to build now; a root of 100 pixels or less (for example 0
        // before layout) sends control to the listener instead.
        if(rootView.getHeight() > 100 && firstShow){
            firstShow = false;
            initData();
        }else{
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself at once, so later layout passes do not call it
                    // again. Unlike the direct path, it builds without checking the height.
                    rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    if(firstShow){
                        firstShow = false;
                        refreshData();
                    }
                }
            });
        }
    }

    private void initData(){
        int tabTextSize = getResources().getDimensionPixelSize(R.dimen.text_13);
        mAdapter = new OrderPageAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        // Keeps three pages on each side of the current one alive instead of rebuilding them when
        // tabs are switched.
        mViewPager.setOffscreenPageLimit(3);//缓存页面

        // Text size is read as whole pixels from the dimension resource and set before the strip
        // is bound to the pager.
        tabs.setTextSize(tabTextSize);
        tabs.setViewPager(mViewPager);
    }


    /**
     * Only delegates to initData, so both paths build the pages the same way.
     */
    private void refreshData(){
        initData();
    }
}
