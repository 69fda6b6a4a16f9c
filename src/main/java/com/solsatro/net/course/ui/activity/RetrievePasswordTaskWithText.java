package com.solsatro.net.course.ui.activity;

/**
 * The message is fixed when the task is created and passed unchanged to handleResponse when it
 * runs.
 */
final class RetrievePasswordTaskWithText implements Runnable {
  private final RetrievePasswordActivity.ResetPasswordCallback task;

  private final String message;

  private RetrievePasswordTaskWithText(RetrievePasswordActivity.ResetPasswordCallback task,
                                       String message) {
    this.task = task;
    this.message = message;
  }

  public static Runnable create(RetrievePasswordActivity.ResetPasswordCallback task,
                                String message) {
    return new RetrievePasswordTaskWithText(task, message);
  }

  @Override
  public void run() {
    task.handleResponse(message);
  }
}
