/*
 * Extends the base list binding with the fragment's btnSure button, bound after the base fields
 * and cleared after them.
 */
package com.velritix.yplus.ui.frag;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.internal.Utils;

import com.velritix.yplus.R;
import com.velritix.yplus.base.BaseRecyclerViewFrag_ViewBinding;

public class ClubCardListFrag_ViewBinding<T extends ClubCardListFrag> extends BaseRecyclerViewFrag_ViewBinding<T> {
  @UiThread
  public ClubCardListFrag_ViewBinding(T target, View source) {
    super(target, source);

    target.btnSure = Utils.findRequiredViewAsType(source, R.id.btn_sure, "field 'btnSure'", Button.class);
  }

  @Override
  public void unbind() {
    // Copied to a local first so btnSure can still be nulled after super.unbind has run.
    T target = this.target;

    super.unbind();

    target.btnSure = null;
  }
}
