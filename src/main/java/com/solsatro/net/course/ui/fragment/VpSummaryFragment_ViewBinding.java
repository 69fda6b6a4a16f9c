/*
 * Connects the summary fragment's view fields to the views of an inflated layout and later clears
 * them. The constructor looks up sixteen views by resource id under the given root and assigns
 * each, cast to its widget type, to a field of the target. unbind nulls the same sixteen fields
 * and then drops the target, so each binding can be unbound only once.
 */
package com.solsatro.net.course.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsatro.net.course.R;

public class VpSummaryFragment_ViewBinding<T extends VpSummaryFragment> implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null here is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Must run on the UI thread. Every lookup is required: if an id is absent under source or its
   * view is of another type, ButterKnife throws at once, quoting the field text in its message,
   * and the fields after it stay unset.
   */
  @UiThread
  public VpSummaryFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_fg_sum_title = Utils.findRequiredViewAsType(source, R.id.tv_fg_sum_title, "field 'tv_fg_sum_title'", TextView.class);
    target.tv_fg_learning = Utils.findRequiredViewAsType(source, R.id.tv_fg_learning, "field 'tv_fg_learning'", TextView.class);
    target.tv_fg_learned = Utils.findRequiredViewAsType(source, R.id.tv_fg_learned, "field 'tv_fg_learned'", TextView.class);
    target.tv_fg_sum_num = Utils.findRequiredViewAsType(source, R.id.tv_fg_sum_num, "field 'tv_fg_sum_num'", TextView.class);
    target.tv_fg_sum_percent = Utils.findRequiredViewAsType(source, R.id.tv_fg_sum_percent, "field 'tv_fg_sum_percent'", TextView.class);
    target.tv_fg_sum_rank = Utils.findRequiredViewAsType(source, R.id.tv_fg_sum_rank, "field 'tv_fg_sum_rank'", TextView.class);
    target.tv_fg_sum_fit_people = Utils.findRequiredViewAsType(source, R.id.tv_fg_sum_fit_people, "field 'tv_fg_sum_fit_people'", TextView.class);
    target.tv_fg_sum_fit_content = Utils.findRequiredViewAsType(source, R.id.tv_fg_sum_fit_content, "field 'tv_fg_sum_fit_content'", TextView.class);
    target.llTimeContainer = Utils.findRequiredViewAsType(source, R.id.ll_time_container, "field 'llTimeContainer'", LinearLayout.class);
    target.llBeginTimeConatiner = Utils.findRequiredViewAsType(source, R.id.ll_begin_time_container, "field 'llBeginTimeConatiner'", LinearLayout.class);
    target.llEndTimeContainer = Utils.findRequiredViewAsType(source, R.id.ll_ent_time_container, "field 'llEndTimeContainer'", LinearLayout.class);
    target.tvBeginTime = Utils.findRequiredViewAsType(source, R.id.tv_begin_time, "field 'tvBeginTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.ll_course_time_container = Utils.findRequiredViewAsType(source, R.id.ll_course_time_container, "field 'll_course_time_container'", LinearLayout.class);
    target.tv_fg_not_learn = Utils.findRequiredViewAsType(source, R.id.tv_fg_not_learn, "field 'tv_fg_not_learn'", TextView.class);
    target.rl_learn_container = Utils.findRequiredViewAsType(source, R.id.rl_learn_container, "field 'rl_learn_container'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the target into a local so the null check and all the clearing act on one reference.
    T target = this.target;
    // A second unbind fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_fg_sum_title = null;
    target.tv_fg_learning = null;
    target.tv_fg_learned = null;
    target.tv_fg_sum_num = null;
    target.tv_fg_sum_percent = null;
    target.tv_fg_sum_rank = null;
    target.tv_fg_sum_fit_people = null;
    target.tv_fg_sum_fit_content = null;
    target.llTimeContainer = null;
    target.llBeginTimeConatiner = null;
    target.llEndTimeContainer = null;
    target.tvBeginTime = null;
    target.tvEndTime = null;
    target.ll_course_time_container = null;
    target.tv_fg_not_learn = null;
    target.rl_learn_container = null;

    // Cleared last, after the fields, so the next unbind call hits the check above; from here on
    // the fragment's view fields are null and code touching them gets a NullPointerException.
    this.target = null;
  }
}
