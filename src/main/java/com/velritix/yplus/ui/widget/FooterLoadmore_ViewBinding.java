/*
 * ButterKnife binding for FooterLoadmore: the constructor finds the four child views in source and
 * stores them in the target's fields, and unbind sets those fields to null and drops the target.
 */
package com.velritix.yplus.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velritix.yplus.R;

public class FooterLoadmore_ViewBinding<T extends FooterLoadmore> implements Unbinder {
  protected T target;

  @UiThread
  public FooterLoadmore_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type; the quoted field name appears in
    // that error.
    target.footerImageView = Utils.findRequiredViewAsType(source, R.id.footer_image_view, "field 'footerImageView'", ImageView.class);
    target.footerProgressBar = Utils.findRequiredViewAsType(source, R.id.footer_pb_view, "field 'footerProgressBar'", ProgressBar.class);
    target.footerTextView = Utils.findRequiredViewAsType(source, R.id.footer_text_view, "field 'footerTextView'", TextView.class);
    target.rootView = Utils.findRequiredView(source, R.id.root, "field 'rootView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is cleared at the end of unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.footerImageView = null;
    target.footerProgressBar = null;
    target.footerTextView = null;
    target.rootView = null;

    this.target = null;
  }
}
