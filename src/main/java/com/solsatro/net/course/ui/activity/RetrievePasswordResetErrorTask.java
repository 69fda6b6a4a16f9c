/*
 * Wraps one ResetPasswordCallback, fixed by create(), in a Runnable so that showUnknownError can
 * be queued. Each run calls it again, and the callback stays reachable while the Runnable is held.
 */
package com.solsatro.net.course.ui.activity;

/**
 * Runnable that makes the reset callback show its unknown-error message.
 */
final class RetrievePasswordResetErrorTask implements Runnable {
  private final RetrievePasswordActivity.ResetPasswordCallback callback;

  private RetrievePasswordResetErrorTask(RetrievePasswordActivity.ResetPasswordCallback callback) {
    this.callback = callback;
  }

  public static Runnable create(RetrievePasswordActivity.ResetPasswordCallback callback) {
    return new RetrievePasswordResetErrorTask(callback);
  }

  @Override
  public void run() {
    callback.showUnknownError();
  }
}
