/*
 * Binds the photo-picker screen's views into fields of the given PhotoPickerAty. The constructor
 * looks up each view by id under `source` and stores it in the matching field of `target`.
 * `unbind` later sets all nine of those fields back to null and drops `target`, so the screen
 * holds no view references afterwards. The lookups use ButterKnife's required-view helpers, which
 * fail at bind time if an id is missing from the layout.
 */
package com.velritix.yplus.ui.aty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velritix.yplus.R;

public class PhotoPickerAty_ViewBinding<T extends PhotoPickerAty> implements Unbinder {
  protected T target;

  @UiThread
  public PhotoPickerAty_ViewBinding(T target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_photos, "field 'recyclerView'", RecyclerView.class);
    // The `tv_bucket` view is cast to Button here, so the layout must declare it as a Button (or
    // subclass) and the field must accept a Button.
    target.tvBucket = Utils.findRequiredViewAsType(source, R.id.tv_bucket, "field 'tvBucket'", Button.class);
    target.lyAll = Utils.findRequiredView(source, R.id.ly_all, "field 'lyAll'");
    target.lyBucket = Utils.findRequiredView(source, R.id.ly_bucket, "field 'lyBucket'");
    target.lvAlbum = Utils.findRequiredViewAsType(source, R.id.lv_album, "field 'lvAlbum'", ListView.class);
    target.lyList = Utils.findRequiredView(source, R.id.ly_list, "field 'lyList'");
    target.lyBg = Utils.findRequiredView(source, R.id.ly_bg, "field 'lyBg'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to `unbind` finds `target` already null and throws, so each binding can be
    // released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.toolbar = null;
    target.recyclerView = null;
    target.tvBucket = null;
    target.lyAll = null;
    target.lyBucket = null;
    target.lvAlbum = null;
    target.lyList = null;
    target.lyBg = null;

    this.target = null;
  }
}
