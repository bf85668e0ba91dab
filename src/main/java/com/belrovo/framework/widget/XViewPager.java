/*
 * When the flag is false, both touch handlers report each event as unused, so a swipe neither
 * starts nor continues a drag while setCurrentItem still works.
 */
package com.belrovo.framework.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose swipe paging can be turned off; pages then change only in code.
 */
public class XViewPager extends ViewPager {

    private boolean mEnableScroll = true;

    public XViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEnableScroll(boolean enableScroll) {
        mEnableScroll = enableScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Declining to intercept passes the touches on to the page's children, so taps inside a
        // page keep working.
        return mEnableScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mEnableScroll && super.onTouchEvent(ev);
    }
}
