/*
 * Attaches the eight views of an order row to an OrderViewHolder and detaches them again. The
 * constructor looks up each id in the row view and stores the match in the holder's field of the
 * same role. unbind sets every one of those fields to null and then clears target. A second unbind
 * therefore fails rather than running twice.
 */
package com.velritix.yplus.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velritix.yplus.R;

@SuppressWarnings("UnusedParameters")
public class OrderAdapter$OrderViewHolder_ViewBinding<T extends OrderAdapter.OrderViewHolder>
    implements Unbinder {
  protected T target;

  @UiThread
  public OrderAdapter$OrderViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Optional lookups return null for ids that are missing from the layout instead of throwing,
    // which is consistent with the holder's @Nullable fields.
    target.tvOrderNum = Utils.findOptionalViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
    target.tvOrderStatus = Utils.findOptionalViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
    target.ivIcon = Utils.findOptionalViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvName = Utils.findOptionalViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCount = Utils.findOptionalViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvPayMoney = Utils.findOptionalViewAsType(source, R.id.tv_pay_money, "field 'tvPayMoney'", TextView.class);
    target.btnOrderCancel = Utils.findOptionalViewAsType(source, R.id.btn_order_cancel, "field 'btnOrderCancel'", Button.class);
    target.btnOrderOk = Utils.findOptionalViewAsType(source, R.id.btn_order_ok, "field 'btnOrderOk'", Button.class);
  }

  @CallSuper
  @Override public void unbind() {
    T target = this.target;
    // Guards against unbinding twice: target is nulled at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvOrderNum = null;
    target.tvOrderStatus = null;
    target.ivIcon = null;
    target.tvName = null;
    target.tvCount = null;
    target.tvPayMoney = null;
    target.btnOrderCancel = null;
    target.btnOrderOk = null;

    this.target = null;
  }
}
