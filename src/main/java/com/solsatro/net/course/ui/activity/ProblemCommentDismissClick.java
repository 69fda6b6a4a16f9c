/*
 * Holds a ProblemActivity and one Dialog, both fixed by create(), so every click on views sharing
 * this listener reaches onCommentDialogDismiss with the same dialog instance. Both stay strongly
 * reachable while a view keeps the listener.
 */
package com.solsatro.net.course.ui.activity;

import android.app.Dialog;
import android.view.View;

/**
 * Forwards the click, plus the dialog it was created with, to onCommentDialogDismiss.
 */
final class ProblemCommentDismissClick implements View.OnClickListener {
  private final ProblemActivity activity;

  private final Dialog dialog;

  private ProblemCommentDismissClick(ProblemActivity activity, Dialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  public static View.OnClickListener create(ProblemActivity activity, Dialog dialog) {
    return new ProblemCommentDismissClick(activity, dialog);
  }

  @Override
  public void onClick(View view) {
    activity.onCommentDialogDismiss(dialog, view);
  }
}
