/*
 * Pulls the appointment detail views (header image, name and phone texts, a cancel button and a
 * UITableView) out of the inflated layout into the activity, and nulls them on unbind. Only
 * references are stored; no listeners are attached here.
 */
package com.velritix.yplus.ui.aty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velritix.yplus.R;
import com.belrovo.framework.tableview.UITableView;

public class AppointmentDetailAty_ViewBinding<T extends AppointmentDetailAty> implements Unbinder {
  protected T target;

  /**
   * Must be called on the main thread after the activity's content view exists, since every lookup
   * is required and throws if source lacks the id.
   */
  @UiThread
  public AppointmentDetailAty_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.btnCancelAppoint = Utils.findRequiredViewAsType(source, R.id.btn_cancel_appoint, "field 'btnCancelAppoint'", Button.class);
    target.table01 = Utils.findRequiredViewAsType(source, R.id.table_01, "field 'table01'", UITableView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.tvTitle = null;
    target.ivIcon = null;
    target.tvName = null;
    target.tvPhone = null;
    target.btnCancelAppoint = null;
    target.table01 = null;

    // Clearing target last makes it the marker for a finished unbind, which the next call checks
    // at the top.
    this.target = null;
  }
}
