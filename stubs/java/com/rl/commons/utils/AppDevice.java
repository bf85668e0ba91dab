/*
 * Stand-in for the maker's common library (com.rl.commons), not served by any registry.
 * Written from this app's callers: only the members the app uses.
 */
package com.rl.commons.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.rl.commons.BaseApp;

/**
 * Facts about the installed app and the device.
 */
public class AppDevice {

    public static String getVersionName() {
        Context context = BaseApp.context();
        try {
            String name = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static int getScreenWidth() {
        return BaseApp.context().getResources().getDisplayMetrics().widthPixels;
    }
}
