/*
 * Lets a CaptchaCallback's error handling be queued as a plain Runnable. The callback is fixed by
 * create(), and each run calls showErrorAndReset again, so running it twice repeats the reset.
 */
package com.solsatro.net.course.ui.activity;

/**
 * Runnable that calls showErrorAndReset on the captcha callback given at creation.
 */
final class RetrievePasswordCaptchaErrorTask implements Runnable {
  private final RetrievePasswordActivity.CaptchaCallback callback;

  private RetrievePasswordCaptchaErrorTask(RetrievePasswordActivity.CaptchaCallback callback) {
    this.callback = callback;
  }

  public static Runnable create(RetrievePasswordActivity.CaptchaCallback callback) {
    return new RetrievePasswordCaptchaErrorTask(callback);
  }

  @Override
  public void run() {
    callback.showErrorAndReset();
  }
}
