/*
 * Runnable that delivers one fixed message to the captcha callback's handleResponse, so a response
 * string captured now is processed whenever the task is later run, for example by an executor or
 * handler.
 */
package com.solsatro.net.course.ui.activity;

final class RetrievePasswordCallbackWithText implements Runnable {
  private final RetrievePasswordActivity.CaptchaCallback callback;

  private final String message;

  private RetrievePasswordCallbackWithText(RetrievePasswordActivity.CaptchaCallback callback,
                                           String message) {
    this.callback = callback;
    this.message = message;
  }

  public static Runnable create(RetrievePasswordActivity.CaptchaCallback callback,
                                String message) {
    return new RetrievePasswordCallbackWithText(callback, message);
  }

  @Override
  public void run() {
    callback.handleResponse(message);
  }
}
