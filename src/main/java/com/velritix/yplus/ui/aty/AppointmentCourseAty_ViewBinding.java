/*
 * Binds the course appointment screen: toolbar, title, root layout, the tab strip and its view
 * pager, and an outer layout. All lookups resolve against the same source view, so each id must
 * exist somewhere in that tree. Unbind reverses the lookups and drops the target.
 */
package com.velritix.yplus.ui.aty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velritix.yplus.R;
import com.belrovo.framework.widget.XViewPager;
import com.velritix.yplus.ui.widget.PagerSlidingTabStrip;

public class AppointmentCourseAty_ViewBinding<T extends AppointmentCourseAty> implements Unbinder {
  protected T target;

  @UiThread
  public AppointmentCourseAty_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", LinearLayout.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", PagerSlidingTabStrip.class);
    // mViewPager is found by vp_course, not by its own name, so renaming the id in the layout
    // means changing it here too.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_course, "field 'mViewPager'", XViewPager.class);
    target.layoutAll = Utils.findRequiredViewAsType(source, R.id.layout_all, "field 'layoutAll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A cleared target means unbind already ran, and the exception stops a second pass from
    // touching a detached activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.tvTitle = null;
    target.rootView = null;
    target.tabs = null;
    target.mViewPager = null;
    target.layoutAll = null;

    this.target = null;
  }
}
