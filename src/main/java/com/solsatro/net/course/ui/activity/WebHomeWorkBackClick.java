/*
 * Click listener holding a WebHomeWorkActivity and forwarding each click, with its view, to that
 * activity's onBackClicked, so the back control's handling stays in the activity.
 */
package com.solsatro.net.course.ui.activity;

import android.view.View;

final class WebHomeWorkBackClick implements View.OnClickListener {
  private final WebHomeWorkActivity activity;

  private WebHomeWorkBackClick(WebHomeWorkActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(WebHomeWorkActivity activity) {
    return new WebHomeWorkBackClick(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onBackClicked(view);
  }
}
