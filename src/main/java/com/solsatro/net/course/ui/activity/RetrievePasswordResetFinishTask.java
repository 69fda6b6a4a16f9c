/*
 * Wraps one ResetPasswordCallback, fixed by create(), in a Runnable so that finishActivity can be
 * deferred to whoever runs it. Each run calls finishActivity again, and the callback stays
 * reachable while the Runnable is held.
 */
package com.solsatro.net.course.ui.activity;

/**
 * Runnable that asks the reset callback to finish its activity.
 */
final class RetrievePasswordResetFinishTask implements Runnable {
  private final RetrievePasswordActivity.ResetPasswordCallback callback;

  private RetrievePasswordResetFinishTask(RetrievePasswordActivity.ResetPasswordCallback callback) {
    this.callback = callback;
  }

  public static Runnable create(RetrievePasswordActivity.ResetPasswordCallback callback) {
    return new RetrievePasswordResetFinishTask(callback);
  }

  @Override
  public void run() {
    callback.finishActivity();
  }
}
