/*
 * Attaches the four views of a payment option row to a PayAdapter.MyViewHolder and detaches them
 * again. The constructor looks up each required id in the row view. unbind sets the fields to null
 * and then clears target.
 */
package com.velritix.yplus.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velritix.yplus.R;

@SuppressWarnings("UnusedParameters")
public class PayAdapter$MyViewHolder_ViewBinding<T extends PayAdapter.MyViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public PayAdapter$MyViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Required lookups throw when the id is absent or has another view type, so the pay row layout
    // must contain all four views.
    target.iconTitle = Utils.findRequiredViewAsType(source, R.id.icon_title, "field 'iconTitle'", ImageView.class);
    target.tvPayName = Utils.findRequiredViewAsType(source, R.id.tv_payName, "field 'tvPayName'", TextView.class);
    target.iconChoose = Utils.findRequiredViewAsType(source, R.id.icon_choose, "field 'iconChoose'", ImageView.class);
    target.bgItem = Utils.findRequiredViewAsType(source, R.id.bg_item, "field 'bgItem'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // target is null after the first unbind, so calling it again throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iconTitle = null;
    target.tvPayName = null;
    target.iconChoose = null;
    target.bgItem = null;

    this.target = null;
  }
}
