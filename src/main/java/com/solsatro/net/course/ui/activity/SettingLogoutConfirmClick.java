/*
 * Click listener tied to one SettingActivity; each click calls that activity's onLogoutConfirmed
 * with the clicked view, so a new instance is created for each activity.
 */
package com.solsatro.net.course.ui.activity;

import android.view.View;

final class SettingLogoutConfirmClick implements View.OnClickListener {
  private final SettingActivity activity;

  private SettingLogoutConfirmClick(SettingActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(SettingActivity activity) {
    return new SettingLogoutConfirmClick(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onLogoutConfirmed(view);
  }
}
