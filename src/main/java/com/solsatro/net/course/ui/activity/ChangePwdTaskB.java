package com.solsatro.net.course.ui.activity;

/**
 * Runnable that shows the success toast through the callback given at creation.
 */
final class ChangePwdTaskB implements Runnable {
  private final ChangePwdActivity.ResponseCallback task;

  private ChangePwdTaskB(ChangePwdActivity.ResponseCallback task) {
    this.task = task;
  }

  public static Runnable create(ChangePwdActivity.ResponseCallback task) {
    return new ChangePwdTaskB(task);
  }

  @Override
  public void run() {
    task.showSuccessToast();
  }
}
