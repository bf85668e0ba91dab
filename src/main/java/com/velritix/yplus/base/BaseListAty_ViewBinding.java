/*
 * Connects a BaseListAty's view fields to views found by id in the given root, and clears them
 * again on unbind. The constructor must run after the layout is set, because each lookup throws
 * when its id is missing or the view has another type. unbind may run only once; any later call
 * throws.
 */
package com.velritix.yplus.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velritix.yplus.R;

public class BaseListAty_ViewBinding<T extends BaseListAty> implements Unbinder {
  /**
   * Held until unbind so the fields can be cleared; null marks that the bindings are gone.
   */
  protected T target;

  @UiThread
  public BaseListAty_ViewBinding(T target, View source) {
    this.target = target;

    // The last string argument is used only in the error message, to name the field whose view is
    // missing.
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    // rootView, emptyView and loadingView are bound as plain View, so their layouts may use any
    // view type.
    target.rootView = Utils.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.ly_empty, "field 'emptyView'");
    target.btnGoto = Utils.findRequiredViewAsType(source, R.id.btn_goto, "field 'btnGoto'", Button.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.message_icon, "field 'ivEmpty'", ImageView.class);
    target.tvEmptyTips = Utils.findRequiredViewAsType(source, R.id.message_info, "field 'tvEmptyTips'", TextView.class);
    target.ivLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'ivLoading'", ImageView.class);
    target.tvLoading = Utils.findRequiredViewAsType(source, R.id.tv_loading, "field 'tvLoading'", TextView.class);
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
    target.loadingView = Utils.findRequiredView(source, R.id.ly_loading, "field 'loadingView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field drops the activity's references to its views, so they can be collected
    // once the screen goes away.
    target.swipe = null;
    target.rootView = null;
    target.rv = null;
    target.emptyView = null;
    target.btnGoto = null;
    target.ivEmpty = null;
    target.tvEmptyTips = null;
    target.ivLoading = null;
    target.tvLoading = null;
    target.pbLoading = null;
    target.loadingView = null;

    this.target = null;
  }
}
