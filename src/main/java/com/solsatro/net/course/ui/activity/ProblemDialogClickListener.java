/*
 * Carries a question entity and the dialog that was shown for it, and on click hands both, plus
 * the clicked view, to the problem activity's deleteQuestion.
 */
package com.solsatro.net.course.ui.activity;

import android.app.Dialog;
import android.view.View;

import com.solsatro.net.course.bean.AskDetailEntity;

final class ProblemDialogClickListener implements View.OnClickListener {
  private final ProblemActivity activity;

  private final Dialog dialog;

  /**
   * Captured when the listener is created, so a click acts on this entity even if the screen's
   * data has changed since.
   */
  private final AskDetailEntity entity;

  private ProblemDialogClickListener(ProblemActivity activity, Dialog dialog,
      AskDetailEntity entity) {
    this.activity = activity;
    this.dialog = dialog;
    this.entity = entity;
  }

  public static View.OnClickListener create(ProblemActivity activity, Dialog dialog,
      AskDetailEntity entity) {
    return new ProblemDialogClickListener(activity, dialog, entity);
  }

  @Override public void onClick(View view) {
    // The dialog is passed along rather than dismissed here, so deleteQuestion decides what
    // happens to it.
    activity.deleteQuestion(entity, dialog, view);
  }
}
