/*
 * Click listener obtainable only through getInstance, because the constructor is private; every
 * click, with its view, goes to the static RetrievePasswordActivity.ignoreClick.
 */
package com.solsatro.net.course.ui.activity;

import android.view.View;

final class RetrievePasswordIgnoreClick implements View.OnClickListener {
  /**
   * Stateless shared instance. Clicks go to the static ignoreClick, and no activity is held.
   */
  private static final RetrievePasswordIgnoreClick INSTANCE = new RetrievePasswordIgnoreClick();

  private RetrievePasswordIgnoreClick() {
  }

  public static View.OnClickListener getInstance() {
    return INSTANCE;
  }

  @Override
  public void onClick(View view) {
    RetrievePasswordActivity.ignoreClick(view);
  }
}
