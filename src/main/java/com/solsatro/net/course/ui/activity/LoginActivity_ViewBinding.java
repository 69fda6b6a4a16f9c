/*
 * Binds the name and password fields, the login button and the forgot-password text of a
 * LoginActivity to widgets found by id under a source view, and clears them on unbind. The target
 * is dropped afterwards, so a binding unbinds only once.
 */
package com.solsatro.net.course.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsatro.net.course.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LoginActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup throws when the id is absent or the widget is not of the expected
    // class.
    target.et_login_name = Utils.findRequiredViewAsType(source, R.id.et_login_name, "field 'et_login_name'", EditText.class);
    target.et_login_psw = Utils.findRequiredViewAsType(source, R.id.et_login_psw, "field 'et_login_psw'", EditText.class);
    target.bt_login = Utils.findRequiredViewAsType(source, R.id.bt_login, "field 'bt_login'", Button.class);
    target.tv_forget_password = Utils.findRequiredViewAsType(source, R.id.tv_forget_password, "field 'tv_forget_password'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeat unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_login_name = null;
    target.et_login_psw = null;
    target.bt_login = null;
    target.tv_forget_password = null;

    this.target = null;
  }
}
