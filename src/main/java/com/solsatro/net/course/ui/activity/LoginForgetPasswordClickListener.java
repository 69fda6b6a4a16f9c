/*
 * Click listener made by create() for one LoginActivity. Each create() call returns a new instance
 * that holds that activity strongly, so the activity stays reachable while a view keeps the
 * listener.
 */
package com.solsatro.net.course.ui.activity;

import android.view.View;

final class LoginForgetPasswordClickListener implements View.OnClickListener {
  private final LoginActivity activity;

  private LoginForgetPasswordClickListener(LoginActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(LoginActivity activity) {
    return new LoginForgetPasswordClickListener(activity);
  }

  @Override public void onClick(View view) {
    // Forwards to onForgetPasswordClick; the clicked view is passed unchanged.
    activity.onForgetPasswordClick(view);
  }
}
