/*
 * Binds a HomeCommodityFrag's root layout, tab strip, commodity view pager and filter icon to
 * views found by id, each lookup failing fast if the id is absent or the view has another class.
 * unbind nulls the four fields and the target, and throws if called a second time.
 */
package com.velritix.yplus.ui.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velritix.yplus.R;
import com.belrovo.framework.widget.XViewPager;
import com.velritix.yplus.ui.widget.PagerSlidingTabStrip;

public class HomeCommodityFrag_ViewBinding<T extends HomeCommodityFrag> implements Unbinder {
  protected T target;

  @UiThread
  public HomeCommodityFrag_ViewBinding(T target, View source) {
    this.target = target;

    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", LinearLayout.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", PagerSlidingTabStrip.class);
    // The field vpCommodity comes from the id vp_commodity_list; the names differ, so renaming one
    // does not rename the other.
    target.vpCommodity = Utils.findRequiredViewAsType(source, R.id.vp_commodity_list, "field 'vpCommodity'", XViewPager.class);
    target.mGoodsFilter = Utils.findRequiredViewAsType(source, R.id.goods_filter, "field 'mGoodsFilter'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rootView = null;
    target.tabs = null;
    target.vpCommodity = null;
    target.mGoodsFilter = null;

    this.target = null;
  }
}
