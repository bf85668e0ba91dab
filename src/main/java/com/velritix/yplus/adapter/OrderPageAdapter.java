/*
 * Provides four pages of order lists for a ViewPager, one per order status. titles and states are
 * parallel arrays. Position i is titled titles[i] and gets a new OrderListFrag whose "arg_tab"
 * argument is states[i]. The page count follows titles.length, so both arrays must stay aligned in
 * length and order.
 */
package com.velritix.yplus.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.velritix.yplus.MyApp;
import com.velritix.yplus.R;
import com.velritix.yplus.constants.Constants;
import com.velritix.yplus.ui.frag.OrderListFrag;
import com.rl.commons.log.XLog;

public class OrderPageAdapter extends FragmentPagerAdapter {
    /**
     * Titles are read from the application context once, when the adapter is constructed.
     */
    String[] titles = {
            MyApp.context().getString(R.string.order_all),
            MyApp.context().getString(R.string.order_pending_pay),
            MyApp.context().getString(R.string.order_shipped),
            MyApp.context().getString(R.string.order_cancel)
    };
    int[] states = {
            Constants.OrderStatus.ALL,
            Constants.OrderStatus.PENDING_PAY,
            Constants.OrderStatus.SHIPPED,
            Constants.OrderStatus.CANCEL
    };


    public OrderPageAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Called by FragmentPagerAdapter only when no fragment already exists for the position, so
        // a new fragment is created each time.
        return getFrag(position);
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }


    private OrderListFrag getFrag(int position) {
        OrderListFrag frag = new OrderListFrag();
        Bundle bundle = new Bundle();
        // For example, position 1 gives the fragment PENDING_PAY under the key "arg_tab".
        bundle.putInt("arg_tab", states[position]);
        XLog.w(" -------------states: " +states[position]);
        frag.setArguments(bundle);
        return frag;
    }

}
