/*
 * Looks up four views of a HomeFragment by resource id inside the given root view and stores each
 * one, cast to its widget type, into the fragment's fields. unbind later sets those same fields to
 * null and drops the fragment reference, so it can be called only once per binding.
 */
package com.solsatro.net.course.ui.fragment;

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

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  protected T target;

  @UiThread
  public HomeFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.ll_fg_search = Utils.findRequiredViewAsType(source, R.id.ll_fg_search, "field 'll_fg_search'", LinearLayout.class);
    target.tv_fg_title = Utils.findRequiredViewAsType(source, R.id.tv_fg_title, "field 'tv_fg_title'", TextView.class);
    target.lv_home_bottom = Utils.findRequiredViewAsType(source, R.id.lv_home_bottom, "field 'lv_home_bottom'", ListView.class);
    target.iv_no_course_data = Utils.findRequiredViewAsType(source, R.id.iv_no_course_data, "field 'iv_no_course_data'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so a fragment is never cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_fg_search = null;
    target.tv_fg_title = null;
    target.lv_home_bottom = null;
    target.iv_no_course_data = null;

    this.target = null;
  }
}
