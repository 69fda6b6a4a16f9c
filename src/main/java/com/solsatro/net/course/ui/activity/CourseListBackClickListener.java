/*
 * Click listener, built only through create(), that holds one CourseListActivity. Each click
 * passes the clicked view on unchanged, and the strong reference keeps the activity reachable
 * while a view holds the listener.
 */
package com.solsatro.net.course.ui.activity;

import android.view.View;

final class CourseListBackClickListener implements View.OnClickListener {
  private final CourseListActivity activity;

  private CourseListBackClickListener(CourseListActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(CourseListActivity activity) {
    return new CourseListBackClickListener(activity);
  }

  /**
   * Forwards the click to the activity's onBackClick; the activity decides what going back does.
   */
  @Override public void onClick(View view) {
    activity.onBackClick(view);
  }
}
