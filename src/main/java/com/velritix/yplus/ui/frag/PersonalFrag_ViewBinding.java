/*
 * Binds a PersonalFrag's avatar icon, name and nick labels, item layout, table and exit button to
 * views found by id under the source. Every lookup is required and typed, so a missing id or a
 * view of a different class fails when the binding is built. unbind nulls all six fields and the
 * target, and throws on a repeat call.
 */
package com.velritix.yplus.ui.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velritix.yplus.R;
import com.belrovo.framework.tableview.UITableView;

public class PersonalFrag_ViewBinding<T extends PersonalFrag> implements Unbinder {
  protected T target;

  @UiThread
  public PersonalFrag_ViewBinding(T target, View source) {
    this.target = target;

    target.iconAvatar = Utils.findRequiredViewAsType(source, R.id.icon_avatar, "field 'iconAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", TextView.class);
    target.layoutItem = Utils.findRequiredViewAsType(source, R.id.layout_item, "field 'layoutItem'", LinearLayout.class);
    target.table02 = Utils.findRequiredViewAsType(source, R.id.table_02, "field 'table02'", UITableView.class);
    target.btnExit = Utils.findRequiredViewAsType(source, R.id.btn_exit, "field 'btnExit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target marks an already finished unbind, so this check makes a second call fail
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iconAvatar = null;
    target.tvName = null;
    target.tvNick = null;
    target.layoutItem = null;
    target.table02 = null;
    target.btnExit = null;

    this.target = null;
  }
}
