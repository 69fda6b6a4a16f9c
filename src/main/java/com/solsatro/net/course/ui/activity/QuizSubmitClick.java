/*
 * Click listener created through create() for one QuizActivity. It keeps the activity reachable
 * while registered and passes each clicked view straight to onSubmitClick.
 */
package com.solsatro.net.course.ui.activity;

import android.view.View;

/**
 * Holds the activity and forwards each click to onSubmitClick.
 */
final class QuizSubmitClick implements View.OnClickListener {
  private final QuizActivity activity;

  private QuizSubmitClick(QuizActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(QuizActivity activity) {
    return new QuizSubmitClick(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onSubmitClick(view);
  }
}
