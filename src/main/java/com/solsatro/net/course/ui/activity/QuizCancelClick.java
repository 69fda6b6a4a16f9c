/*
 * Click listener made only by create(), because the constructor is private. Every create() call
 * gives a fresh instance, and the clicked view reaches onCancelClick unchanged.
 */
package com.solsatro.net.course.ui.activity;

import android.view.View;

/**
 * Holds the activity and forwards each click to onCancelClick.
 */
final class QuizCancelClick implements View.OnClickListener {
  private final QuizActivity activity;

  private QuizCancelClick(QuizActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(QuizActivity activity) {
    return new QuizCancelClick(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onCancelClick(view);
  }
}
