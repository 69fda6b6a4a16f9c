/*
 * Editor-action listener that forwards every keyboard action unchanged to
 * SearchingActivity.onEditorAction and returns its result, so the activity decides whether the
 * action is consumed.
 */
package com.solsatro.net.course.ui.activity;

import android.view.KeyEvent;
import android.widget.TextView;

final class SearchingEditorActionListener implements TextView.OnEditorActionListener {
  private final SearchingActivity activity;

  private SearchingEditorActionListener(SearchingActivity activity) {
    this.activity = activity;
  }

  public static TextView.OnEditorActionListener create(SearchingActivity activity) {
    return new SearchingEditorActionListener(activity);
  }

  @Override
  public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
    // A true result tells the TextView the action was handled.
    return activity.onEditorAction(view, actionId, event);
  }
}
