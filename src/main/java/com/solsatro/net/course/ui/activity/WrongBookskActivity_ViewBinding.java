/*
 * Binds the four views of WrongBookskActivity by id when constructed and sets them back to null in
 * unbind. The constructor uses findRequiredViewAsType, which fails if a view is missing or has the
 * wrong type. unbind works once: afterwards target is null, and a second call throws
 * IllegalStateException.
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

public class WrongBookskActivity_ViewBinding<T extends WrongBookskActivity> implements Unbinder {
  protected T target;

  @UiThread
  public WrongBookskActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.home_work_webview = Utils.findRequiredViewAsType(source, R.id.home_work_webview, "field 'home_work_webview'", WebView.class);
    target.iv_no_course_data = Utils.findRequiredViewAsType(source, R.id.iv_no_course_data, "field 'iv_no_course_data'", ImageView.class);
    target.iv_course_rec_back = Utils.findRequiredViewAsType(source, R.id.iv_course_rec_back, "field 'iv_course_rec_back'", ImageView.class);
    target.tv_course_rec_title = Utils.findRequiredViewAsType(source, R.id.tv_course_rec_title, "field 'tv_course_rec_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.home_work_webview = null;
    target.iv_no_course_data = null;
    target.iv_course_rec_back = null;
    target.tv_course_rec_title = null;

    // Clearing target marks the binding as released, so the check above rejects any repeat call.
    this.target = null;
  }
}
