/*
 * Click listener built by create() from a PersonInfoActivity and a Dialog; each click calls
 * onCameraClick with both, plus the clicked view. The strong references keep the activity and the
 * dialog reachable as long as some view holds the listener.
 */
package com.solsatro.net.course.ui.activity;

import android.app.Dialog;
import android.view.View;

final class PersonInfoCameraClickListener implements View.OnClickListener {
  private final PersonInfoActivity activity;

  private final Dialog dialog;

  private PersonInfoCameraClickListener(PersonInfoActivity activity, Dialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  public static View.OnClickListener create(PersonInfoActivity activity, Dialog dialog) {
    return new PersonInfoCameraClickListener(activity, dialog);
  }

  @Override public void onClick(View view) {
    // Captures the dialog at creation; onCameraClick receives that exact dialog, not whichever
    // dialog is shown later.
    activity.onCameraClick(dialog, view);
  }
}
