package com.velritix.yplus.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velritix.yplus.R;
import com.velritix.yplus.ui.widget.SuperSwipeRefreshLayout;

public class BaseListFrag_ViewBinding<T extends BaseListFrag> implements Unbinder {
  protected T target;

  @UiThread
  public BaseListFrag_ViewBinding(T target, View source) {
    this.target = target;

    target.lyAll = Utils.findRequiredViewAsType(source, R.id.ly_all, "field 'lyAll'", RelativeLayout.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeRefreshLayout'", SuperSwipeRefreshLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", ListView.class);
    target.rootView = Utils.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", LinearLayout.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lyAll = null;
    target.mSwipeRefreshLayout = null;
    target.mListView = null;
    target.rootView = null;
    target.emptyView = null;
    target.ivEmpty = null;
    target.tvEmpty = null;

    this.target = null;
  }
}
