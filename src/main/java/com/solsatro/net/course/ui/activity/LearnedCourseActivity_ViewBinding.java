/*
 * Binds the six view fields of a LearnedCourseActivity, including its XRefreshView pull-to-refresh
 * container, to widgets looked up by id under a source view, and clears them on unbind. The field
 * ivNoData is filled from the iv_no_data id, so field names and id names need not match.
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

import com.andview.refreshview.XRefreshView;
import com.solsatro.net.course.R;

public class LearnedCourseActivity_ViewBinding<T extends LearnedCourseActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LearnedCourseActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Every lookup is required and throws when the id is absent or the widget is not of the stated
    // class, so the layout must hold all six.
    target.tv_course_rec_title = Utils.findRequiredViewAsType(source, R.id.tv_course_rec_title, "field 'tv_course_rec_title'", TextView.class);
    target.iv_course_rec_back = Utils.findRequiredViewAsType(source, R.id.iv_course_rec_back, "field 'iv_course_rec_back'", ImageView.class);
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.lv_course_list = Utils.findRequiredViewAsType(source, R.id.lv_course_list, "field 'lv_course_list'", ListView.class);
    target.lv_points_xrefresh = Utils.findRequiredViewAsType(source, R.id.lv_points_xrefresh, "field 'lv_points_xrefresh'", XRefreshView.class);
    target.ivNoData = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'ivNoData'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Once target is null the bindings are gone, and a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_course_rec_title = null;
    target.iv_course_rec_back = null;
    target.llBack = null;
    target.lv_course_list = null;
    target.lv_points_xrefresh = null;
    target.ivNoData = null;

    this.target = null;
  }
}
