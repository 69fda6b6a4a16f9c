/*
 * Runnable wrapper built by create() around one ProblemActivity, usable wherever a Runnable is
 * accepted. It holds the activity strongly until the Runnable itself is dropped.
 */
package com.solsatro.net.course.ui.activity;

/**
 * Runnable whose only effect is hiding the keyboard through the activity.
 */
final class ProblemHideKeyboardTask implements Runnable {
  private final ProblemActivity activity;

  private ProblemHideKeyboardTask(ProblemActivity activity) {
    this.activity = activity;
  }

  public static Runnable create(ProblemActivity activity) {
    return new ProblemHideKeyboardTask(activity);
  }

  @Override
  public void run() {
    activity.hideKeyboard();
  }
}
