/*
 * Runnable that holds one message and the reset-password callback, and passes that message to
 * handleResponse when run, so a captured response can be handled at a later point.
 */
package com.solsatro.net.course.ui.activity;

final class RetrievePasswordTaskWithText implements Runnable {
  private final RetrievePasswordActivity.ResetPasswordCallback callback;

  private final String message;

  private RetrievePasswordTaskWithText(RetrievePasswordActivity.ResetPasswordCallback callback,
                                       String message) {
    this.callback = callback;
    this.message = message;
  }

  public static Runnable create(RetrievePasswordActivity.ResetPasswordCallback callback,
                                String message) {
    return new RetrievePasswordTaskWithText(callback, message);
  }

  @Override
  public void run() {
    callback.handleResponse(message);
  }
}
