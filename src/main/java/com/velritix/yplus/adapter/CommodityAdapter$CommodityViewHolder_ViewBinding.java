/*
 * Fills the commodity holder's image, buy button, container and club-buy button from its row view,
 * and clears them on unbind. Three lookups are optional and give null for a missing id.
 * btn_club_buy is required, so a row without it makes binding throw.
 */
package com.velritix.yplus.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velritix.yplus.R;

public class CommodityAdapter$CommodityViewHolder_ViewBinding<T extends CommodityAdapter.CommodityViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CommodityAdapter$CommodityViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.ivCommodity = Utils.findOptionalViewAsType(source, R.id.iv_commodity, "field 'ivCommodity'", ImageView.class);
    target.btnBuy = Utils.findOptionalViewAsType(source, R.id.btn_buy, "field 'btnBuy'", Button.class);
    target.lyRv = Utils.findOptionalViewAsType(source, R.id.ly_rv, "field 'lyRv'", RelativeLayout.class);
    target.clubBuy = Utils.findRequiredViewAsType(source, R.id.btn_club_buy, "field 'clubBuy'", Button.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivCommodity = null;
    target.btnBuy = null;
    target.lyRv = null;
    target.clubBuy = null;

    this.target = null;
  }
}
