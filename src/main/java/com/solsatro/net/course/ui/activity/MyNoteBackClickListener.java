/*
 * Click listener made by create() for one MyNoteActivity that passes each clicked view to its
 * onBackClick. It holds the activity strongly, keeping it reachable while a view holds the
 * listener.
 */
package com.solsatro.net.course.ui.activity;

import android.view.View;

final class MyNoteBackClickListener implements View.OnClickListener {
  private final MyNoteActivity activity;

  private MyNoteBackClickListener(MyNoteActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(MyNoteActivity activity) {
    return new MyNoteBackClickListener(activity);
  }

  @Override public void onClick(View view) {
    // A separate class from MyNoteCourseClickListener because each listener wraps exactly one
    // activity method.
    activity.onBackClick(view);
  }
}
