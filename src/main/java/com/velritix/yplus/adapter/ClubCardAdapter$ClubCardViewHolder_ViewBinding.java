/*
 * Fills the club card holder's four TextViews, container layout, bgGap view and delay button from
 * its row view, and clears all seven on unbind. It runs when ClubCardViewHolder binds itself
 * through ButterKnife. Missing ids leave fields null instead of throwing.
 */
package com.velritix.yplus.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velritix.yplus.R;

public class ClubCardAdapter$ClubCardViewHolder_ViewBinding<T extends ClubCardAdapter.ClubCardViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ClubCardAdapter$ClubCardViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvMemberName = Utils.findOptionalViewAsType(source, R.id.tv_member_name, "field 'tvMemberName'", TextView.class);
    target.tvMemberStatus = Utils.findOptionalViewAsType(source, R.id.tv_member_status, "field 'tvMemberStatus'", TextView.class);
    target.tvMemberNum = Utils.findOptionalViewAsType(source, R.id.tv_member_num, "field 'tvMemberNum'", TextView.class);
    target.tvMemberTime = Utils.findOptionalViewAsType(source, R.id.tv_member_time, "field 'tvMemberTime'", TextView.class);
    target.layoutItem = Utils.findOptionalViewAsType(source, R.id.layout_item, "field 'layoutItem'", LinearLayout.class);
    // Uses a plain findViewById, so the result is an untyped View with no cast. Like the optional
    // lookups, it is null when the id is absent.
    target.bgGap = source.findViewById(R.id.bg_gap);
    target.btDelay = Utils.findOptionalViewAsType(source, R.id.delay, "field 'btDelay'", Button.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Throws if unbind is called a second time, since target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvMemberName = null;
    target.tvMemberStatus = null;
    target.tvMemberNum = null;
    target.tvMemberTime = null;
    target.layoutItem = null;
    target.bgGap = null;
    target.btDelay = null;

    this.target = null;
  }
}
