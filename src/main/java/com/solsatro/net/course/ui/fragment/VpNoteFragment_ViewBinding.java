/*
 * Butter Knife binding for VpNoteFragment. The constructor assigns four required views from
 * source: the title, the note WebView, the edit icon and the edit row. unbind nulls them and the
 * target, and throws IllegalStateException if the bindings were already cleared.
 */
package com.solsatro.net.course.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsatro.net.course.R;

public class VpNoteFragment_ViewBinding<T extends VpNoteFragment> implements Unbinder {
  protected T target;

  @UiThread
  public VpNoteFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_fg_sum_title = Utils.findRequiredViewAsType(source, R.id.tv_fg_sum_title, "field 'tv_fg_sum_title'", TextView.class);
    // The WebView field is looked up under the id tv_fg_note_content, so the view with that id in
    // the layout must be a WebView or findRequiredViewAsType fails.
    target.web_fg_note_content = Utils.findRequiredViewAsType(source, R.id.tv_fg_note_content, "field 'web_fg_note_content'", WebView.class);
    target.iv_fg_edit = Utils.findRequiredViewAsType(source, R.id.iv_fg_edit, "field 'iv_fg_edit'", ImageView.class);
    target.llEdite = Utils.findRequiredViewAsType(source, R.id.ll_note_edit, "field 'llEdite'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_fg_sum_title = null;
    target.web_fg_note_content = null;
    target.iv_fg_edit = null;
    target.llEdite = null;

    this.target = null;
  }
}
