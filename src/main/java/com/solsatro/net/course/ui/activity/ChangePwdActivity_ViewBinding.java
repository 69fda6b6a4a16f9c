/*
 * Binds ChangePwdActivity's five view fields to their layout views by id, and unbind sets them
 * back to null.
 */
package com.solsatro.net.course.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsatro.net.course.R;

public class ChangePwdActivity_ViewBinding<T extends ChangePwdActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ChangePwdActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The description string is what Utils reports if the view is missing or has the wrong type,
    // so binding fails on a layout mismatch.
    target.et_old_pwd = Utils.findRequiredViewAsType(source, R.id.et_old_pwd, "field 'et_old_pwd'", EditText.class);
    target.et_new_password = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'et_new_password'", EditText.class);
    target.et_comfirm_password = Utils.findRequiredViewAsType(source, R.id.et_comfirm_password, "field 'et_comfirm_password'", EditText.class);
    target.btn_save_phone = Utils.findRequiredViewAsType(source, R.id.btn_save_phone, "field 'btn_save_phone'", TextView.class);
    target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Bindings can be cleared only once; this.target is nulled at the end, so a second unbind
    // throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_old_pwd = null;
    target.et_new_password = null;
    target.et_comfirm_password = null;
    target.btn_save_phone = null;
    target.ll_back = null;

    this.target = null;
  }
}
