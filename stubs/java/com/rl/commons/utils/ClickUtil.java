/*
 * Stand-in for the maker's common library (com.rl.commons), not served by any registry.
 * Written from this app's callers: only the members the app uses.
 */
package com.rl.commons.utils;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Guards against double taps.
 */
public class ClickUtil {

    private static final long MIN_INTERVAL = 500;

    private static WeakReference<View> sLastView = new WeakReference<>(null);
    private static long sLastTime;

    /**
     * @return true when this is a repeated tap on the same view within {@link #MIN_INTERVAL} ms
     */
    public static synchronized boolean isFastClick(Context context, View view) {
        long now = SystemClock.elapsedRealtime();
        boolean fast = view != null && sLastView.get() == view && now - sLastTime < MIN_INTERVAL;
        sLastView = new WeakReference<>(view);
        sLastTime = now;
        return fast;
    }
}
