/*
 * Packs the password-change callback's login navigation into a Runnable, so the redirect to login
 * can be scheduled to run later rather than immediately.
 */
package com.solsatro.net.course.ui.activity;

final class DelayedLoginRedirect implements Runnable {
  private final ChangePwdActivity.ResponseCallback callback;

  private DelayedLoginRedirect(ChangePwdActivity.ResponseCallback callback) {
    this.callback = callback;
  }

  public static Runnable create(ChangePwdActivity.ResponseCallback callback) {
    return new DelayedLoginRedirect(callback);
  }

  @Override
  public void run() {
    callback.navigateToLogin();
  }
}
