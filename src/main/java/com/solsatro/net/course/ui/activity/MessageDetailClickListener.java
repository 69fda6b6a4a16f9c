/*
 * Turns a click into a call to the message detail activity's onBackClicked, with the clicked view
 * passed through unchanged.
 */
package com.solsatro.net.course.ui.activity;

import android.view.View;

final class MessageDetailClickListener implements View.OnClickListener {
  private final MessageDetailActivity activity;

  private MessageDetailClickListener(MessageDetailActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(MessageDetailActivity activity) {
    return new MessageDetailClickListener(activity);
  }

  @Override public void onClick(View view) {
    // The listener itself holds no state beyond the activity reference.
    activity.onBackClicked(view);
  }
}
