/*
 * Looks up the guide screen's banner and its go-to-login view in the inflated layout, stores them
 * in the activity, and nulls both on unbind.
 */
package com.velritix.yplus.ui.aty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velritix.yplus.R;
import com.youth.banner.Banner;

public class AppGuideAty_ViewBinding<T extends AppGuideAty> implements Unbinder {
  protected T target;

  @UiThread
  public AppGuideAty_ViewBinding(T target, View source) {
    this.target = target;

    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    // ivToLogin is typed and checked as a TextView, so the iv_to_login view in the layout must be
    // a TextView.
    target.ivToLogin = Utils.findRequiredViewAsType(source, R.id.iv_to_login, "field 'ivToLogin'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBanner = null;
    target.ivToLogin = null;

    this.target = null;
  }
}
