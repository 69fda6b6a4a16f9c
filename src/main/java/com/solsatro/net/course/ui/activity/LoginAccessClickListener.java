package com.solsatro.net.course.ui.activity;

import android.view.View;

final class LoginAccessClickListener implements View.OnClickListener {
  private final LoginActivity activity;

  private LoginAccessClickListener(LoginActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(LoginActivity activity) {
    return new LoginAccessClickListener(activity);
  }

  @Override public void onClick(View view) {
    // Forwards to onForgetPasswordClick, whatever the class name suggests; the clicked view is
    // passed unchanged.
    activity.onForgetPasswordClick(view);
  }
}
