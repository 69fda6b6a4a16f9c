/*
 * Click listener for DisplayWordkActivity, built only through create() because the constructor is
 * private. It holds the activity strongly, so the activity stays reachable for as long as a view
 * keeps the listener.
 */
package com.solsatro.net.course.ui.activity;

import android.view.View;

final class DisplayWordBackClickListener implements View.OnClickListener {
  private final DisplayWordkActivity activity;

  private DisplayWordBackClickListener(DisplayWordkActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(DisplayWordkActivity activity) {
    return new DisplayWordBackClickListener(activity);
  }

  /**
   * Each click calls onBackClick on the activity captured at creation, passing the same view.
   */
  @Override public void onClick(View view) {
    activity.onBackClick(view);
  }
}
