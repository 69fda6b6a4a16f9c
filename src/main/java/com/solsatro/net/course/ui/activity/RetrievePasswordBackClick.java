/*
 * Click listener made only by create(), because the constructor is private. Each call returns a
 * new instance bound to the given activity, and the clicked view reaches onBackClick unchanged.
 */
package com.solsatro.net.course.ui.activity;

import android.view.View;

/**
 * Forwards clicks to onBackClick and keeps a strong reference to the activity while it lives.
 */
final class RetrievePasswordBackClick implements View.OnClickListener {
  private final RetrievePasswordActivity activity;

  private RetrievePasswordBackClick(RetrievePasswordActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(RetrievePasswordActivity activity) {
    return new RetrievePasswordBackClick(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onBackClick(view);
  }
}
