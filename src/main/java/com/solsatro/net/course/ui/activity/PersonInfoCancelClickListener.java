/*
 * Click listener holding only a Dialog fixed at creation. Each click passes that dialog and the
 * clicked view to PersonInfoActivity.onCancelClick, and create() returns a new instance on every
 * call.
 */
package com.solsatro.net.course.ui.activity;

import android.app.Dialog;
import android.view.View;

final class PersonInfoCancelClickListener implements View.OnClickListener {
  private final Dialog dialog;

  private PersonInfoCancelClickListener(Dialog dialog) {
    this.dialog = dialog;
  }

  public static View.OnClickListener create(Dialog dialog) {
    return new PersonInfoCancelClickListener(dialog);
  }

  @Override public void onClick(View view) {
    // Needs only the dialog, so it calls the static onCancelClick and holds no activity reference.
    PersonInfoActivity.onCancelClick(dialog, view);
  }
}
