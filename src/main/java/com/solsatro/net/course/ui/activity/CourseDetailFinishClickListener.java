package com.solsatro.net.course.ui.activity;

import android.view.View;

/**
 * Click listener that calls finish() on the CourseDetailActivity it was created for, whichever
 * view was clicked; create() returns a new instance on every call.
 */
final class CourseDetailFinishClickListener implements View.OnClickListener {
  private final CourseDetailActivity activity;

  private CourseDetailFinishClickListener(CourseDetailActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(CourseDetailActivity activity) {
    return new CourseDetailFinishClickListener(activity);
  }

  /**
   * The activity stays reachable for as long as any view keeps this listener registered.
   */
  @Override public void onClick(View view) {
    activity.finish();
  }
}
