/*
 * Click listener built by create() around one RetrievePasswordActivity; the private constructor
 * forces use of the factory. Each click passes the clicked view, whichever it is, to
 * onConfirmClick unchanged.
 */
package com.solsatro.net.course.ui.activity;

import android.view.View;

/**
 * Forwards clicks to onConfirmClick and keeps a strong reference to the activity while it lives.
 */
final class RetrievePasswordConfirmClick implements View.OnClickListener {
  private final RetrievePasswordActivity activity;

  private RetrievePasswordConfirmClick(RetrievePasswordActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(RetrievePasswordActivity activity) {
    return new RetrievePasswordConfirmClick(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onConfirmClick(view);
  }
}
