/*
 * Binds the school detail screen's root layout, title, toolbar, a view pager with its tab strip
 * and an outer layout into the activity, and nulls them when unbound.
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

public class DetailSchoolAty_ViewBinding<T extends DetailSchoolAty> implements Unbinder {
  protected T target;

  @UiThread
  public DetailSchoolAty_ViewBinding(T target, View source) {
    this.target = target;

    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // vpSchool is looked up by vp_school, and lyAll by layout_all, the same outer-layout id that
    // the course appointment and member card screens bind as layoutAll.
    target.vpSchool = Utils.findRequiredViewAsType(source, R.id.vp_school, "field 'vpSchool'", XViewPager.class);
    target.lyAll = Utils.findRequiredViewAsType(source, R.id.layout_all, "field 'lyAll'", LinearLayout.class);
    // Binding only stores references; nothing here connects the tab strip to the pager.
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", PagerSlidingTabStrip.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rootView = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.vpSchool = null;
    target.lyAll = null;
    target.tabs = null;

    this.target = null;
  }
}
