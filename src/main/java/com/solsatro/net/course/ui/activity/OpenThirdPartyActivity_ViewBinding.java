/*
 * Binds six views of the document screen to the target activity's fields. Clicks on the back
 * layout and on the download button are routed to target.onViewClicked through debouncing
 * listeners. The two clickable views are also kept in this binding's own fields, because unbind
 * nulls the activity's fields and still has to remove the listeners. The constructor must run
 * before unbind, and unbind works only once.
 */
package com.solsatro.net.course.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsatro.net.course.R;

public class OpenThirdPartyActivity_ViewBinding<T extends OpenThirdPartyActivity> implements Unbinder {
  protected T target;

  /**
   * Held here, not read back from the target, so unbind can detach the listener after clearing
   * target.llBack.
   */
  private View llBackView;

  private View btDocumentDownloadView;

  @UiThread
  public OpenThirdPartyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.ivCourseRecBack = Utils.findRequiredViewAsType(source, R.id.iv_course_rec_back, "field 'ivCourseRecBack'", ImageView.class);
    // One lookup serves both the field and the click listener. castView then checks the type, and
    // the message text names both uses for the exception thrown when the id is missing or the type
    // is wrong.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    // The DebouncingOnClickListener drops rapid repeat clicks, so one tap does not call
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Both listeners call the same method, and clickedView is passed on so the target can tell
        // the back layout and the download button apart by id.
        target.onViewClicked(clickedView);
      }
    });
    target.tvCourseRecTitle = Utils.findRequiredViewAsType(source, R.id.tv_course_rec_title, "field 'tvCourseRecTitle'", TextView.class);
    target.ivDocumentType = Utils.findRequiredViewAsType(source, R.id.iv_document_type, "field 'ivDocumentType'", ImageView.class);
    target.tvDocumentName = Utils.findRequiredViewAsType(source, R.id.tv_document_name, "field 'tvDocumentName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_document_download, "field 'btDocumentDownload' and method 'onViewClicked'");
    target.btDocumentDownload = Utils.castView(view, R.id.bt_document_download, "field 'btDocumentDownload'", Button.class);
    btDocumentDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivCourseRecBack = null;
    target.llBack = null;
    target.tvCourseRecTitle = null;
    target.ivDocumentType = null;
    target.tvDocumentName = null;
    target.btDocumentDownload = null;

    // Each anonymous listener holds the final target, so removing it stops the views from calling
    // into the activity after unbind and from keeping it reachable.
    llBackView.setOnClickListener(null);
    llBackView = null;
    btDocumentDownloadView.setOnClickListener(null);
    btDocumentDownloadView = null;

    this.target = null;
  }
}
