/*
 * Butter Knife binding for the download screen. It finds the required views, fills the activity's
 * fields and routes clicks on four views to onViewClicked. Each click listener is a
 * DebouncingOnClickListener that calls the target. unbind nulls the fields, detaches all four
 * listeners and drops the target, so calling it twice throws.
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsatro.net.course.R;

public class MyDownloadActivity_ViewBinding<T extends MyDownloadActivity> implements Unbinder {
  protected T target;

  /**
   * The clickable views are held here so that unbind can remove their listeners; the target's
   * fields are nulled separately.
   */
  private View backView;

  private View deleteView;

  private View selectAllView;

  private View deleteAllView;

  @UiThread
  public MyDownloadActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tv_course_rec_title = Utils.findRequiredViewAsType(source, R.id.tv_course_rec_title, "field 'tv_course_rec_title'", TextView.class);
    target.iv_course_rec_back = Utils.findRequiredViewAsType(source, R.id.iv_course_rec_back, "field 'iv_course_rec_back'", ImageView.class);
    backView = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(backView, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    // DebouncingOnClickListener lets one click through and ignores further clicks until the main
    // thread's queue runs again. This flag is shared across all of these listeners.
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.lv_course_list = Utils.findRequiredViewAsType(source, R.id.lv_course_list, "field 'lv_course_list'", ListView.class);
    target.ivNoData = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'ivNoData'", ImageView.class);
    deleteView = Utils.findRequiredView(source, R.id.iv_downlaod_delete, "field 'iv_downlaod_delete' and method 'onViewClicked'");
    target.iv_downlaod_delete = Utils.castView(deleteView, R.id.iv_downlaod_delete, "field 'iv_downlaod_delete'", TextView.class);
    deleteView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ll_bottom_container = Utils.findRequiredViewAsType(source, R.id.ll_bottom_container, "field 'll_bottom_container'", LinearLayout.class);
    selectAllView = Utils.findRequiredView(source, R.id.tv_select_all, "field 'tv_select_all' and method 'onViewClicked'");
    target.tv_select_all = Utils.castView(selectAllView, R.id.tv_select_all, "field 'tv_select_all'", TextView.class);
    selectAllView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tv_delete_all has no field in the activity, only the click handler, so this view reference
    // is its only binding.
    deleteAllView = Utils.findRequiredView(source, R.id.tv_delete_all, "method 'onViewClicked'");
    deleteAllView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_course_rec_title = null;
    target.iv_course_rec_back = null;
    target.llBack = null;
    target.lv_course_list = null;
    target.ivNoData = null;
    target.iv_downlaod_delete = null;
    target.ll_bottom_container = null;
    target.tv_select_all = null;

    // Detaching listeners stops a late click from calling an activity whose fields have been
    // cleared.
    backView.setOnClickListener(null);
    backView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    selectAllView.setOnClickListener(null);
    selectAllView = null;
    deleteAllView.setOnClickListener(null);
    deleteAllView = null;

    this.target = null;
  }
}
