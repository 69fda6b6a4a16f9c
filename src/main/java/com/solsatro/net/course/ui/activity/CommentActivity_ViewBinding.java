/*
 * Binds CommentActivity's four view fields by id and sends clicks on the back and confirm icons to
 * onViewClicked through ButterKnife's DebouncingOnClickListener, which ignores taps that come too
 * quickly after another. It keeps the two clickable views in its own fields so unbind can detach
 * their listeners after nulling the activity's fields.
 */
package com.solsatro.net.course.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsatro.net.course.R;

import jp.wasabeef.richeditor.RichEditor;

public class CommentActivity_ViewBinding<T extends CommentActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener even after the activity's field is nulled.
   */
  private View ivCourseRecBackView;

  private View ivComnentCertainView;

  @UiThread
  public CommentActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Found as a plain View first because the listener is set on it, then cast to ImageView for
    // the field.
    view = Utils.findRequiredView(source, R.id.iv_course_rec_back, "field 'ivCourseRecBack' and method 'onViewClicked'");
    target.ivCourseRecBack = Utils.castView(view, R.id.iv_course_rec_back, "field 'ivCourseRecBack'", ImageView.class);
    ivCourseRecBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCourseRecTitle = Utils.findRequiredViewAsType(source, R.id.tv_course_rec_title, "field 'tvCourseRecTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_comnent_certain, "field 'ivComnentCertain' and method 'onViewClicked'");
    target.ivComnentCertain = Utils.castView(view, R.id.iv_comnent_certain, "field 'ivComnentCertain'", ImageView.class);
    ivComnentCertainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.re_comment_content = Utils.findRequiredViewAsType(source, R.id.re_comment_content, "field 're_comment_content'", RichEditor.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Can run only once; this.target is nulled at the end, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivCourseRecBack = null;
    target.tvCourseRecTitle = null;
    target.ivComnentCertain = null;
    target.re_comment_content = null;

    // Removes the listeners so the views no longer hold the anonymous classes that point at the
    // activity.
    ivCourseRecBackView.setOnClickListener(null);
    ivCourseRecBackView = null;
    ivComnentCertainView.setOnClickListener(null);
    ivComnentCertainView = null;

    this.target = null;
  }
}
