/*
 * Connects the test fragment's list, pull-to-refresh container and no-data image to the views of
 * an inflated layout by resource id, and nulls those three fields in unbind. Every lookup is
 * required, so a missing or mistyped view makes the constructor throw. A second unbind also
 * throws, because the first one nulls the target at its end.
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

public class VpTestFragment_ViewBinding<T extends VpTestFragment> implements Unbinder {
  protected T target;

  @UiThread
  public VpTestFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.lv_test_completed = Utils.findRequiredViewAsType(source, R.id.lv_fg_test_list, "field 'lv_test_completed'", ListView.class);
    target.lv_points_xrefresh = Utils.findRequiredViewAsType(source, R.id.lv_points_xrefresh, "field 'lv_points_xrefresh'", XRefreshView.class);
    target.ivNoData = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'ivNoData'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lv_test_completed = null;
    target.lv_points_xrefresh = null;
    target.ivNoData = null;

    this.target = null;
  }
}
