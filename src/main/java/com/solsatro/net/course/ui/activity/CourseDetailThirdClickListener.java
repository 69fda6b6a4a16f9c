package com.solsatro.net.course.ui.activity;

import android.view.View;

final class CourseDetailThirdClickListener implements View.OnClickListener {
  private final CourseDetailActivity activity;

  private CourseDetailThirdClickListener(CourseDetailActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(CourseDetailActivity activity) {
    return new CourseDetailThirdClickListener(activity);
  }

  /**
   * Forwards to toggleFavorite; each create call makes a new instance, so instances are
   * never shared.
   */
  @Override public void onClick(View view) {
    activity.toggleFavorite();
  }
}
