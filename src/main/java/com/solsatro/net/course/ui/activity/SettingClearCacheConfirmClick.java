/*
 * Click listener that holds one SettingActivity and, on click, calls that activity's
 * onClearCacheConfirmed with the clicked view; unlike the cancel listener, it needs an instance
 * per activity.
 */
package com.solsatro.net.course.ui.activity;

import android.view.View;

final class SettingClearCacheConfirmClick implements View.OnClickListener {
  private final SettingActivity activity;

  private SettingClearCacheConfirmClick(SettingActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(SettingActivity activity) {
    return new SettingClearCacheConfirmClick(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onClearCacheConfirmed(view);
  }
}
