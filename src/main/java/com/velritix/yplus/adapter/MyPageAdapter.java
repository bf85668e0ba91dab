package com.velritix.yplus.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.velritix.yplus.bean.Club;
import com.velritix.yplus.ui.frag.TabCourseFrag;

/**
 * Pages the given fragment instances, titled by the given titles (same index).
 */
public class MyPageAdapter extends FragmentPagerAdapter {

    private final Fragment[] fragments;
    private final CharSequence[] titles;

    public MyPageAdapter(FragmentManager fm, Fragment[] fragments, CharSequence[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    /**
     * Hands the club to every course page, the current one first. Each page reloads, and its
     * arguments keep the club, so a page whose view is created again later reads the new club.
     */
    public void setClub(Club club, int currentIndex) {
        for (int i = 0; i < fragments.length; i++) {
            int index = (currentIndex + i) % fragments.length;
            if (fragments[index] instanceof TabCourseFrag) {
                TabCourseFrag frag = (TabCourseFrag) fragments[index];
                Bundle args = frag.getArguments();
                if (args != null) {
                    args.putParcelable(TabCourseFrag.ARG_TAB_CLUB, club);
                }
                frag.setClub(club);
            }
        }
    }
}
