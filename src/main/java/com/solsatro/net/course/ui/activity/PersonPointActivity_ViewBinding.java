/*
 * Binds PersonPointActivity's annotated views from the source view into the activity's
 * package-visible fields and routes clicks on ll_back to onViewClicked. Each lookup is required,
 * so a layout missing an id, or holding a view of another type, fails at bind time with the field
 * name in the message. unbind reverses this: it nulls each bound field, detaches the click
 * listener and drops the target, so a second call throws IllegalStateException. The activity's
 * header views are not bound here because the activity finds them itself.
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

public class PersonPointActivity_ViewBinding<T extends PersonPointActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener from the same view it was set on.
   */
  private View backView;

  @UiThread
  public PersonPointActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.ivPersonBack = Utils.findRequiredViewAsType(source, R.id.iv_person_back, "field 'ivPersonBack'", ImageView.class);
    target.iv_item_rank_grade = Utils.findRequiredViewAsType(source, R.id.iv_item_rank_grade, "field 'iv_item_rank_grade'", TextView.class);
    target.iv_item_rank_redict = Utils.findRequiredViewAsType(source, R.id.iv_item_rank_redict, "field 'iv_item_rank_redict'", TextView.class);
    target.iv_item_rank = Utils.findRequiredViewAsType(source, R.id.iv_item_rank, "field 'iv_item_rank'", ImageView.class);
    target.tv_item_rank = Utils.findRequiredViewAsType(source, R.id.tv_item_rank, "field 'tv_item_rank'", TextView.class);
    target.tv_item_rank_name = Utils.findRequiredViewAsType(source, R.id.tv_item_rank_name, "field 'tv_item_rank_name'", TextView.class);
    target.ivFloatingPortraite = Utils.findRequiredViewAsType(source, R.id.iv_item_rank_face, "field 'ivFloatingPortraite'", ImageView.class);
    target.lv_points_rank = Utils.findRequiredViewAsType(source, R.id.lv_points_rank, "field 'lv_points_rank'", ListView.class);
    target.ll_self_point = Utils.findRequiredViewAsType(source, R.id.ll_self_point, "field 'll_self_point'", LinearLayout.class);
    target.iv_no_data = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'iv_no_data'", ImageView.class);

    View view;
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    backView = view;
    // DebouncingOnClickListener drops a further click that arrives before the previous one has
    // been handled, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivPersonBack = null;
    target.iv_item_rank_grade = null;
    target.iv_item_rank_redict = null;
    target.iv_item_rank = null;
    target.tv_item_rank = null;
    target.tv_item_rank_name = null;
    target.ivFloatingPortraite = null;
    target.lv_points_rank = null;
    target.ll_self_point = null;
    target.iv_no_data = null;

    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
