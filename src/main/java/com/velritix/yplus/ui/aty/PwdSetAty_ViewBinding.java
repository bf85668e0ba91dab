/*
 * Looks up a PwdSetAty's table, toolbar and title by id in source and assigns them to its fields.
 * unbind clears the same three fields and target, and throws if target is already null.
 */
package com.velritix.yplus.ui.aty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velritix.yplus.R;
import com.belrovo.framework.tableview.UITableView;

public class PwdSetAty_ViewBinding<T extends PwdSetAty> implements Unbinder {
  protected T target;

  @UiThread
  public PwdSetAty_ViewBinding(T target, View source) {
    this.target = target;

    // The table is looked up first, so when a layout lacks several of these ids, the exception
    // names table01.
    target.table01 = Utils.findRequiredViewAsType(source, R.id.table_01, "field 'table01'", UITableView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.table01 = null;
    target.toolbar = null;
    target.tvTitle = null;

    this.target = null;
  }
}
