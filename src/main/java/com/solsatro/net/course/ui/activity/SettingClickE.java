package com.solsatro.net.course.ui.activity;

import android.view.View;

/**
 * Stateless shared instance. The cancel handler is static, so no activity is held.
 */
final class SettingClickE implements View.OnClickListener {
  private static final SettingClickE INSTANCE = new SettingClickE();

  private SettingClickE() {
  }

  public static View.OnClickListener getInstance() {
    return INSTANCE;
  }

  @Override
  public void onClick(View view) {
    SettingActivity.onClearCacheCancelled(view);
  }
}
