/*
 * Extends the list-screen binding with the toolbar, title and confirm button for choosing a club
 * card, and clears the three extra fields after the base unbind.
 */
package com.velritix.yplus.ui.aty;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.velritix.yplus.R;
import com.velritix.yplus.base.BaseListAty_ViewBinding;

public class ChooseClubCardAty_ViewBinding<T extends ChooseClubCardAty> extends BaseListAty_ViewBinding<T> {
  @UiThread
  public ChooseClubCardAty_ViewBinding(T target, View source) {
    super(target, source);

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btnSure = Utils.findRequiredViewAsType(source, R.id.btn_sure, "field 'btnSure'", Button.class);
  }

  @Override
  public void unbind() {
    // Keeping a local reference first lets the three fields below be nulled after super.unbind()
    // has run.
    T target = this.target;

    super.unbind();

    target.toolbar = null;
    target.tvTitle = null;
    target.btnSure = null;
  }
}
