/*
 * Click listener that sends each click, with its view, to the static CommentActivity.onNoopClick,
 * so the call happens without any activity instance.
 */
package com.solsatro.net.course.ui.activity;

import android.view.View;

final class CommentNoopClickListener implements View.OnClickListener {
  /**
   * Stateless, so one shared instance serves every view; it captures no activity reference.
   */
  private static final CommentNoopClickListener instance = new CommentNoopClickListener();

  private CommentNoopClickListener() {
  }

  public static View.OnClickListener getInstance() {
    return instance;
  }

  @Override public void onClick(View view) {
    CommentActivity.onNoopClick(view);
  }
}
