/*
 * Click listener that closes the dialog captured at creation by passing it, with the clicked view,
 * to ProblemActivity's static dismissDialog helper.
 */
package com.solsatro.net.course.ui.activity;

import android.app.Dialog;
import android.view.View;

final class DialogDismissClick implements View.OnClickListener {
  private final Dialog dialog;

  private DialogDismissClick(Dialog dialog) {
    this.dialog = dialog;
  }

  public static View.OnClickListener create(Dialog dialog) {
    return new DialogDismissClick(dialog);
  }

  @Override
  public void onClick(View view) {
    ProblemActivity.dismissDialog(dialog, view);
  }
}
