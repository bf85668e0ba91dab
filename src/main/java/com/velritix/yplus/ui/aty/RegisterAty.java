/*
 * Registers a new account with a phone number, an SMS verification code and a password entered
 * twice. The send-code button validates the number, locks the number field and the button, starts
 * a 60-second countdown on the handler and requests a code. The OK button validates all fields and
 * posts the registration. The countdown lives entirely in handler messages of one type, so
 * stopSendCode and onDestroy end it by removing those messages. On a successful registration the
 * phone and password are returned to the caller as result extras before the activity finishes.
 */
package com.velritix.yplus.ui.aty;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;

import com.velritix.yplus.R;
import com.velritix.yplus.base.BaseYAty;
import com.velritix.yplus.constants.Constants;
import com.velritix.yplus.net.NetUrl;
import com.velritix.yplus.net.callback.DialogCallback;
import com.velritix.yplus.net.model.LzyResponse;
import com.lzy.okgo.OkGo;
import com.belrovo.framework.widget.XEditText;
import com.orhanobut.logger.Logger;
import com.rl.commons.BaseApp;
import com.rl.commons.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class RegisterAty extends BaseYAty {
  @BindView(R.id.tv_title)
  TextView tvTitle;
  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.et_user)
  XEditText etUser;
  @BindView(R.id.et_code)
  XEditText etCode;
  @BindView(R.id.et_pwd)
  XEditText etPwd;
  @BindView(R.id.et_pwd_again)
  XEditText etPwdAgain;
  @BindView(R.id.btn_ok)
  Button btnOk;
  @BindView(R.id.btn_send_code)
  Button btnSendCode;
  @BindView(R.id.tv_forget_pwd)
  TextView tvForgetPwd;
  @BindView(R.id.cb_login_item)
  CheckBox checkbox;
  @BindView(R.id.tv_tips)
  TextView tvTips;

    /**
     * The only message type the handler uses; every countdown tick carries it, with the remaining
     * seconds in arg1.
     */
    private static final int what_check_code = 0x01;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case what_check_code:
                    // Each tick shows the remaining seconds and posts the next tick one second
                    // later with arg1 lowered by one. Starting from 60, the button shows 60 down
                    // to 1, and the tick with 0 arrives about 60 seconds after the first.
                    int second = msg.arg1;
                    if (second > 0) {
                        btnSendCode.setText(second + getString(R.string.second));
                        btnSendCode.setSelected(true);

                        Message message = handler.obtainMessage();
                        message.what = what_check_code;
                        message.arg1 = second - 1;
                        handler.sendMessageDelayed(message, 1000);
                    } else {
                        // When the countdown ends, the number field and the button are re-enabled
                        // only if the current text is an 11-character valid mobile number.
                        // Otherwise they stay disabled, while the label and selected state are
                        // still reset.
                        if (!TextUtils.isEmpty(etUser.getText()) && etUser.getText().length() == 11 && StringUtils.isMobileNO(etUser.getText().toString())) {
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
    protected int getLayoutId() {
        return R.layout.aty_register;
    }

    @Override
    protected void initToolBar() {
        tvTitle.setText(R.string.str_register);
        initCommonToolBar(toolbar);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Drops pending ticks so none is handled after the activity is destroyed.
    handler.removeMessages(what_check_code);
  }

  @Override
  protected void initViewsAndEvents() {
    btnSendCode.setOnClickListener(this);
    btnOk.setOnClickListener(this);
    tvForgetPwd.setOnClickListener(this);
    tvTips.setOnClickListener(this);
    // btnOk is enabled only while the checkbox is checked, so registration cannot be submitted
    // with it unchecked.
    checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                btnOk.setEnabled(true);
            } else {
                btnOk.setEnabled(false);
            }
        }
    });
  }

    @Override
    protected void onClickView(View v) {
        // All four inputs are read and trimmed before the switch, so every click reads them, even
        // clicks that use none. Leading or trailing spaces in the passwords are ignored both in
        // the comparison and in the request.
        final String phoneStr = etUser.getText().toString().trim();
        final String codeStr = etCode.getText().toString().trim();
        final String pwdStr = etPwd.getText().toString().trim();
        String pwdAgainStr = etPwdAgain.getText().toString().trim();

        switch (v.getId()) {
            case R.id.tv_tips:   //网站协议
                Bundle agreementBundle = new Bundle();
                agreementBundle.putInt("key_agreement_id", Constants.AgreementID.user_agreement);
                gotoActivity(AgreementAty.class, agreementBundle);
                break;

            case R.id.tv_forget_pwd:  // 忘记密码
                Bundle bundle = new Bundle();
                bundle.putBoolean("from_register", true);
                gotoActivity(PwdResetAty.class, bundle);
                break;

            // The countdown and field locking start before the request is sent, so the button is
            // disabled even if the request later fails; onError then resets it through
            // stopSendCode.
            case R.id.btn_send_code:
                if (StringUtils.isMobileNO(phoneStr)) {
                    onSendCheckCodeSuccess();
                    getCode(phoneStr);
                } else {
                    BaseApp.showToast(getString(R.string.phone_numer_error));
                }
                break;

            case R.id.btn_ok:
                // Checks run in this order and stop at the first failure with a toast: empty
                // phone, invalid phone, empty code, either password empty, then passwords not
                // equal.
                if (StringUtils.isEmpty(phoneStr)) {
                    BaseApp.showToast(getString(R.string.hint_mobile));
                    return;
                }
                if (!StringUtils.isMobileNO(phoneStr)) {
                    BaseApp.showToast(getString(R.string.phone_numer_error));
                    return;
                }

                if (StringUtils.isEmpty(codeStr)) {
                    BaseApp.showToast(getString(R.string.hint_verification_code));
                    return;
                }

                if (StringUtils.isEmpty(pwdStr) || StringUtils.isEmpty(pwdAgainStr)) {
                    BaseApp.showToast(getString(R.string.hint_password));
                    return;
                }
                if (!pwdStr.equals(pwdAgainStr)) {
                    BaseApp.showToast(getString(R.string.two_pwd_different));
                    return;
                }
                registerUser(phoneStr, codeStr, pwdStr);
                break;
            default:
                break;
        }
    }

    private void registerUser(final String phone, String code, final String pwd) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("sms_code", code);
        params.put("password", pwd);
        Logger.i("params--->: phone=" + phone);
        OkGo.<LzyResponse<Void>>post(NetUrl.registerUser())
                .tag(this)
                .params(params)
                .isMultipart(true)
                .execute(new DialogCallback<LzyResponse<Void>>(this) {

                    @Override
                    public void onSuccess(LzyResponse<Void> responseData, Call call, Response response) {
                        // Any successful response stops the countdown, whatever its code, so the
                        // send-code button is reset 100 ms later.
                        stopSendCode();
                        // On code 0 the server message is shown and fromIntent is returned with
                        // RESULT_OK, carrying the phone and password under key_register_phone and
                        // key_register_pwd; then the activity finishes. Any other code only shows
                        // the message and keeps the screen open.
                        if (responseData.code == 0) {
                            BaseApp.showToast(responseData.message);

                            setResult(RESULT_OK, fromIntent);
                            fromIntent.putExtra("key_register_phone", phone);
                            fromIntent.putExtra("key_register_pwd", pwd);
                            finish();
                        } else {
                            BaseApp.showToast(responseData.message);
                        }
                    }
                });
    }


    //获取验证码
    private void getCode(String phone) {
        OkGo.<LzyResponse<Void>>post(NetUrl.getSmsCode())
                .tag(this)
                .params("phone", phone)
                .isMultipart(true)
                .execute(new DialogCallback<LzyResponse<Void>>(this) {
                    @Override
                    public void onSuccess(LzyResponse<Void> responseData, Call call, Response response) {
                        // Codes 0 and 1001 get local messages, and any other code shows the
                        // server's message. None of these branches stops the countdown.
                        if (responseData.code == 0) {
                            BaseApp.showToast(getString(R.string.errcode_success));
                        } else if (responseData.code == 1001) {
                            BaseApp.showToast(R.string.phone_numer_format_error);
                        } else {
                            BaseApp.showToast(responseData.message);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // A failed request ends the countdown early instead of waiting out the 60
                        // seconds.
                        stopSendCode();
                        BaseApp.showToast(e.toString());
                    }
                });
    }

    /**
     * 发送短信成功
     */
    private void onSendCheckCodeSuccess() {
        // Locks the number field and the button, then posts the first tick at once with arg1 = 60.
        etUser.setEnabled(false);
        btnSendCode.setEnabled(false);
        Message message = handler.obtainMessage();
        message.arg1 = 60;
        message.what = what_check_code;
        handler.sendMessage(message);
    }

    /**
     * 停止发送校验码
     */
    private void stopSendCode() {
        // Pending ticks are removed first so the running countdown cannot post again. Then a tick
        // with 0 seconds is scheduled 100 ms later, which runs the handler's reset branch.
        handler.removeMessages(what_check_code);

        Message message = handler.obtainMessage();
        message.arg1 = 0;
        message.what = what_check_code;
        handler.sendMessageDelayed(message, 100);
    }
}
