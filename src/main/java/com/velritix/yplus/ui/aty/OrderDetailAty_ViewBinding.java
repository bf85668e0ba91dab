/*
 * Connects an OrderDetailAty to its inflated views. The constructor looks up ten views by id under
 * source, checks each against its declared type and stores it in the matching activity field;
 * unbind undoes exactly those assignments and drops target. It runs on the UI thread against a
 * fully inflated layout, and unbind may run only once, since the null target makes a second call
 * throw.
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

public class OrderDetailAty_ViewBinding<T extends OrderDetailAty> implements Unbinder {
  protected T target;

  @UiThread
  public OrderDetailAty_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException quoting the field text, such as field 'toolbar',
    // when the id is missing or the view has another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.table01 = Utils.findRequiredViewAsType(source, R.id.table_01, "field 'table01'", UITableView.class);
    // The three order buttons are required too, so a layout lacking any of them fails at bind time
    // rather than when a button is first used.
    target.btnOrderCancel = Utils.findRequiredViewAsType(source, R.id.btn_order_cancel, "field 'btnOrderCancel'", Button.class);
    target.btnOrderOk = Utils.findRequiredViewAsType(source, R.id.btn_order_ok, "field 'btnOrderOk'", Button.class);
    target.btnBuyAgain = Utils.findRequiredViewAsType(source, R.id.btn_buy_again, "field 'btnBuyAgain'", Button.class);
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
    target.tvCount = null;
    target.tvPhone = null;
    target.table01 = null;
    target.btnOrderCancel = null;
    target.btnOrderOk = null;
    target.btnBuyAgain = null;

    this.target = null;
  }
}
