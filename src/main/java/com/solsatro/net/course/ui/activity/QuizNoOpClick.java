/*
 * Click listener that sends every click, with its view, to the static QuizActivity.onNoOpClick.
 * The constructor is private, so getInstance is the only way to obtain it.
 */
package com.solsatro.net.course.ui.activity;

import android.view.View;

final class QuizNoOpClick implements View.OnClickListener {
  /**
   * Stateless, so one shared instance serves every caller and holds no activity.
   */
  private static final QuizNoOpClick INSTANCE = new QuizNoOpClick();

  private QuizNoOpClick() {
  }

  public static View.OnClickListener getInstance() {
    return INSTANCE;
  }

  @Override
  public void onClick(View view) {
    QuizActivity.onNoOpClick(view);
  }
}
