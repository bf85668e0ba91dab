/*
 * Connects a UserInfoAty's toolbar, title, avatar row, avatar image and table fields to views
 * found by id under the source view, and clears them again on unbind. Each lookup throws if its id
 * is missing or, for the typed lookups, if the view has another class; the quoted field name goes
 * into that error.
 */
package com.velritix.yplus.ui.aty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velritix.yplus.R;
import com.belrovo.framework.tableview.UITableView;

public class UserInfoAty_ViewBinding<T extends UserInfoAty> implements Unbinder {
  protected T target;

  @UiThread
  public UserInfoAty_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // lyAvatar is looked up without a type check, so any View class is accepted.
    target.lyAvatar = Utils.findRequiredView(source, R.id.ly_avatar, "field 'lyAvatar'");
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.table01 = Utils.findRequiredViewAsType(source, R.id.table_01, "field 'table01'", UITableView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.tvTitle = null;
    target.lyAvatar = null;
    target.ivAvatar = null;
    target.table01 = null;

    this.target = null;
  }
}
