/*
 * Connects the rich text editor's change callback to the comment screen: whenever the editor
 * reports changed text, that string is handed to the activity.
 */
package com.solsatro.net.course.ui.activity;

import jp.wasabeef.richeditor.RichEditor;

final class CommentEditorListener implements RichEditor.OnTextChangeListener {
  private final CommentActivity activity;

  private CommentEditorListener(CommentActivity activity) {
    this.activity = activity;
  }

  public static RichEditor.OnTextChangeListener create(CommentActivity activity) {
    return new CommentEditorListener(activity);
  }

  /**
   * The string is stored exactly as received, with no trimming or null check here.
   */
  @Override public void onTextChange(String s) {
    activity.setNoteStr(s);
  }
}
