package com.solsatro.net.course.ui.activity;

import android.view.View;

final class CourseDetailAccessClickListener implements View.OnClickListener {
  private final CourseDetailActivity activity;

  private CourseDetailAccessClickListener(CourseDetailActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(CourseDetailActivity activity) {
    return new CourseDetailAccessClickListener(activity);
  }

  /**
   * Forwards every click to toggleFavorite, whatever the class name suggests.
   */
  @Override public void onClick(View view) {
    activity.toggleFavorite();
  }
}
