package com.solsatro.net.course.ui.activity;

/**
 * Runnable that asks the reset callback to finish its activity.
 */
final class RetrievePasswordTaskA implements Runnable {
  private final RetrievePasswordActivity.ResetPasswordCallback task;

  private RetrievePasswordTaskA(RetrievePasswordActivity.ResetPasswordCallback task) {
    this.task = task;
  }

  public static Runnable create(RetrievePasswordActivity.ResetPasswordCallback task) {
    return new RetrievePasswordTaskA(task);
  }

  @Override
  public void run() {
    task.finishActivity();
  }
}
