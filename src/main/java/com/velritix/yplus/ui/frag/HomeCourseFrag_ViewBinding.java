/*
 * Butterknife binding for HomeCourseFrag: the constructor looks up each @BindView field in the
 * inflated view and assigns it, and unbind clears them again.
 */
package com.velritix.yplus.ui.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velritix.yplus.R;
import com.belrovo.framework.widget.XViewPager;

public class HomeCourseFrag_ViewBinding<T extends HomeCourseFrag> implements Unbinder {
  protected T target;

  @UiThread
  public HomeCourseFrag_ViewBinding(T target, View source) {
    this.target = target;

    // The required lookups throw when an id is missing from the layout or the view has the wrong
    // type, so a layout change fails at bind time.
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
    target.rvWeek = Utils.findRequiredViewAsType(source, R.id.rv_week, "field 'rvWeek'", RecyclerView.class);
    target.vpCourse = Utils.findRequiredViewAsType(source, R.id.vp_course, "field 'vpCourse'", XViewPager.class);
    target.lyClub = Utils.findRequiredView(source, R.id.ly_club, "field 'lyClub'");
    target.tvClub = Utils.findRequiredViewAsType(source, R.id.tv_club, "field 'tvClub'", TextView.class);
    target.rootView = Utils.findRequiredView(source, R.id.root_view, "field 'rootView'");
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind is rejected; clearing target marks the binding as spent.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvMonth = null;
    target.rvWeek = null;
    target.vpCourse = null;
    target.lyClub = null;
    target.tvClub = null;
    target.rootView = null;

    this.target = null;
  }
}
