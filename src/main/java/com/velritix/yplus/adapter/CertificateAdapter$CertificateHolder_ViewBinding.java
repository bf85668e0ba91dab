/*
 * Fills the certificate holder's image and four TextView fields from its row view, and clears them
 * on unbind. It runs when CertificateHolder binds itself through ButterKnife. Each lookup is
 * optional, so a missing id gives a null field rather than an exception.
 */
package com.velritix.yplus.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velritix.yplus.R;

public class CertificateAdapter$CertificateHolder_ViewBinding<T extends CertificateAdapter.CertificateHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CertificateAdapter$CertificateHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.ivTitle = Utils.findOptionalViewAsType(source, R.id.iv_title, "field 'ivTitle'", ImageView.class);
    target.tvCertificateName = Utils.findOptionalViewAsType(source, R.id.tv_certificate_name, "field 'tvCertificateName'", TextView.class);
    target.tvIssueDate = Utils.findOptionalViewAsType(source, R.id.tv_issue_date, "field 'tvIssueDate'", TextView.class);
    target.tvHourSchool = Utils.findOptionalViewAsType(source, R.id.tv_hour_school, "field 'tvHourSchool'", TextView.class);
    target.tvAccumulate = Utils.findOptionalViewAsType(source, R.id.tv_accumulate, "field 'tvAccumulate'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // The null check makes a repeated unbind throw instead of silently passing, so bindings are
    // released once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivTitle = null;
    target.tvCertificateName = null;
    target.tvIssueDate = null;
    target.tvHourSchool = null;
    target.tvAccumulate = null;

    this.target = null;
  }
}
