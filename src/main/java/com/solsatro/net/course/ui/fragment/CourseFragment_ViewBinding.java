/*
 * Binds CourseFragment's view fields to their layout views by id, and sets them back to null on
 * unbind.
 */
package com.solsatro.net.course.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsatro.net.course.R;

public class CourseFragment_ViewBinding<T extends CourseFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CourseFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup casts to the field's widget type and, if the id is absent from source, fails
    // with the quoted field name in its message. The fields are package-visible, which is why this
    // class sits in the same package.
    target.iv_fg_search = Utils.findRequiredViewAsType(source, R.id.iv_fg_search, "field 'iv_fg_search'", ImageView.class);
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    target.lv_course_column = Utils.findRequiredViewAsType(source, R.id.lv_course_column, "field 'lv_course_column'", ListView.class);
    target.gv_course_second = Utils.findRequiredViewAsType(source, R.id.gv_course_second, "field 'gv_course_second'", GridView.class);
    target.ivNoData = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'ivNoData'", ImageView.class);
    target.ivNoCourseData = Utils.findRequiredViewAsType(source, R.id.iv_no_course_data, "field 'ivNoCourseData'", ImageView.class);
    target.ll_view_container = Utils.findRequiredViewAsType(source, R.id.ll_view_container, "field 'll_view_container'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the target into a local first, so a second unbind after target has been nulled at the
    // end throws instead of clearing again.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_fg_search = null;
    target.llSearch = null;
    target.lv_course_column = null;
    target.gv_course_second = null;
    target.ivNoData = null;
    target.ivNoCourseData = null;
    target.ll_view_container = null;

    // Dropping the target reference releases the fragment and marks this binding as cleared.
    this.target = null;
  }
}
