/*
 * Butter Knife binding for VpAnswerFragment: it finds the list and the no-data image by id in the
 * inflated layout, and unbind sets both fields and its own target back to null. The header's title
 * and button are not bound here.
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

public class VpAnswerFragment_ViewBinding<T extends VpAnswerFragment> implements Unbinder {
  protected T target;

  @UiThread
  public VpAnswerFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.lv_fg_test_list = Utils.findRequiredViewAsType(source, R.id.lv_fg_test_list, "field 'lv_fg_test_list'", ListView.class);
    target.ivNoData = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'ivNoData'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lv_fg_test_list = null;
    target.ivNoData = null;

    this.target = null;
  }
}
