/*
 * Drives every screen's setup and teardown in a fixed order and offers shared helpers. onCreate
 * records the starting intent, registers the screen, subscribes to the event bus if asked, then
 * sets and binds the layout before calling the subclass hooks; onDestroy undoes these steps. Bus
 * events arrive on the main thread and go to onXEventRecv, clicks go to onClickView, and each
 * permission result goes to the callback saved under its request code. The load dialog lives in a
 * single field, so at most one exists at a time.
 */
package com.velritix.yplus.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.menu.ActionMenuItemView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rl.commons.BaseApp;
import com.rl.commons.bean.EdwinEvent;
import com.rl.commons.interf.PermissionResultCallback;
import com.rl.commons.utils.AppManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of every screen: binds the layout, registers with AppManager (and with the event bus when
 * isBindEventBusHere()), then runs initPrepareData, initToolBar and initViewsAndEvents. A screen
 * whose initPrepareData returns false finishes at once.
 */
public abstract class BaseYAty extends AppCompatActivity implements View.OnClickListener {

    /**
     * Holds the simple name of the running subclass, not of this base class.
     */
    protected String TAG = getClass().getSimpleName();

    /**
     * The intent that started this screen, set before initPrepareData.
     */
    protected Intent fromIntent;

    private Unbinder mUnbinder;
    private ProgressDialog mLoadDialog;
    /**
     * Callbacks waiting for a permission result, keyed by request code; an entry is removed when
     * its result arrives.
     */
    private final SparseArray<PermissionResultCallback> mPermissionCallbacks = new SparseArray<>();

    /**
     * Shows the long-pressed menu item's title as a toast.
     */
    protected View.OnLongClickListener mMenuItemLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            // Action menu items carry their title in their item data; other views fall back to
            // their content description.
            CharSequence title = v instanceof ActionMenuItemView
                    ? ((ActionMenuItemView) v).getItemData().getTitle() : v.getContentDescription();
            if (TextUtils.isEmpty(title)) {
                // Returning false leaves the long press unconsumed when there is nothing to show.
                return false;
            }
            BaseApp.showToast(title.toString());
            return true;
        }
    };

    protected abstract int getLayoutId();

    protected abstract void initToolBar();

    protected abstract void initViewsAndEvents();

    protected abstract void onClickView(View v);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before any hook runs, so initPrepareData can read it.
        fromIntent = getIntent();
        AppManager.getInstance().addActivity(this);
        if (isBindEventBusHere()) {
            // Registered before the layout and the hooks, so events posted while the hooks run are
            // already received. onDestroy unregisters under the same condition.
            EventBus.getDefault().register(this);
        }
        setContentView(getLayoutId());
        // Binding needs the content view set just above, because it looks the fields up among the
        // screen's views.
        mUnbinder = ButterKnife.bind(this);
        if (!initPrepareData()) {
            // Calling finish() here still leads to onDestroy, which unbinds, unregisters and
            // removes the screen, so the earlier steps are undone.
            finish();
            return;
        }
        initToolBar();
        initViewsAndEvents();
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed first so that a dialog still showing doesn't outlive its screen.
        hideLoadDialog();
        if (isBindEventBusHere()) {
            EventBus.getDefault().unregister(this);
        }
        if (mUnbinder != null) {
            // Unbinding clears the bound view fields; setting the field to null prevents a second
            // unbind, which would throw.
            mUnbinder.unbind();
            mUnbinder = null;
        }
        AppManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    /**
     * Reads what the screen needs from fromIntent; false ends the screen.
     */
    protected boolean initPrepareData() {
        return true;
    }

    protected boolean isBindEventBusHere() {
        return false;
    }

    protected View getVaryTargetView() {
        return null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EdwinEvent<?> event) {
        // Null events are dropped, so subclasses never receive one.
        if (event != null) {
            onXEventRecv(event);
        }
    }

    protected void onXEventRecv(EdwinEvent<?> event) {
    }

    public void postEdwinEvent(int eventCode) {
        EventBus.getDefault().post(new EdwinEvent<>(eventCode));
    }

    public void postEdwinEvent(int eventCode, Object data) {
        EventBus.getDefault().post(new EdwinEvent<>(eventCode, data));
    }

    @Override
    public void onClick(View v) {
        onClickView(v);
    }

    public Activity getActivity() {
        return this;
    }

    /**
     * Makes the toolbar the action bar, without its title; the navigation button closes the
     * screen.
     */
    protected void initCommonToolBar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    protected void gotoActivity(Class<?> clazz) {
        gotoActivity(clazz, null);
    }

    protected void gotoActivity(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    protected void gotoActivityForResult(Class<?> clazz, int requestCode) {
        gotoActivityForResult(clazz, requestCode, null);
    }

    protected void gotoActivityForResult(Class<?> clazz, int requestCode, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * Shows a modal progress dialog; it can be cancelled with Back only when a cancel listener is
     * given.
     */
    protected void showLoadDialog(String message, DialogInterface.OnCancelListener cancelListener,
                                  DialogInterface.OnDismissListener dismissListener) {
        // Any earlier dialog is closed first, so repeated calls leave only one dialog.
        hideLoadDialog();
        mLoadDialog = new ProgressDialog(this);
        mLoadDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mLoadDialog.setMessage(message);
        mLoadDialog.setCanceledOnTouchOutside(false);
        // Touches outside never cancel the dialog, whatever listener is given.
        mLoadDialog.setCancelable(cancelListener != null);
        mLoadDialog.setOnCancelListener(cancelListener);
        mLoadDialog.setOnDismissListener(dismissListener);
        mLoadDialog.show();
    }

    protected void hideLoadDialog() {
        if (mLoadDialog != null && mLoadDialog.isShowing()) {
            mLoadDialog.dismiss();
        }
        // Cleared even when the dialog is not showing, so a later hide or show starts from
        // nothing.
        mLoadDialog = null;
    }

    /**
     * Calls back at once when every permission is held; otherwise asks for the missing ones and
     * calls back from onRequestPermissionsResult (granted only if all were granted).
     */
    protected void checkPermission(String[] permissions, int requestCode, PermissionResultCallback callback) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            // For example, with three permissions of which one is not granted, only that one is
            // requested.
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onPermissionGranted();
        } else {
            // The callback is saved under the request code. A second request with the same code
            // replaces the earlier callback, which is then never called.
            mPermissionCallbacks.put(requestCode, callback);
            ActivityCompat.requestPermissions(this, missing.toArray(new String[missing.size()]), requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for codes that were not requested through checkPermission find no callback and
        // are ignored.
        PermissionResultCallback callback = mPermissionCallbacks.get(requestCode);
        if (callback == null) {
            return;
        }
        mPermissionCallbacks.remove(requestCode);
        // An empty result, as when the request is interrupted, counts as denied. Otherwise a
        // single refused permission denies the whole set.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            callback.onPermissionGranted();
        } else {
            callback.onPermissionDenied();
        }
    }
}
