/*
 * Each instance belongs to the QuizActivity passed to create() and keeps it strongly reachable
 * while a view holds it; the clicked view reaches onCloseClick unchanged.
 */
package com.solsatro.net.course.ui.activity;

import android.view.View;

/**
 * Holds the activity and forwards each click to onCloseClick.
 */
final class QuizCloseClick implements View.OnClickListener {
  private final QuizActivity activity;

  private QuizCloseClick(QuizActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(QuizActivity activity) {
    return new QuizCloseClick(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onCloseClick(view);
  }
}
