/*
 * Click listener built by create() for one RetrievePasswordActivity, with a fresh instance on
 * every call. The clicked view goes to onGetSmsClick as it is, so several views may share one
 * listener.
 */
package com.solsatro.net.course.ui.activity;

import android.view.View;

/**
 * Forwards clicks to onGetSmsClick and keeps a strong reference to the activity while it lives.
 */
final class RetrievePasswordGetSmsClick implements View.OnClickListener {
  private final RetrievePasswordActivity activity;

  private RetrievePasswordGetSmsClick(RetrievePasswordActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(RetrievePasswordActivity activity) {
    return new RetrievePasswordGetSmsClick(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onGetSmsClick(view);
  }
}
