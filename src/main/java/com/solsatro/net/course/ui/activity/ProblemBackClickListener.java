/*
 * Click listener built by create() for one ProblemActivity. It holds that activity strongly, so
 * the activity stays reachable while any view keeps the listener registered.
 */
package com.solsatro.net.course.ui.activity;

import android.view.View;

final class ProblemBackClickListener implements View.OnClickListener {
  private final ProblemActivity activity;

  private ProblemBackClickListener(ProblemActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(ProblemActivity activity) {
    return new ProblemBackClickListener(activity);
  }

  @Override public void onClick(View view) {
    // Forwards to onBackClicked with the clicked view; no other state is involved.
    activity.onBackClicked(view);
  }
}
