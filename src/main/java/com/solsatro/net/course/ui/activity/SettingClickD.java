package com.solsatro.net.course.ui.activity;

import android.view.View;

/**
 * Forwards the confirmed logout click to the activity it holds.
 */
final class SettingClickD implements View.OnClickListener {
  private final SettingActivity activity;

  private SettingClickD(SettingActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(SettingActivity activity) {
    return new SettingClickD(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onLogoutConfirmed(view);
  }
}
