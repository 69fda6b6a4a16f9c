package com.solsatro.net.course.ui.activity;

import android.view.View;

/**
 * Click listener that holds one CourseDetailActivity. onClick drops the view it is given, so every
 * view sharing this listener triggers the same action, and the strong reference keeps the activity
 * reachable.
 */
final class CourseDetailCollectClickListener implements View.OnClickListener {
  private final CourseDetailActivity activity;

  private CourseDetailCollectClickListener(CourseDetailActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(CourseDetailActivity activity) {
    return new CourseDetailCollectClickListener(activity);
  }

  /**
   * Delegates to toggleFavorite; the factory is the only way in because the constructor is
   * private.
   */
  @Override public void onClick(View view) {
    activity.toggleFavorite();
  }
}
