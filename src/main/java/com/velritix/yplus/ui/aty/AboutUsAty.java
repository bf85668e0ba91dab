/*
 * Screen that shows the app version and a customer-service number, and lets the user call that
 * number. Tapping the number goes through onClickView, which asks for the CALL_PHONE permission.
 * Once it is granted, a confirm dialog appears, and its positive button runs callPhone. The call
 * intent fires only after the permission is granted and the user confirms. A denied permission
 * does nothing, and any exception from starting the call is logged instead of propagating.
 */
package com.velritix.yplus.ui.aty;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.velritix.yplus.R;
import com.velritix.yplus.base.BaseYAty;
import com.orhanobut.logger.Logger;
import com.rl.commons.interf.PermissionResultCallback;
import com.rl.commons.utils.AppDevice;
import com.velritix.yplus.constants.Constants;

/**
 * 关于我们
 */
public class AboutUsAty extends BaseYAty {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_copyright)
    TextView tvCopyright;

    /**
     * 打电话返回的requestCode
     */
    private static final int REQUEST_CODE_FOR_CALL_PHONE = 11445;

    @Override
    protected int getLayoutId() {
        return R.layout.aty_about_us;
    }

    @Override
    protected void initToolBar() {
        tvTitle.setText(R.string.item_about_us);
        initCommonToolBar(toolbar);
    }

    @Override
    protected void initViewsAndEvents() {
        // The version name from AppDevice is inserted into the text_version format string.
        tvVersion.setText(getString(R.string.text_version, AppDevice.getVersionName()));
        // The displayed number, the dialog content and the tel: URI in callPhone all use
        // Constants.PHONE.
        tvPhone.setText(getString(R.string.text_phone, Constants.PHONE));
        // This activity is the listener, so the tap reaches onClickView below through the base
        // class.
        tvPhone.setOnClickListener(this);
    }

    @Override
    protected void onClickView(View v) {
        switch (v.getId()) {
            case R.id.tv_phone:
                // The permission check comes first because the call action places the call
                // directly and needs CALL_PHONE; the request code tags this particular permission
                // request.
                checkPermission(new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CODE_FOR_CALL_PHONE, new PermissionResultCallback() {
                    @Override
                    public void onPermissionGranted() {
                        new MaterialDialog.Builder(getActivity())
                                .title("客服电话")
                                .content(Constants.PHONE)
                                .positiveText(R.string.text_calling)
                                .negativeText(R.string.str_cancel)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        // startActivity can throw, for example when no app handles
                                        // the intent, so the failure is caught and logged rather
                                        // than crashing the dialog callback.
                                        try {
                                            callPhone();
                                        } catch (Exception e) {
                                            Logger.e("Failed to invoke call" + e.toString());
                                        }
                                    }
                                })
                                .show();
                    }
                    // A denial is ignored: no message is shown and no call is made.
                    @Override
                    public void onPermissionDenied() {

                    }
                });
                break;
            default:
                break;
        }
    }


    /**
     * 拨打电话
     */
    private void callPhone() {
        Intent intent = new Intent();
        // This string is the value of Intent.ACTION_CALL, which dials at once rather than opening
        // the dialer for the user to confirm.
        intent.setAction("android.intent.action.CALL");
        // The tel: scheme marks the data as a phone number for the call action.
        intent.setData(Uri.parse("tel:" + Constants.PHONE));
        startActivity(intent);
    }

}
