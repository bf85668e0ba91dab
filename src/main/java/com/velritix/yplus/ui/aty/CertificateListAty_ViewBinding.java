/*
 * Adds the toolbar and title bindings on top of what BaseListAty_ViewBinding binds for the list
 * screen.
 */
package com.velritix.yplus.ui.aty;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.velritix.yplus.R;
import com.velritix.yplus.base.BaseListAty_ViewBinding;

public class CertificateListAty_ViewBinding<T extends CertificateListAty> extends BaseListAty_ViewBinding<T> {
  @UiThread
  public CertificateListAty_ViewBinding(T target, View source) {
    // The base binding runs first, so its lookups happen before these two.
    super(target, source);

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    // Read before super.unbind() so the two fields below can still be cleared, whatever the base
    // call does to the shared target field.
    T target = this.target;

    super.unbind();

    target.toolbar = null;
    target.tvTitle = null;
  }
}
