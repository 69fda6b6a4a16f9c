/*
 * Click listener bound to one CourseDetailActivity, made only through create() because the
 * constructor is private; it keeps that activity reachable while a view holds it.
 */
package com.solsatro.net.course.ui.activity;

import android.view.View;

final class CourseDetailAudioCollectClickListener implements View.OnClickListener {
  private final CourseDetailActivity activity;

  private CourseDetailAudioCollectClickListener(CourseDetailActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(CourseDetailActivity activity) {
    return new CourseDetailAudioCollectClickListener(activity);
  }

  /**
   * Forwards every click to toggleFavorite.
   */
  @Override public void onClick(View view) {
    activity.toggleFavorite();
  }
}
