/*
 * Binds the lyTitle view of HomeActivityFrag on top of the base class's bindings, and releases it.
 * The constructor looks the view up as required, and unbind runs the base unbind before clearing
 * the field.
 */
package com.velritix.yplus.ui.frag;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.velritix.yplus.R;
import com.velritix.yplus.base.BaseRecyclerViewFrag_ViewBinding;

public class HomeActivityFrag_ViewBinding<T extends HomeActivityFrag> extends BaseRecyclerViewFrag_ViewBinding<T> {
  @UiThread
  public HomeActivityFrag_ViewBinding(T target, View source) {
    super(target, source);

    target.lyTitle = Utils.findRequiredView(source, R.id.ly_title, "field 'lyTitle'");
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.lyTitle = null;
  }
}
