/*
 * Connects five view fields of a FolderListActivity to widgets found by id under a source view,
 * using Butter Knife, and later clears them. The constructor fills the fields. unbind nulls them
 * and drops the target, so each binding can be unbound only once.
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

public class FolderListActivity_ViewBinding<T extends FolderListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public FolderListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent from source or names a widget of another
    // type.
    target.tv_course_rec_title = Utils.findRequiredViewAsType(source, R.id.tv_course_rec_title, "field 'tv_course_rec_title'", TextView.class);
    target.iv_course_rec_back = Utils.findRequiredViewAsType(source, R.id.iv_course_rec_back, "field 'iv_course_rec_back'", ImageView.class);
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.iv_no_data = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'iv_no_data'", ImageView.class);
    target.lv_course_list = Utils.findRequiredViewAsType(source, R.id.lv_course_list, "field 'lv_course_list'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind sees the cleared target and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_course_rec_title = null;
    target.iv_course_rec_back = null;
    target.llBack = null;
    target.iv_no_data = null;
    target.lv_course_list = null;

    this.target = null;
  }
}
