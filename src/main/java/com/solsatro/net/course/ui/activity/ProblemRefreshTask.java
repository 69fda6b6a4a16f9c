package com.solsatro.net.course.ui.activity;

/**
 * Runnable whose only effect is hiding the keyboard through the activity.
 */
final class ProblemRefreshTask implements Runnable {
  private final ProblemActivity activity;

  private ProblemRefreshTask(ProblemActivity activity) {
    this.activity = activity;
  }

  public static Runnable create(ProblemActivity activity) {
    return new ProblemRefreshTask(activity);
  }

  @Override
  public void run() {
    activity.hideKeyboard();
  }
}
