/*
 * Wires a SearchAty's search bar, result list, refresh layout and its loading and empty-state
 * views to the activity's fields. The constructor resolves thirteen ids under source and assigns
 * each result; unbind clears all thirteen fields and target. unbind is good for one call only,
 * because it throws IllegalStateException once target is null.
 */
package com.velritix.yplus.ui.aty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velritix.yplus.R;
import com.belrovo.framework.widget.XEditText;

public class SearchAty_ViewBinding<T extends SearchAty> implements Unbinder {
  protected T target;

  @UiThread
  public SearchAty_ViewBinding(T target, View source) {
    this.target = target;

    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    // emptyView, rootView and loadingView use findRequiredView without a type, so they are plain
    // Views with no type check, but they still must exist.
    target.emptyView = Utils.findRequiredView(source, R.id.ly_empty, "field 'emptyView'");
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    target.rootView = Utils.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.loadingView = Utils.findRequiredView(source, R.id.ly_loading, "field 'loadingView'");
    target.ivLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'ivLoading'", ImageView.class);
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
    // The empty-state icon and text come from message_icon and message_info, ids that don't match
    // their field names; renaming either id in the layout breaks this lookup.
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.message_icon, "field 'ivEmpty'", ImageView.class);
    target.tvEmptyTips = Utils.findRequiredViewAsType(source, R.id.message_info, "field 'tvEmptyTips'", TextView.class);
    target.tvLoading = Utils.findRequiredViewAsType(source, R.id.tv_loading, "field 'tvLoading'", TextView.class);
    target.ivSearchBack = Utils.findRequiredViewAsType(source, R.id.iv_search_back, "field 'ivSearchBack'", ImageView.class);
    // etSearch must be the framework's XEditText, not a plain EditText, or the type check throws.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", XEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCancel = null;
    target.rv = null;
    target.emptyView = null;
    target.swipe = null;
    target.rootView = null;
    target.loadingView = null;
    target.ivLoading = null;
    target.pbLoading = null;
    target.ivEmpty = null;
    target.tvEmptyTips = null;
    target.tvLoading = null;
    target.ivSearchBack = null;
    target.etSearch = null;

    this.target = null;
  }
}
