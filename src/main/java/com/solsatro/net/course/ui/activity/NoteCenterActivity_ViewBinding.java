/*
 * Binds the note centre's title, back image, list, pull-to-refresh container and no-data image to
 * the target activity's fields by id, and unbind sets them back to null along with its target
 * reference. The constructor runs first; unbind can run only once.
 */
package com.solsatro.net.course.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.solsatro.net.course.R;

public class NoteCenterActivity_ViewBinding<T extends NoteCenterActivity> implements Unbinder {
  protected T target;

  @UiThread
  public NoteCenterActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_course_rec_title = Utils.findRequiredViewAsType(source, R.id.tv_course_rec_title, "field 'tv_course_rec_title'", TextView.class);
    target.iv_course_rec_back = Utils.findRequiredViewAsType(source, R.id.iv_course_rec_back, "field 'iv_course_rec_back'", ImageView.class);
    target.lv_course_list = Utils.findRequiredViewAsType(source, R.id.lv_course_list, "field 'lv_course_list'", ListView.class);
    // The XRefreshView is looked up like the platform widgets, so a layout without
    // lv_points_xrefresh fails here with IllegalStateException.
    target.lv_points_xrefresh = Utils.findRequiredViewAsType(source, R.id.lv_points_xrefresh, "field 'lv_points_xrefresh'", XRefreshView.class);
    target.ivNoData = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'ivNoData'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second unbind, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_course_rec_title = null;
    target.iv_course_rec_back = null;
    target.lv_course_list = null;
    target.lv_points_xrefresh = null;
    target.ivNoData = null;

    this.target = null;
  }
}
