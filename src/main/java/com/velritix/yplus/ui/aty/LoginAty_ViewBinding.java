/*
 * Binds the login screen: a banner inside an XRelativeLayout, user and password XEditText inputs,
 * a checkbox, login and register buttons, a tips text, a forgot-password text and a ScrollView.
 * Unbind clears all ten fields and then the target, and throws if it already ran.
 */
package com.velritix.yplus.ui.aty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velritix.yplus.R;
import com.belrovo.framework.widget.XEditText;
import com.belrovo.framework.widget.XRelativeLayout;
import com.youth.banner.Banner;

public class LoginAty_ViewBinding<T extends LoginAty> implements Unbinder {
  protected T target;

  @UiThread
  public LoginAty_ViewBinding(T target, View source) {
    this.target = target;

    // Each field is found by its own id in source. checkbox is matched by cb_login_item and
    // lyBanner by ly_banner, so the layout ids, not the field names, decide which views are taken.
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.cb_login_item, "field 'checkbox'", CheckBox.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", Button.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", XEditText.class);
    target.etUser = Utils.findRequiredViewAsType(source, R.id.et_user, "field 'etUser'", XEditText.class);
    target.btnRegister = Utils.findRequiredViewAsType(source, R.id.btn_register, "field 'btnRegister'", Button.class);
    // scroll must be a ScrollView in the layout; a different scrolling container with this id
    // fails the type check and aborts binding.
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", ScrollView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.tvForgetPwd = Utils.findRequiredViewAsType(source, R.id.tv_forget_pwd, "field 'tvForgetPwd'", TextView.class);
    target.lyBanner = Utils.findRequiredViewAsType(source, R.id.ly_banner, "field 'lyBanner'", XRelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBanner = null;
    target.checkbox = null;
    target.btnLogin = null;
    target.etPwd = null;
    target.etUser = null;
    target.btnRegister = null;
    target.scroll = null;
    target.tvTips = null;
    target.tvForgetPwd = null;
    target.lyBanner = null;

    this.target = null;
  }
}
