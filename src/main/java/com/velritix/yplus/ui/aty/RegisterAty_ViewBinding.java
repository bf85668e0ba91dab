/*
 * Fills RegisterAty's eleven view fields from the inflated layout by resource id, and empties them
 * again on unbind. The same ids and types are bound as for the password-reset screen, including
 * the checkbox taken from cb_login_item. Binding must happen on the UI thread once the layout
 * exists.
 */
package com.velritix.yplus.ui.aty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velritix.yplus.R;
import com.belrovo.framework.widget.XEditText;

public class RegisterAty_ViewBinding<T extends RegisterAty> implements Unbinder {
  /**
   * Non-null from construction until unbind(), which sets it to null.
   */
  protected T target;

  @UiThread
  public RegisterAty_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if source has no view with that id,
    // so a missing id shows up during binding, not at first use.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.etUser = Utils.findRequiredViewAsType(source, R.id.et_user, "field 'etUser'", XEditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", XEditText.class);
    target.btnSendCode = Utils.findRequiredViewAsType(source, R.id.btn_send_code, "field 'btnSendCode'", Button.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", XEditText.class);
    target.etPwdAgain = Utils.findRequiredViewAsType(source, R.id.et_pwd_again, "field 'etPwdAgain'", XEditText.class);
    target.btnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btnOk'", Button.class);
    target.tvForgetPwd = Utils.findRequiredViewAsType(source, R.id.tv_forget_pwd, "field 'tvForgetPwd'", TextView.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.cb_login_item, "field 'checkbox'", CheckBox.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice; a null target means the fields were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.toolbar = null;
    target.etUser = null;
    target.etCode = null;
    target.btnSendCode = null;
    target.etPwd = null;
    target.etPwdAgain = null;
    target.btnOk = null;
    target.tvForgetPwd = null;
    target.checkbox = null;
    target.tvTips = null;

    // Setting this to null makes any further unbind() call fail the guard above.
    this.target = null;
  }
}
