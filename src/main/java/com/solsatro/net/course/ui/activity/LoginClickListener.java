/*
 * Forwards clicks on the view it is attached to onto the login activity's onLoginClick, passing
 * the clicked view along unchanged.
 */
package com.solsatro.net.course.ui.activity;

import android.view.View;

final class LoginClickListener implements View.OnClickListener {
  private final LoginActivity activity;

  private LoginClickListener(LoginActivity activity) {
    this.activity = activity;
  }

  /**
   * The constructor is private, so this factory is the only way to get an instance.
   */
  public static View.OnClickListener create(LoginActivity activity) {

    return new LoginClickListener(activity);
  }

  @Override public void onClick(View view) {
    activity.onLoginClick(view);
  }
}
