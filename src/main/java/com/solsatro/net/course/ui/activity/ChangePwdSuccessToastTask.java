/*
 * Lets a ResponseCallback's showSuccessToast be handed to anything that takes a Runnable. The
 * callback is fixed by create(), and every run shows the toast again.
 */
package com.solsatro.net.course.ui.activity;

/**
 * Runnable that shows the success toast through the callback given at creation.
 */
final class ChangePwdSuccessToastTask implements Runnable {
  private final ChangePwdActivity.ResponseCallback callback;

  private ChangePwdSuccessToastTask(ChangePwdActivity.ResponseCallback callback) {
    this.callback = callback;
  }

  public static Runnable create(ChangePwdActivity.ResponseCallback callback) {
    return new ChangePwdSuccessToastTask(callback);
  }

  @Override
  public void run() {
    callback.showSuccessToast();
  }
}
