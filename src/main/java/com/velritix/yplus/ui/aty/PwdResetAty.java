/*
 * Runs password recovery. The user enters a phone number, requests an SMS code, and sets a new
 * password that is posted together with that code. The screen reuses the registration layout and
 * hides the checkbox, tips and forgot-password views it doesn't need. A Handler counts down 60
 * seconds after each code request by re-posting a message every second, and `stopSendCode` resets
 * that countdown. After a successful reset, the screen also closes the registration screen when it
 * was opened with the FROM_REGISTER extra.
 */
package com.velritix.yplus.ui.aty;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;

import com.velritix.yplus.R;
import com.velritix.yplus.base.BaseYAty;
import com.velritix.yplus.net.NetUrl;
import com.velritix.yplus.net.callback.DialogCallback;
import com.velritix.yplus.net.model.LzyResponse;
import com.lzy.okgo.OkGo;
import com.belrovo.framework.widget.XEditText;
import com.rl.commons.BaseApp;
import com.rl.commons.utils.AppManager;
import com.rl.commons.utils.StringUtils;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 密码找回
 */
public class PwdResetAty extends BaseYAty {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_user)
    XEditText etUser;

    @BindView(R.id.et_code)
    XEditText etCode;
    @BindView(R.id.btn_send_code)
    Button btnSendCode;

    @BindView(R.id.et_pwd)
    XEditText etPwd;
    @BindView(R.id.et_pwd_again)
    XEditText etPwdAgain;

    @BindView(R.id.cb_login_item)
    CheckBox checkbox;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.tv_forget_pwd)
    TextView tvForgetPwd;
    @BindView(R.id.btn_ok)
    Button btnOk;

    /**
     * Read once from the intent in `initViewsAndEvents`, and false when the extra is missing. It
     * is used only to decide whether RegisterAty is also finished after a successful reset.
     */
    private boolean isFromRegister = false;
    public static final String FROM_REGISTER = "from_register";

    private static final int what_check_code = 0x01;

    @Override
    protected int getLayoutId() {
        // Shares the registration layout, so every bound id above must exist in `aty_register`.
        return R.layout.aty_register;
    }

    @Override
    protected void initToolBar() {
        // The title is set here, not in the layout, because the shared layout belongs to
        // registration.
        tvTitle.setText(R.string.str_forget_password);
        initCommonToolBar(toolbar);
    }


    @Override
    protected void initViewsAndEvents() {

        isFromRegister = fromIntent.getBooleanExtra(FROM_REGISTER,false);

        btnSendCode.setOnClickListener(this);
        btnOk.setOnClickListener(this);

        // Hides the registration-only views of the shared layout so that only the recovery fields
        // stay visible.
        tvForgetPwd.setVisibility(View.GONE);
        checkbox.setVisibility(View.GONE);
        tvTips.setVisibility(View.GONE);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any pending countdown tick so that the re-posting chain stops once the screen is
        // gone.
        handler.removeMessages(what_check_code);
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
                        // Unlocks the button and phone field only when the field holds an
                        // 11-character number that `isMobileNO` accepts. Otherwise they stay
                        // disabled.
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
    protected void onClickView(View v) {

        // Values are trimmed before validation, so leading and trailing spaces are neither checked
        // nor sent.
        String phoneStr = etUser.getText().toString().trim();
        String codeStr = etCode.getText().toString().trim();

        String pwdStr = etPwd.getText().toString().trim();
        String pwdAgainStr = etPwdAgain.getText().toString().trim();
        switch (v.getId()) {
            case R.id.btn_send_code:
                if (StringUtils.isMobileNO(phoneStr)) {
                    onSendCheckCodeSuccess();
                    getCode(phoneStr);
                } else {
                    BaseApp.showToast(getString(R.string.phone_numer_error));
                }
                break;
            case R.id.btn_ok:
                // The checks run in order: phone present, phone valid, code present, passwords
                // present, passwords equal. The first one that fails shows its toast and returns
                // before any request is made.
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

                if (StringUtils.isEmpty(pwdStr) || StringUtils.isEmpty(pwdAgainStr)) {//密码
                    BaseApp.showToast(getString(R.string.hint_password));
                    return;
                }
                if (!pwdStr.equals(pwdAgainStr)) {//两次密码
                    // Passes the string resource id directly, whereas the other checks pass a
                    // resolved string.
                    BaseApp.showToast(R.string.two_pwd_different);
                    return;
                }

                pwdReset(phoneStr, codeStr, pwdStr);
                break;
        }
    }

    /**
     * 重置密码
     */
    private void pwdReset(String phone, String code, String pwd) {
        // Posts the phone, code and new password with no access token. On any successful response
        // the countdown is stopped. A non-zero code shows the server's message and leaves the
        // screen open.
        OkGo.<LzyResponse<Void>>post(NetUrl.pwdReset()).tag(this)
                .params("phone", phone)
                .params("sms_code", code)
                .params("password", pwd)
                .isMultipart(true).execute(new DialogCallback<LzyResponse<Void>>(this) {
            @Override
            public void onSuccess(LzyResponse<Void> responseData, Call call, Response response) {
                stopSendCode();
                if (responseData.code == 0) {
                    // With FROM_REGISTER set, RegisterAty is finished through AppManager before
                    // this screen closes.
                    if(isFromRegister)AppManager.getInstance().finishActivity(RegisterAty.class);
                    finish();
                } else {
                    BaseApp.showToast(responseData.message);
                }
            }

        });
    }

    private void getCode(String phone) {
        OkGo.<LzyResponse<Void>>post(NetUrl.getSmsCode()).tag(this)
                .params("phone", phone)
                .isMultipart(true).execute(new DialogCallback<LzyResponse<Void>>(this) {
            @Override
            public void onSuccess(LzyResponse<Void> responseData, Call call, Response response) {
                if (responseData.code == 0) {
                    BaseApp.showToast(getString(R.string.errcode_success));
                } else if (responseData.code == 1001) {
                    BaseApp.showToast(getString(R.string.phone_numer_format_error));
                } else
                    BaseApp.showToast(responseData.message);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // A transport error resets the countdown at once, so the user can retry without
                // waiting the full 60 seconds.
                stopSendCode();
                BaseApp.showToast(e.toString());
            }
        });
    }

    /**
     * 发送验证码成功
     */
    private void onSendCheckCodeSuccess() {
        etUser.setEnabled(false);

        btnSendCode.setEnabled(false);
        Message message = handler.obtainMessage();
        message.arg1 = 60;
        message.what = what_check_code;
        // Starts the countdown at 60 by posting the first tick immediately, after locking the
        // phone field and the button.
        handler.sendMessage(message);
    }

    private void stopSendCode() {
        handler.removeMessages(what_check_code);
        Message message = handler.obtainMessage();
        message.arg1 = 0;
        message.what = what_check_code;
        // Posts a tick with `arg1` 0 after 100 ms. The handler then takes its reset branch and may
        // re-enable the button.
        handler.sendMessageDelayed(message, 100);
    }
}
