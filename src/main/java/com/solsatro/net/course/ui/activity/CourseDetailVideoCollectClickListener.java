package com.solsatro.net.course.ui.activity;

import android.view.View;

/**
 * Click listener tied to one CourseDetailActivity through a private constructor and create(). The
 * view argument is ignored, and the strong reference means the activity lives as long as any view
 * holds the listener.
 */
final class CourseDetailVideoCollectClickListener implements View.OnClickListener {
  private final CourseDetailActivity activity;

  private CourseDetailVideoCollectClickListener(CourseDetailActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(CourseDetailActivity activity) {
    return new CourseDetailVideoCollectClickListener(activity);
  }

  /**
   * Forwards to toggleFavorite; each create call makes a new instance, so instances are
   * never shared.
   */
  @Override public void onClick(View view) {
    activity.toggleFavorite();
  }
}
