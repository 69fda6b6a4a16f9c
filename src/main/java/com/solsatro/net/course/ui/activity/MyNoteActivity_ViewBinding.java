/*
 * Looks up seven views of the note screen by resource id inside the source view and stores each in
 * a field of the target activity, then unbind sets those fields and its own target reference back
 * to null. The constructor must run before unbind, and unbind works only once: a second call finds
 * target null and throws IllegalStateException.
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

public class MyNoteActivity_ViewBinding<T extends MyNoteActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyNoteActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if the id is missing from source or the
    // view is not of the given class. The quoted field name is only used in that message, so
    // binding fails at once instead of leaving a null field.
    target.ivCourseRecBack = Utils.findRequiredViewAsType(source, R.id.iv_course_rec_back, "field 'ivCourseRecBack'", ImageView.class);
    target.ivCourseItem = Utils.findRequiredViewAsType(source, R.id.iv_course_item, "field 'ivCourseItem'", ImageView.class);
    target.ivCourseItemContent = Utils.findRequiredViewAsType(source, R.id.iv_course_item_content, "field 'ivCourseItemContent'", TextView.class);
    target.ivCourseTeacher = Utils.findRequiredViewAsType(source, R.id.iv_course_teacher, "field 'ivCourseTeacher'", TextView.class);
    target.ivCourseItemName = Utils.findRequiredViewAsType(source, R.id.iv_course_item_name, "field 'ivCourseItemName'", ImageView.class);
    target.web_note_content = Utils.findRequiredViewAsType(source, R.id.web_note_content, "field 'web_note_content'", WebView.class);
    target.tvNoteDeadtime = Utils.findRequiredViewAsType(source, R.id.tv_note_deadtime, "field 'tvNoteDeadtime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, because target is nulled at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivCourseRecBack = null;
    target.ivCourseItem = null;
    target.ivCourseItemContent = null;
    target.ivCourseTeacher = null;
    target.ivCourseItemName = null;
    target.web_note_content = null;
    target.tvNoteDeadtime = null;

    // Dropping the reference last lets the activity be collected once its fields no longer point
    // at views.
    this.target = null;
  }
}
