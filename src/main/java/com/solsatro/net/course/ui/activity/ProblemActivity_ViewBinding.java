/*
 * Generated ButterKnife binder that sets three view fields of ProblemActivity from the source view
 * and clears them on unbind.
 */
package com.solsatro.net.course.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsatro.net.course.R;

public class ProblemActivity_ViewBinding<T extends ProblemActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ProblemActivity_ViewBinding(T target, View source) {
    this.target = target;

    // A missing view, or one of the wrong type, throws an exception naming the field.
    target.iv_problem_back = Utils.findRequiredViewAsType(source, R.id.iv_problem_back, "field 'iv_problem_back'", ImageView.class);
    target.iv_problem_abandon = Utils.findRequiredViewAsType(source, R.id.iv_problem_abandon, "field 'iv_problem_abandon'", ImageView.class);
    target.list_moment = Utils.findRequiredViewAsType(source, R.id.list_moment, "field 'list_moment'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call always throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_problem_back = null;
    target.iv_problem_abandon = null;
    target.list_moment = null;

    this.target = null;
  }
}
