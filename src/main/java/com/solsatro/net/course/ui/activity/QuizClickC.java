package com.solsatro.net.course.ui.activity;

import android.view.View;

/**
 * Holds the activity and forwards each click to onCloseClick.
 */
final class QuizClickC implements View.OnClickListener {
  private final QuizActivity activity;

  private QuizClickC(QuizActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(QuizActivity activity) {
    return new QuizClickC(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onCloseClick(view);
  }
}
