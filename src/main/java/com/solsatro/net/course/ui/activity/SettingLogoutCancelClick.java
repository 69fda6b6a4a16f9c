/*
 * A single shared listener instance with no fields; each click goes to SettingActivity's static
 * onLogoutCancelled together with the clicked view.
 */
package com.solsatro.net.course.ui.activity;

import android.view.View;

final class SettingLogoutCancelClick implements View.OnClickListener {
  private static final SettingLogoutCancelClick INSTANCE = new SettingLogoutCancelClick();

  private SettingLogoutCancelClick() {
  }

  public static View.OnClickListener getInstance() {
    return INSTANCE;
  }

  @Override
  public void onClick(View view) {
    SettingActivity.onLogoutCancelled(view);
  }
}
