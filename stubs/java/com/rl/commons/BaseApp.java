/*
 * Stand-in for the maker's common library (com.rl.commons), not served by any registry.
 * Written from this app's callers: only the members the app uses.
 */
package com.rl.commons;

import android.app.Application;
import android.content.Context;
import android.widget.Toast;

/**
 * Application base: keeps the running instance and shows short toasts from anywhere.
 */
public class BaseApp extends Application {

    private static BaseApp sInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
    }

    public static Context context() {
        return sInstance;
    }

    public static void showToast(String msg) {
        Toast.makeText(context(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(int resId) {
        Toast.makeText(context(), resId, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(String msg, int xOffset, int yOffset, int gravity) {
        Toast toast = Toast.makeText(context(), msg, Toast.LENGTH_SHORT);
        toast.setGravity(gravity, xOffset, yOffset);
        toast.show();
    }
}
