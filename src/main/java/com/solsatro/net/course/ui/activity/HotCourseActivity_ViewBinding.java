/*
 * Binds the title, back icon, back row, course list and no-data image fields of a
 * HotCourseActivity to widgets looked up by id in a source view, and releases them on unbind.
 * Construction needs a layout that already holds these ids; unbind reverses it once.
 */
package com.solsatro.net.course.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsatro.net.course.R;

public class HotCourseActivity_ViewBinding<T extends HotCourseActivity> implements Unbinder {
  protected T target;

  @UiThread
  public HotCourseActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Lookups are required: an absent id or a widget of the wrong class raises an exception here,
    // before any field is used.
    target.tv_course_rec_title = Utils.findRequiredViewAsType(source, R.id.tv_course_rec_title, "field 'tv_course_rec_title'", TextView.class);
    target.iv_course_rec_back = Utils.findRequiredViewAsType(source, R.id.iv_course_rec_back, "field 'iv_course_rec_back'", ImageView.class);
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.lv_course_list = Utils.findRequiredViewAsType(source, R.id.lv_course_list, "field 'lv_course_list'", ListView.class);
    target.iv_no_data = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'iv_no_data'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_course_rec_title = null;
    target.iv_course_rec_back = null;
    target.llBack = null;
    target.lv_course_list = null;
    target.iv_no_data = null;

    this.target = null;
  }
}
