/*
 * Butter Knife binding for TestFragment: the constructor finds the search icon, refresh view, exam
 * list and empty image by id in the inflated layout and stores them in the fragment's fields, and
 * unbind sets them back to null. Each view is required, so a layout missing one of these ids fails
 * when binding.
 */
package com.solsatro.net.course.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.solsatro.net.course.R;

public class TestFragment_ViewBinding<T extends TestFragment> implements Unbinder {
  protected T target;

  @UiThread
  public TestFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.iv_fg_search = Utils.findRequiredViewAsType(source, R.id.iv_fg_search, "field 'iv_fg_search'", ImageView.class);
    target.lv_points_xrefresh = Utils.findRequiredViewAsType(source, R.id.lv_points_xrefresh, "field 'lv_points_xrefresh'", XRefreshView.class);
    target.lv_test_completed = Utils.findRequiredViewAsType(source, R.id.lv_test_completed, "field 'lv_test_completed'", ListView.class);
    target.iv_no_course_data = Utils.findRequiredViewAsType(source, R.id.iv_no_course_data, "field 'iv_no_course_data'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A binding can be cleared once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_fg_search = null;
    target.lv_points_xrefresh = null;
    target.lv_test_completed = null;
    target.iv_no_course_data = null;

    this.target = null;
  }
}
