/*
 * Turns a click into CommentActivity.discardEdit and passes the clicked view through. create() is
 * the only way to get an instance, because the constructor is private.
 */
package com.solsatro.net.course.ui.activity;

import android.view.View;

/**
 * Holds a strong reference to the activity, so the activity stays reachable while a view keeps
 * this listener.
 */
final class CommentDiscardClickListener implements View.OnClickListener {
  private final CommentActivity activity;

  private CommentDiscardClickListener(CommentActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(CommentActivity activity) {
    return new CommentDiscardClickListener(activity);
  }

  @Override public void onClick(View view) {
    activity.discardEdit(view);
  }
}
