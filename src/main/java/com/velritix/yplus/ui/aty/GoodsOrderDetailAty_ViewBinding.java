/*
 * Binds the goods order detail screen: header image, name and count texts, agreement and contract
 * texts, a UITableView, submit and check buttons, a divider and two layouts. Unbind nulls all
 * thirteen fields and then the target. The constructor runs on the UI thread and fails fast on the
 * first id the inflated layout lacks.
 */
package com.velritix.yplus.ui.aty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velritix.yplus.R;
import com.belrovo.framework.tableview.UITableView;

public class GoodsOrderDetailAty_ViewBinding<T extends GoodsOrderDetailAty> implements Unbinder {
  protected T target;

  @UiThread
  public GoodsOrderDetailAty_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    target.table01 = Utils.findRequiredViewAsType(source, R.id.table_01, "field 'table01'", UITableView.class);
    target.btnSubmitOrder = Utils.findRequiredViewAsType(source, R.id.btn_submit_order, "field 'btnSubmitOrder'", Button.class);
    // mDivider must be a FrameLayout in the layout, since the divider id is checked against that
    // class.
    target.mDivider = Utils.findRequiredViewAsType(source, R.id.divider, "field 'mDivider'", FrameLayout.class);
    // btnCheck is bound to btn_right, not to a btn_check id, and the field text in any error
    // message names btnCheck.
    target.btnCheck = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnCheck'", Button.class);
    // lyCheck and lyItem use findRequiredView without a type argument, so no type check is made
    // and any View with these ids passes.
    target.lyCheck = Utils.findRequiredView(source, R.id.layout_check, "field 'lyCheck'");
    target.lyItem = Utils.findRequiredView(source, R.id.layout_item, "field 'lyItem'");
    target.tvContract = Utils.findRequiredViewAsType(source, R.id.tv_contract, "field 'tvContract'", TextView.class);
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
    target.tvAgreement = null;
    target.table01 = null;
    target.btnSubmitOrder = null;
    target.mDivider = null;
    target.btnCheck = null;
    target.lyCheck = null;
    target.lyItem = null;
    target.tvContract = null;

    this.target = null;
  }
}
