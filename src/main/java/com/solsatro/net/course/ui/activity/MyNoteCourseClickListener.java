/*
 * Click listener made by create() for one MyNoteActivity. It holds that activity strongly and
 * sends every click to openCourseDetail, so one instance can serve many course views.
 */
package com.solsatro.net.course.ui.activity;

import android.view.View;

final class MyNoteCourseClickListener implements View.OnClickListener {
  private final MyNoteActivity activity;

  private MyNoteCourseClickListener(MyNoteActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(MyNoteActivity activity) {
    return new MyNoteCourseClickListener(activity);
  }

  @Override public void onClick(View view) {
    // Passes the clicked view to openCourseDetail; which course opens is left to the activity.
    activity.openCourseDetail(view);
  }
}
