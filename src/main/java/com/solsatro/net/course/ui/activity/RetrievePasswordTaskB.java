package com.solsatro.net.course.ui.activity;

/**
 * Runnable that makes the reset callback show its unknown-error message.
 */
final class RetrievePasswordTaskB implements Runnable {
  private final RetrievePasswordActivity.ResetPasswordCallback task;

  private RetrievePasswordTaskB(RetrievePasswordActivity.ResetPasswordCallback task) {
    this.task = task;
  }

  public static Runnable create(RetrievePasswordActivity.ResetPasswordCallback task) {
    return new RetrievePasswordTaskB(task);
  }

  @Override
  public void run() {
    task.showUnknownError();
  }
}
