package com.solsatro.net.course.ui.activity;

import android.view.View;

/**
 * Click listener made through create() for one CourseDetailActivity. The clicked view is not
 * passed on, so toggleFavorite cannot tell which view was pressed, and the activity stays
 * reachable while any view holds the listener.
 */
final class CourseDetailNoContentCollectClickListener implements View.OnClickListener {
  private final CourseDetailActivity activity;

  private CourseDetailNoContentCollectClickListener(CourseDetailActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(CourseDetailActivity activity) {
    return new CourseDetailNoContentCollectClickListener(activity);
  }

  /**
   * Forwards the click to toggleFavorite; this class keeps no state
   * beyond the activity.
   */
  @Override public void onClick(View view) {
    activity.toggleFavorite();
  }
}
