/*
 * Binds PersonPointsActivity's eleven annotated views from the source view into its
 * package-visible fields. Each is a required lookup that fails at bind time if the id is missing
 * or the view has another type. unbind nulls the same fields and drops the target, so calling it a
 * second time throws IllegalStateException. No click listeners are attached.
 */
package com.solsatro.net.course.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsatro.net.course.R;

public class PersonPointsActivity_ViewBinding<T extends PersonPointsActivity> implements Unbinder {
  /**
   * Held until unbind, so that the fields are cleared on the same activity instance they were set
   * on.
   */
  protected T target;

  @UiThread
  public PersonPointsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ivPersonBack = Utils.findRequiredViewAsType(source, R.id.iv_person_back, "field 'ivPersonBack'", ImageView.class);
    target.tvPersonPonits = Utils.findRequiredViewAsType(source, R.id.tv_person_ponits, "field 'tvPersonPonits'", TextView.class);
    target.tvSignDays = Utils.findRequiredViewAsType(source, R.id.tv_sign_days, "field 'tvSignDays'", TextView.class);
    target.tvLearnedCourse = Utils.findRequiredViewAsType(source, R.id.tv_learned_course, "field 'tvLearnedCourse'", TextView.class);
    target.tvExamNum = Utils.findRequiredViewAsType(source, R.id.tv_exam_num, "field 'tvExamNum'", TextView.class);
    target.tvTestNum = Utils.findRequiredViewAsType(source, R.id.tv_test_num, "field 'tvTestNum'", TextView.class);
    target.tvMyrank = Utils.findRequiredViewAsType(source, R.id.tv_myrank, "field 'tvMyrank'", TextView.class);
    target.ivUserFace = Utils.findRequiredViewAsType(source, R.id.iv_user_face, "field 'ivUserFace'", ImageView.class);
    target.tvUserCredit = Utils.findRequiredViewAsType(source, R.id.tv_user_credit, "field 'tvUserCredit'", TextView.class);
    target.ivTopFace = Utils.findRequiredViewAsType(source, R.id.iv_top_face, "field 'ivTopFace'", ImageView.class);
    target.tvTopCredit = Utils.findRequiredViewAsType(source, R.id.tv_top_credit, "field 'tvTopCredit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after a previous unbind, so reaching this line twice is reported as an
    // error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivPersonBack = null;
    target.tvPersonPonits = null;
    target.tvSignDays = null;
    target.tvLearnedCourse = null;
    target.tvExamNum = null;
    target.tvTestNum = null;
    target.tvMyrank = null;
    target.ivUserFace = null;
    target.tvUserCredit = null;
    target.ivTopFace = null;
    target.tvTopCredit = null;

    this.target = null;
  }
}
