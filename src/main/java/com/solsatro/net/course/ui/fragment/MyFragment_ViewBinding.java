/*
 * Wires all nineteen @BindView fields of a MyFragment to views found by id inside the given root
 * view, and clears them again in unbind. The constructor must run before the fragment touches any
 * of those fields, and unbind may run only once because it drops its reference to the fragment.
 */
package com.solsatro.net.course.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsatro.net.course.R;

public class MyFragment_ViewBinding<T extends MyFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MyFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.iv_fg_photo = Utils.findRequiredViewAsType(source, R.id.iv_fg_photo, "field 'iv_fg_photo'", ImageView.class);
    target.ll_person_info = Utils.findRequiredViewAsType(source, R.id.ll_person_info, "field 'll_person_info'", LinearLayout.class);
    target.tv_fg_name = Utils.findRequiredViewAsType(source, R.id.tv_fg_name, "field 'tv_fg_name'", TextView.class);
    target.ll_fg_personal_points = Utils.findRequiredViewAsType(source, R.id.ll_fg_personal_points, "field 'll_fg_personal_points'", LinearLayout.class);
    target.tv_fg_personal_points = Utils.findRequiredViewAsType(source, R.id.tv_fg_personal_points, "field 'tv_fg_personal_points'", TextView.class);
    // Looked up as a TextView even though it is named like an image, matching its declaration in
    // MyFragment.
    target.iv_fg_sign_photo = Utils.findRequiredViewAsType(source, R.id.iv_fg_sign_photo, "field 'iv_fg_sign_photo'", TextView.class);
    target.tv_fg_sign_day = Utils.findRequiredViewAsType(source, R.id.tv_fg_sign_day, "field 'tv_fg_sign_day'", TextView.class);
    target.ll_fg_sign_day = Utils.findRequiredViewAsType(source, R.id.ll_fg_sign_day, "field 'll_fg_sign_day'", LinearLayout.class);
    // Looked up as a LinearLayout, matching the clickable row declared in MyFragment rather than a
    // text label.
    target.tv_fg_wrong_books = Utils.findRequiredViewAsType(source, R.id.tv_fg_wrong_books, "field 'tv_fg_wrong_books'", LinearLayout.class);
    target.tv_fg_complete_courses = Utils.findRequiredViewAsType(source, R.id.tv_fg_complete_courses, "field 'tv_fg_complete_courses'", TextView.class);
    target.tv_fg_signature = Utils.findRequiredViewAsType(source, R.id.tv_fg_signature, "field 'tv_fg_signature'", TextView.class);
    target.ll_fg_my_note = Utils.findRequiredViewAsType(source, R.id.ll_fg_my_note, "field 'll_fg_my_note'", LinearLayout.class);
    target.ll_fg_completed_courses = Utils.findRequiredViewAsType(source, R.id.ll_fg_completed_courses, "field 'll_fg_completed_courses'", LinearLayout.class);
    target.ll_fg_complete_courses = Utils.findRequiredViewAsType(source, R.id.ll_fg_complete_courses, "field 'll_fg_complete_courses'", LinearLayout.class);
    target.ll_fg_my_collection = Utils.findRequiredViewAsType(source, R.id.ll_fg_my_collection, "field 'll_fg_my_collection'", LinearLayout.class);
    target.ll_fg_my_question = Utils.findRequiredViewAsType(source, R.id.ll_fg_my_question, "field 'll_fg_my_question'", LinearLayout.class);
    target.ll_fg_my_download = Utils.findRequiredViewAsType(source, R.id.ll_fg_my_download, "field 'll_fg_my_download'", LinearLayout.class);
    target.ll_fg_setting = Utils.findRequiredViewAsType(source, R.id.ll_fg_setting, "field 'll_fg_setting'", LinearLayout.class);
    target.tv_wrong_books = Utils.findRequiredViewAsType(source, R.id.tv_wrong_books, "field 'tv_wrong_books'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind after the reference has already been dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls every field the constructor set, so after unbinding any access to these views in
    // MyFragment fails.
    target.iv_fg_photo = null;
    target.ll_person_info = null;
    target.tv_fg_name = null;
    target.ll_fg_personal_points = null;
    target.tv_fg_personal_points = null;
    target.iv_fg_sign_photo = null;
    target.tv_fg_sign_day = null;
    target.ll_fg_sign_day = null;
    target.tv_fg_wrong_books = null;
    target.tv_fg_complete_courses = null;
    target.tv_fg_signature = null;
    target.ll_fg_my_note = null;
    target.ll_fg_completed_courses = null;
    target.ll_fg_complete_courses = null;
    target.ll_fg_my_collection = null;
    target.ll_fg_my_question = null;
    target.ll_fg_my_download = null;
    target.ll_fg_setting = null;
    target.tv_wrong_books = null;

    // Dropping the fragment lets it be collected and makes any later unbind throw.
    this.target = null;
  }
}
