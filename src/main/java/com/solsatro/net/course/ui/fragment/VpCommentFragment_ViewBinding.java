/*
 * Butter Knife binding for VpCommentFragment. The constructor looks up the required list and
 * no-data image in source and assigns them to the fragment's fields. unbind clears them along with
 * the target, and a second unbind throws IllegalStateException.
 */
package com.solsatro.net.course.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsatro.net.course.R;

public class VpCommentFragment_ViewBinding<T extends VpCommentFragment> implements Unbinder {
  protected T target;

  @UiThread
  public VpCommentFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.lvFgTestList = Utils.findRequiredViewAsType(source, R.id.lv_fg_test_list, "field 'lvFgTestList'", ListView.class);
    target.ivNoData = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'ivNoData'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lvFgTestList = null;
    target.ivNoData = null;

    this.target = null;
  }
}
