/*
 * Provides five pages of course lists for a ViewPager, one page per course status. titles and
 * states are parallel arrays. Position i gets title i and a new MyCourseListFrag whose "arg_tab"
 * argument is states[i]. The page count is taken from titles, so both arrays must keep the same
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
import com.velritix.yplus.ui.frag.MyCourseListFrag;
import com.rl.commons.log.XLog;

public class CoursePageAdapter extends FragmentPagerAdapter {
    /**
     * Resolved once, when the adapter is constructed, from the application context.
     */
    String[] titles = {
            MyApp.context().getString(R.string.course_all),
            MyApp.context().getString(R.string.course_book),
            MyApp.context().getString(R.string.course_signed),
            MyApp.context().getString(R.string.course_not_sign),
            MyApp.context().getString(R.string.course_subscribe)
    };
    int[] states = {
            Constants.CourseStatus.ALL,
            Constants.CourseStatus.APPOINTMENT,
            Constants.CourseStatus.SIGNED_IN,
            Constants.CourseStatus.NOT_SIGN,
            Constants.CourseStatus.SUBSCRIBE
    };


    public CoursePageAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when its FragmentManager holds no fragment for the
        // position yet, so each call builds a new fragment.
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


    private MyCourseListFrag getFrag(int position) {
        MyCourseListFrag frag = new MyCourseListFrag();
        Bundle bundle = new Bundle();
        // The fragment receives its status filter under the key "arg_tab"; position 2, for
        // example, passes SIGNED_IN.
        bundle.putInt("arg_tab", states[position]);
        XLog.w(" -------------states: " +states[position]);
        frag.setArguments(bundle);
        return frag;
    }

}
