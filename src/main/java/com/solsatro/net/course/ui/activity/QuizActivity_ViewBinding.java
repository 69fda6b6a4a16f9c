/*
 * Connects the five views of the question screen to QuizActivity's fields. The constructor looks
 * each one up by id in the source view and checks its type, failing if a view is absent; unbind
 * sets those fields back to null.
 */
package com.solsatro.net.course.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsatro.net.course.R;

import me.iwf.photopicker.widget.MultiPickResultView;

public class QuizActivity_ViewBinding<T extends QuizActivity> implements Unbinder {
  protected T target;

  @UiThread
  public QuizActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_quiz_cancle = Utils.findRequiredViewAsType(source, R.id.tv_quiz_cancle, "field 'tv_quiz_cancle'", ImageView.class);
    target.tv_quiz_certain = Utils.findRequiredViewAsType(source, R.id.tv_quiz_certain, "field 'tv_quiz_certain'", ImageView.class);
    target.et_quiz_title = Utils.findRequiredViewAsType(source, R.id.et_quiz_title, "field 'et_quiz_title'", EditText.class);
    target.et_quiz_content = Utils.findRequiredViewAsType(source, R.id.et_quiz_content, "field 'et_quiz_content'", EditText.class);
    target.photopicker_view = Utils.findRequiredViewAsType(source, R.id.photopicker_view, "field 'photopicker_view'", MultiPickResultView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared by the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_quiz_cancle = null;
    target.tv_quiz_certain = null;
    target.et_quiz_title = null;
    target.et_quiz_content = null;
    target.photopicker_view = null;

    this.target = null;
  }
}
