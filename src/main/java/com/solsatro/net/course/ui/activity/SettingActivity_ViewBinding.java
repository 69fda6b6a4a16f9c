/*
 * Binds the eight SettingActivity views by id to the activity's fields and clears them again in
 * unbind. There are no listeners here, because SettingActivity sets its own click handlers after
 * binding.
 */
package com.solsatro.net.course.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsatro.net.course.R;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  /**
   * Activity that receives the views; cleared last in unbind so a repeated call can be detected.
   */
  protected T target;

  @UiThread
  public SettingActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing from the layout or the
    // view has a different type.
    target.iv_course_rec_back = Utils.findRequiredViewAsType(source, R.id.iv_course_rec_back, "field 'iv_course_rec_back'", ImageView.class);
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.rl_setting_version = Utils.findRequiredViewAsType(source, R.id.rl_setting_version, "field 'rl_setting_version'", RelativeLayout.class);
    target.rl_setting_clear_cache = Utils.findRequiredViewAsType(source, R.id.rl_setting_clear_cache, "field 'rl_setting_clear_cache'", RelativeLayout.class);
    target.btn_setting_exit = Utils.findRequiredViewAsType(source, R.id.btn_setting_exit, "field 'btn_setting_exit'", Button.class);
    target.tv_cache_size = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'tv_cache_size'", TextView.class);
    target.tv_version_name = Utils.findRequiredViewAsType(source, R.id.tv_version_name, "field 'tv_version_name'", TextView.class);
    target.rl_change_password = Utils.findRequiredViewAsType(source, R.id.rl_change_password, "field 'rl_change_password'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to the views once the binding is
    // released.
    target.iv_course_rec_back = null;
    target.llBack = null;
    target.rl_setting_version = null;
    target.rl_setting_clear_cache = null;
    target.btn_setting_exit = null;
    target.tv_cache_size = null;
    target.tv_version_name = null;
    target.rl_change_password = null;

    this.target = null;
  }
}
