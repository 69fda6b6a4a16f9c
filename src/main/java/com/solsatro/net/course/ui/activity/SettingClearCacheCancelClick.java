/*
 * Click listener with no fields, shared as one instance; each click calls SettingActivity's static
 * onClearCacheCancelled, so no activity reference is held.
 */
package com.solsatro.net.course.ui.activity;

import android.view.View;

final class SettingClearCacheCancelClick implements View.OnClickListener {
  private static final SettingClearCacheCancelClick INSTANCE = new SettingClearCacheCancelClick();

  private SettingClearCacheCancelClick() {
  }

  public static View.OnClickListener getInstance() {
    return INSTANCE;
  }

  @Override
  public void onClick(View view) {
    SettingActivity.onClearCacheCancelled(view);
  }
}
