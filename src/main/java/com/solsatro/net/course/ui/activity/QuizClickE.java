package com.solsatro.net.course.ui.activity;

import android.view.View;

/**
 * Holds the activity and forwards each click to onSubmitClick.
 */
final class QuizClickE implements View.OnClickListener {
  private final QuizActivity activity;

  private QuizClickE(QuizActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(QuizActivity activity) {
    return new QuizClickE(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onSubmitClick(view);
  }
}
