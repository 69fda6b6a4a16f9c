package com.solsatro.net.course.ui.activity;

/**
 * Runnable that calls showErrorAndReset on the captcha callback given at creation.
 */
final class RetrievePasswordCallbackA implements Runnable {
  private final RetrievePasswordActivity.CaptchaCallback callback;

  private RetrievePasswordCallbackA(RetrievePasswordActivity.CaptchaCallback callback) {
    this.callback = callback;
  }

  public static Runnable create(RetrievePasswordActivity.CaptchaCallback callback) {
    return new RetrievePasswordCallbackA(callback);
  }

  @Override
  public void run() {
    callback.showErrorAndReset();
  }
}
