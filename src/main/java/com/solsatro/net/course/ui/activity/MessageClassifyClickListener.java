/*
 * Routes a click to the message classify activity's finishWithResult, passing the clicked view so
 * the activity can tell which view was pressed.
 */
package com.solsatro.net.course.ui.activity;

import android.view.View;

final class MessageClassifyClickListener implements View.OnClickListener {
  private final MessageClassifyActivity activity;

  private MessageClassifyClickListener(MessageClassifyActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(MessageClassifyActivity activity) {
    return new MessageClassifyClickListener(activity);
  }

  @Override public void onClick(View view) {
    // Any view given this listener ends in the same call.
    activity.finishWithResult(view);
  }
}
