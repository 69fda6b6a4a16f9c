package com.solsatro.net.course.ui.activity;

import android.view.View;

final class MyNoteSecondClickListener implements View.OnClickListener {
  private final MyNoteActivity activity;

  private MyNoteSecondClickListener(MyNoteActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(MyNoteActivity activity) {
    return new MyNoteSecondClickListener(activity);
  }

  @Override public void onClick(View view) {
    // A separate class from MyNoteClickListener because each listener wraps exactly one activity
    // method.
    activity.onBackClick(view);
  }
}
