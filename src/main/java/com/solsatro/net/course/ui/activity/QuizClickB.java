package com.solsatro.net.course.ui.activity;

import android.view.View;

final class QuizClickB implements View.OnClickListener {
  /**
   * Stateless, so one shared instance serves every caller and holds no activity.
   */
  private static final QuizClickB INSTANCE = new QuizClickB();

  private QuizClickB() {
  }

  public static View.OnClickListener getInstance() {
    return INSTANCE;
  }

  @Override
  public void onClick(View view) {
    QuizActivity.onNoOpClick(view);
  }
}
