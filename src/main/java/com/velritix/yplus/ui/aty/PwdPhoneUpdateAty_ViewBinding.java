/*
 * Binds the twelve views of the password/phone change screen into the matching fields of
 * PwdPhoneUpdateAty. The constructor resolves each id under `source`, casting to the field's type.
 * `unbind` sets the same twelve fields to null and then releases `target`. The activity's mode
 * switching and validation depend on every one of these fields being non-null, so binding has to
 * happen before `initViewsAndEvents` runs.
 */
package com.velritix.yplus.ui.aty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velritix.yplus.R;
import com.belrovo.framework.widget.XEditText;

public class PwdPhoneUpdateAty_ViewBinding<T extends PwdPhoneUpdateAty> implements Unbinder {
  protected T target;

  @UiThread
  public PwdPhoneUpdateAty_ViewBinding(T target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.lyToolbar = Utils.findRequiredViewAsType(source, R.id.ly_toolbar, "field 'lyToolbar'", AppBarLayout.class);
    // The password and phone inputs are all cast to XEditText, so the layout must declare these
    // ids with that widget type or a subclass.
    target.etOldPwd = Utils.findRequiredViewAsType(source, R.id.et_old_pwd, "field 'etOldPwd'", XEditText.class);
    target.etUser = Utils.findRequiredViewAsType(source, R.id.et_user, "field 'etUser'", XEditText.class);
    target.layoutCode = Utils.findRequiredViewAsType(source, R.id.layout_code, "field 'layoutCode'", LinearLayout.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", XEditText.class);
    target.btnSendCode = Utils.findRequiredViewAsType(source, R.id.btn_send_code, "field 'btnSendCode'", Button.class);
    // `code_line` is bound as a plain View with no cast, because the activity only changes its
    // visibility.
    target.codeLine = Utils.findRequiredView(source, R.id.code_line, "field 'codeLine'");
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", XEditText.class);
    target.etPwdAgain = Utils.findRequiredViewAsType(source, R.id.et_pwd_again, "field 'etPwdAgain'", XEditText.class);
    target.btnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btnOk'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling `unbind` again after `target` is cleared throws, which rules out releasing the same
    // binding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.toolbar = null;
    target.lyToolbar = null;
    target.etOldPwd = null;
    target.etUser = null;
    target.layoutCode = null;
    target.etCode = null;
    target.btnSendCode = null;
    target.codeLine = null;
    target.etPwd = null;
    target.etPwdAgain = null;
    target.btnOk = null;

    this.target = null;
  }
}
