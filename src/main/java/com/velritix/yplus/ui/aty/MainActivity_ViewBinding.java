/*
 * Wires the MainActivity view fields to views found by id in a given root view, and clears them
 * again. The constructor stores the target and looks up each of the eleven ids, cast to the
 * field's type; the descriptive string names the field in the error raised when a required view is
 * missing. unbind may be called only once: it nulls every field and the stored target, and a
 * second call throws IllegalStateException.
 */
package com.velritix.yplus.ui.aty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velritix.yplus.R;
import com.belrovo.framework.widget.XViewPager;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MainActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.vpMain = Utils.findRequiredViewAsType(source, R.id.vp_main, "field 'vpMain'", XViewPager.class);
    target.tvHomepage = Utils.findRequiredViewAsType(source, R.id.tv_homepage, "field 'tvHomepage'", TextView.class);
    target.tabHomepage = Utils.findRequiredViewAsType(source, R.id.tab_homepage, "field 'tabHomepage'", RelativeLayout.class);
    target.tvCourse = Utils.findRequiredViewAsType(source, R.id.tv_course, "field 'tvCourse'", TextView.class);
    target.tabCourse = Utils.findRequiredViewAsType(source, R.id.tab_course, "field 'tabCourse'", RelativeLayout.class);
    target.tvCommodity = Utils.findRequiredViewAsType(source, R.id.tv_commodity, "field 'tvCommodity'", TextView.class);
    target.tabCommodity = Utils.findRequiredViewAsType(source, R.id.tab_commodity, "field 'tabCommodity'", RelativeLayout.class);
    target.tvActivity = Utils.findRequiredViewAsType(source, R.id.tv_activity, "field 'tvActivity'", TextView.class);
    target.tabActivity = Utils.findRequiredViewAsType(source, R.id.tab_activity, "field 'tabActivity'", RelativeLayout.class);
    target.tvPersonal = Utils.findRequiredViewAsType(source, R.id.tv_personal, "field 'tvPersonal'", TextView.class);
    target.tabPersonal = Utils.findRequiredViewAsType(source, R.id.tab_personal, "field 'tabPersonal'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vpMain = null;
    target.tvHomepage = null;
    target.tabHomepage = null;
    target.tvCourse = null;
    target.tabCourse = null;
    target.tvCommodity = null;
    target.tabCommodity = null;
    target.tvActivity = null;
    target.tabActivity = null;
    target.tvPersonal = null;
    target.tabPersonal = null;

    // Clearing target is what makes a later unbind reach the exception above.
    this.target = null;
  }
}
