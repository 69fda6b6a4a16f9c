package com.solsatro.net.course.ui.activity;

import android.view.View;

/**
 * Forwards the confirmed clear-cache click to the activity it holds.
 */
final class SettingClickF implements View.OnClickListener {
  private final SettingActivity activity;

  private SettingClickF(SettingActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(SettingActivity activity) {
    return new SettingClickF(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onClearCacheConfirmed(view);
  }
}
