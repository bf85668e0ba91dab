/*
 * Runs a single screen that either changes the account password or changes the bound phone number,
 * chosen by a boolean intent extra read once at start-up. `initViewsAndEvents` shows the fields
 * for the chosen mode, and `onClickView` validates the input and calls `pwdUpdate` or
 * `phoneUpdate`. The send-code button starts a 60-second countdown and requests an SMS code at the
 * same moment. A Handler drives the countdown by re-posting a message every second. `stopSendCode`
 * cuts the countdown short through the same message and restores the button, and `onDestroy`
 * cancels any pending tick.
 */
package com.velritix.yplus.ui.aty;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.velritix.yplus.R;
import com.velritix.yplus.base.BaseYAty;
import com.velritix.yplus.logic.DataLogic;
import com.velritix.yplus.net.NetUrl;
import com.velritix.yplus.net.callback.DialogCallback;
import com.velritix.yplus.net.model.LzyResponse;
import com.lzy.okgo.OkGo;
import com.belrovo.framework.widget.XEditText;
import com.rl.commons.BaseApp;
import com.rl.commons.utils.StringUtils;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 手机号修改 密码修改
 */
public class PwdPhoneUpdateAty extends BaseYAty {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ly_toolbar)
    AppBarLayout lyToolbar;
    @BindView(R.id.et_old_pwd)
    XEditText etOldPwd;
    @BindView(R.id.et_user)
    XEditText etUser;
    @BindView(R.id.layout_code)
    LinearLayout layoutCode;
    @BindView(R.id.et_code)
    XEditText etCode;
    @BindView(R.id.btn_send_code)
    Button btnSendCode;
    @BindView(R.id.code_line)
    View codeLine;
    @BindView(R.id.et_pwd)
    XEditText etPwd;
    @BindView(R.id.et_pwd_again)
    XEditText etPwdAgain;
    @BindView(R.id.btn_ok)
    Button btnOk;


    /**
     * Set only in `initViewsAndEvents`. When the extra is absent it stays false, which means
     * phone-change mode.
     */
    private boolean isUpdatePwd = false;
    public static final String IS_UPDATE_PWD = "is_Update_Pwd";

    /**
     * The single message code used by the countdown. The posting, re-posting and removal calls all
     * rely on this same value, so they stay in step.
     */
    private static final int what_check_code = 0x01;

    @Override
    protected int getLayoutId() {
        return R.layout.aty_pwd_phone_update;
    }

    @Override
    protected void initToolBar() {
        initCommonToolBar(toolbar);
    }

    @Override
    protected void initViewsAndEvents() {

        isUpdatePwd = fromIntent.getBooleanExtra(IS_UPDATE_PWD,false);
        if(isUpdatePwd){
            tvTitle.setText(R.string.item_update_pwd);
            etOldPwd.setVisibility(View.VISIBLE);

            etUser.setVisibility(View.GONE);
            layoutCode.setVisibility(View.GONE);
            codeLine.setVisibility(View.GONE);
        }else{
            tvTitle.setText(R.string.item_update_phone);
            etOldPwd.setVisibility(View.GONE);

            etUser.setVisibility(View.VISIBLE);
            layoutCode.setVisibility(View.VISIBLE);
            codeLine.setVisibility(View.VISIBLE);
        }

        btnSendCode.setOnClickListener(this);
        btnOk.setOnClickListener(this);
    }
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case what_check_code:
                    int second = msg.arg1;
                    if (second > 0) {
                        btnSendCode.setText(second + getString(R.string.second));
                        btnSendCode.setSelected(true);
                        Message message = handler.obtainMessage();
                        message.what = what_check_code;
                        message.arg1 = second - 1;
                        handler.sendMessageDelayed(message, 1000);
                    } else {
                        // Re-enables the button and the phone field only when the field holds an
                        // 11-character number that passes `isMobileNO`. Otherwise both keep the
                        // disabled state set by `onSendCheckCodeSuccess`.
                        if (!TextUtils.isEmpty(etUser.getText()) && etUser.getText().length() == 11
                                && StringUtils.isMobileNO(etUser.getText().toString())) {
                            btnSendCode.setEnabled(true);
                            etUser.setEnabled(true);
                        }
                        btnSendCode.setText(getString(R.string.retrieve_code));
                        btnSendCode.setSelected(false);
                    }
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the self-re-posting countdown chain. Without this, ticks would keep updating the
        // button after the screen is destroyed.
        handler.removeMessages(what_check_code);
    }


    @Override
    protected void onClickView(View v) {

        // Every field is read and trimmed on every click, whichever button was pressed, so input
        // made only of spaces counts as empty in the checks below.
        String oldPwdStr = etOldPwd.getText().toString().trim();

        String phoneStr = etUser.getText().toString().trim();
        String codeStr = etCode.getText().toString().trim();

        String pwdStr = etPwd.getText().toString().trim();
        String pwdAgainStr = etPwdAgain.getText().toString().trim();
        switch (v.getId()) {
            case R.id.btn_send_code:
                if (StringUtils.isMobileNO(phoneStr)) {
                    // The countdown starts before the request is sent. If the request fails,
                    // `getCode`'s error path calls `stopSendCode` to undo it.
                    onSendCheckCodeSuccess();
                    getCode(phoneStr);
                } else {
                    BaseApp.showToast(getString(R.string.phone_numer_error));
                }
                break;
            case R.id.btn_ok:
                // The checks run in order, and the first one that fails shows a toast and returns
                // without sending anything. The mode-specific checks come first, then the shared
                // new-password checks.
                if (!isUpdatePwd) {//修改手机号
                    if (StringUtils.isEmpty(phoneStr)) {//手机号
                        BaseApp.showToast(getString(R.string.hint_mobile));
                        return;
                    }
                    if (!StringUtils.isMobileNO(phoneStr)) {//手机号
                        BaseApp.showToast(getString(R.string.phone_numer_error));
                        return;
                    }
                    if (StringUtils.isEmpty(codeStr)) {//验证码
                        BaseApp.showToast(getString(R.string.hint_verification_code));
                        return;
                    }
                } else {//修改密码
                    if (StringUtils.isEmpty(oldPwdStr)) {//原密码
                        BaseApp.showToast(getString(R.string.hint_password));
                        return;
                    }
                }

                if (StringUtils.isEmpty(pwdStr) || StringUtils.isEmpty(pwdAgainStr)) {//密码
                    BaseApp.showToast(getString(R.string.hint_password));
                    return;
                }
                // Compares the two new passwords after trimming and requires an exact,
                // case-sensitive match.
                if (!pwdStr.equals(pwdAgainStr)) {//两次密码
                    BaseApp.showToast(getString(R.string.two_pwd_different));
                    return;
                }

                if(isUpdatePwd){
                    pwdUpdate(oldPwdStr, pwdStr);
                }else{
                    phoneUpdate(phoneStr, codeStr, pwdStr);
                }
                break;
        }
    }

    /**
     * 修改密码
     */
    private void pwdUpdate(String oldPwd, String newPwd) {
        // Sends the old and new passwords together with the stored access token. The server's
        // message is shown whatever the result, and the screen closes only when the returned code
        // is 0.
        OkGo.<LzyResponse<Void>>post(NetUrl.pwdUpdate()).tag(this)
                .params("access_token", DataLogic.getAccessToken())
                .params("password_old", oldPwd)
                .params("password_new", newPwd)
                .isMultipart(true).execute(new DialogCallback<LzyResponse<Void>>(this) {
            @Override
            public void onSuccess(LzyResponse<Void> responseData, Call call, Response response) {
                BaseApp.showToast(responseData.message);
                if (responseData.code == 0) {
                    finish();
                }
            }
        });
    }

    /**
     * 修改手机号
     */
    private void phoneUpdate(String phone, String code, String pwd) {
        OkGo.<LzyResponse<Void>>post(NetUrl.phoneUpdate()).tag(this)
                .params("access_token", DataLogic.getAccessToken())
                .params("phone_new", phone)
                .params("sms_code", code)
                .params("password_new", pwd)
                .isMultipart(true).execute(new DialogCallback<LzyResponse<Void>>(this) {
            @Override
            public void onSuccess(LzyResponse<Void> responseData, Call call, Response response) {
                // Resets the countdown on every successful response, including a rejection with a
                // non-zero code, so the user can request a new code.
                stopSendCode();
                BaseApp.showToast(responseData.message);
                if (responseData.code == 0) {
                    finish();
                }
            }

        });
    }


    private void getCode(String phone) {
        // Posts only the phone number. A non-zero code shows the server's message but leaves the
        // countdown running. A transport error resets the countdown and shows the exception text.
        OkGo.<LzyResponse<Void>>post(NetUrl.getSmsCode()).tag(this)
                .params("phone", phone)
                .isMultipart(true).execute(new DialogCallback<LzyResponse<Void>>(this) {
            @Override
            public void onSuccess(LzyResponse<Void> responseData, Call call, Response response) {
                if (responseData.code == 0) {
                    BaseApp.showToast(getString(R.string.errcode_success));
                } else {
                    BaseApp.showToast(responseData.message);
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                stopSendCode();
                BaseApp.showToast(e.toString());
            }
        });
    }

    /* 发送验证码成功*/

    private void onSendCheckCodeSuccess() {
        // Locks the phone field so the number can't change while a code for it is pending.
        etUser.setEnabled(false);

        btnSendCode.setEnabled(false);
        Message message = handler.obtainMessage();
        message.arg1 = 60;
        message.what = what_check_code;
        // Posts the first tick at once with 60 seconds remaining, so the button label changes
        // straight away.
        handler.sendMessage(message);
    }

    private void stopSendCode() {
        // Drops any pending tick, then posts one with `arg1` 0 after 100 ms. That sends the
        // handler into its reset branch, which restores the button text and may re-enable the
        // button.
        handler.removeMessages(what_check_code);
        Message message = handler.obtainMessage();
        message.arg1 = 0;
        message.what = what_check_code;
        handler.sendMessageDelayed(message, 100);
    }
}
