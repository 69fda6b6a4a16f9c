/*
 * Click listener that binds one question entity and its dialog, then on click hands both, with the
 * clicked view, to the activity's deleteQuestion. Entity and dialog are fixed when create is
 * called, so each question and its dialog need their own listener.
 */
package com.solsatro.net.course.ui.activity;

import android.app.Dialog;
import android.view.View;

import com.solsatro.net.course.bean.AskDetailEntity;

final class ProblemAskDialogClick implements View.OnClickListener {
  private final ProblemActivity activity;

  private final AskDetailEntity entity;

  private final Dialog dialog;

  private ProblemAskDialogClick(ProblemActivity activity, AskDetailEntity entity,
                                Dialog dialog) {
    this.activity = activity;
    this.entity = entity;
    this.dialog = dialog;
  }

  public static View.OnClickListener create(ProblemActivity activity, AskDetailEntity entity,
                                            Dialog dialog) {
    return new ProblemAskDialogClick(activity, entity, dialog);
  }

  @Override
  public void onClick(View view) {
    activity.deleteQuestion(entity, dialog, view);
  }
}
