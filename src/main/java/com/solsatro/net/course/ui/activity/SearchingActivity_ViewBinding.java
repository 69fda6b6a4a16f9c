/*
 * Binds the views of the SearchingActivity layout to the activity's fields and routes taps on two
 * of them to the activity's onViewClicked, then undoes both in unbind. The constructor looks up
 * each view by id in the source view and assigns it to a field of the target. The two clickable
 * views are also kept in this binding's own fields, because unbind has already cleared the
 * activity's copies by the time it removes their listeners. unbind is meant to run once: it clears
 * target last, so a second call hits the guard and throws.
 */
package com.solsatro.net.course.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fynn.fluidlayout.FluidLayout;
import com.solsatro.net.course.R;

public class SearchingActivity_ViewBinding<T extends SearchingActivity> implements Unbinder {
  /**
   * The activity whose fields are filled; it stays non-null from construction until the end of
   * unbind, and the guard in unbind relies on that.
   */
  protected T target;

  /**
   * Same view as target.tvSearchBack, held here so unbind can still detach its listener after
   * nulling the activity's field.
   */
  private View searchBackView;

  private View searchCancelView;

  @UiThread
  public SearchingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.iv_fg_search = Utils.findRequiredViewAsType(source, R.id.iv_fg_search, "field 'iv_fg_search'", ImageView.class);
    // Fetched as a plain View so it can both be cast into the field and given a click listener;
    // the description string names the field and method in the error ButterKnife raises when the
    // id is missing.
    view = Utils.findRequiredView(source, R.id.tv_search_back, "field 'tvSearchBack' and method 'onViewClicked'");
    target.tvSearchBack = Utils.castView(view, R.id.tv_search_back, "field 'tvSearchBack'", TextView.class);
    searchBackView = view;
    // ButterKnife's debouncing listener drops a repeat tap that arrives before the previous one
    // has been handled, so onViewClicked is not run twice for a quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.etHistorySearch = Utils.findRequiredViewAsType(source, R.id.et_history_search, "field 'etHistorySearch'", TextView.class);
    // Second clickable view; it goes through the same find, cast and listener steps as the back
    // view and shares the same onViewClicked handler, which must tell the two apart by the clicked
    // view.
    view = Utils.findRequiredView(source, R.id.tv_search_cancle, "field 'tvSearchCancle' and method 'onViewClicked'");
    target.tvSearchCancle = Utils.castView(view, R.id.tv_search_cancle, "field 'tvSearchCancle'", ImageView.class);
    searchCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.lv_searche_list = Utils.findRequiredViewAsType(source, R.id.lv_searche_list, "field 'lv_searche_list'", ListView.class);
    target.flow_layout_course = Utils.findRequiredViewAsType(source, R.id.flow_layout_course, "field 'flow_layout_course'", FluidLayout.class);
    target.ivNoData = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'ivNoData'", ImageView.class);
    target.ll_history_fluidlayout = Utils.findRequiredViewAsType(source, R.id.ll_history_fluidlayout, "field 'll_history_fluidlayout'", LinearLayout.class);
    target.ll_fg_search = Utils.findRequiredViewAsType(source, R.id.ll_fg_search, "field 'll_fg_search'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice; target is nulled at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etSearch = null;
    target.iv_fg_search = null;
    target.tvSearchBack = null;
    target.etHistorySearch = null;
    target.tvSearchCancle = null;
    target.lv_searche_list = null;
    target.flow_layout_course = null;
    target.ivNoData = null;
    target.ll_history_fluidlayout = null;
    target.ll_fg_search = null;

    // Listeners are removed through the saved views, because the activity fields pointing to them
    // were nulled above.
    searchBackView.setOnClickListener(null);
    searchBackView = null;
    searchCancelView.setOnClickListener(null);
    searchCancelView = null;

    this.target = null;
  }
}
