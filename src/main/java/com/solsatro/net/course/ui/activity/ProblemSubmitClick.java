/*
 * Click listener for a publish dialog that keeps the input field and dialog given at creation and
 * forwards both to the activity's onPublishClick. The field itself is passed rather than its text,
 * so whatever is typed by click time reaches the activity.
 */
package com.solsatro.net.course.ui.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

final class ProblemSubmitClick implements View.OnClickListener {
  private final ProblemActivity activity;

  private final EditText input;

  private final Dialog dialog;

  private ProblemSubmitClick(ProblemActivity activity, EditText input, Dialog dialog) {
    this.activity = activity;
    this.input = input;
    this.dialog = dialog;
  }

  public static View.OnClickListener create(ProblemActivity activity, EditText input,
                                            Dialog dialog) {
    return new ProblemSubmitClick(activity, input, dialog);
  }

  @Override
  public void onClick(View view) {
    activity.onPublishClick(input, dialog, view);
  }
}
