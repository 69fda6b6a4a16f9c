/*
 * Binds the four WebHomeWorkActivity views by id to the activity's fields and nulls them in
 * unbind. No listeners are set here, because the activity wires its back icon itself.
 */
package com.solsatro.net.course.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsatro.net.course.R;

public class WebHomeWorkActivity_ViewBinding<T extends WebHomeWorkActivity> implements Unbinder {
  /**
   * Activity that receives the views; nulled last in unbind, which lets the guard reject a second
   * call.
   */
  protected T target;

  @UiThread
  public WebHomeWorkActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup raises an error naming the field if the id is absent from the layout or the view
    // has a different type.
    target.home_work_webview = Utils.findRequiredViewAsType(source, R.id.home_work_webview, "field 'home_work_webview'", WebView.class);
    target.iv_no_course_data = Utils.findRequiredViewAsType(source, R.id.iv_no_course_data, "field 'iv_no_course_data'", ImageView.class);
    target.iv_course_rec_back = Utils.findRequiredViewAsType(source, R.id.iv_course_rec_back, "field 'iv_course_rec_back'", ImageView.class);
    target.tv_course_rec_title = Utils.findRequiredViewAsType(source, R.id.tv_course_rec_title, "field 'tv_course_rec_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.home_work_webview = null;
    target.iv_no_course_data = null;
    target.iv_course_rec_back = null;
    target.tv_course_rec_title = null;

    this.target = null;
  }
}
