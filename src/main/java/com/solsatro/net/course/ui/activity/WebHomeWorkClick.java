package com.solsatro.net.course.ui.activity;

import android.view.View;

/**
 * Forwards clicks to onBackClicked and holds the activity while the listener lives.
 */
final class WebHomeWorkClick implements View.OnClickListener {
  private final WebHomeWorkActivity activity;

  private WebHomeWorkClick(WebHomeWorkActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(WebHomeWorkActivity activity) {
    return new WebHomeWorkClick(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onBackClicked(view);
  }
}
