/*
 * Binds the about screen's toolbar and four text views from an inflated view tree into the
 * activity's fields, and clears them again on unbind. The constructor runs on the UI thread once
 * the layout is in place, and unbind is meant to run once, when the views go away.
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

public class AboutUsAty_ViewBinding<T extends AboutUsAty> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws if source lacks the id or the view has another type; the quoted field text
   * only names the field in that error.
   */
  @UiThread
  public AboutUsAty_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvCopyright = Utils.findRequiredViewAsType(source, R.id.tv_copyright, "field 'tvCopyright'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.tvTitle = null;
    target.tvVersion = null;
    target.tvPhone = null;
    target.tvCopyright = null;

    this.target = null;
  }
}
