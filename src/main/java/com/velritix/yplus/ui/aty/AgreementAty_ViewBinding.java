/*
 * Wires the agreement screen's toolbar, title and BrowserLayout into the activity and releases
 * them on unbind, so the activity holds no views after teardown.
 */
package com.velritix.yplus.ui.aty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velritix.yplus.R;
import com.velritix.yplus.ui.widget.BrowserLayout;

public class AgreementAty_ViewBinding<T extends AgreementAty> implements Unbinder {
  protected T target;

  @UiThread
  public AgreementAty_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The BrowserLayout is matched by the common_web_browser_layout id, and the layout must
    // declare that view as BrowserLayout or a subclass, or the type check throws.
    target.mBrowserLayout = Utils.findRequiredViewAsType(source, R.id.common_web_browser_layout, "field 'mBrowserLayout'", BrowserLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.tvTitle = null;
    target.mBrowserLayout = null;

    this.target = null;
  }
}
