package com.solsatro.net.course.ui.activity;

import android.view.View;

/**
 * Forwards clicks to onBackClick and keeps a strong reference to the activity while it lives.
 */
final class RetrievePasswordClickE implements View.OnClickListener {
  private final RetrievePasswordActivity activity;

  private RetrievePasswordClickE(RetrievePasswordActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(RetrievePasswordActivity activity) {
    return new RetrievePasswordClickE(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onBackClick(view);
  }
}
