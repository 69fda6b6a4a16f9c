/*
 * Click listener that carries a PersonInfoActivity and a Dialog, both fixed at creation, and hands
 * both to onAlbumClick along with the clicked view. It keeps both strongly, so the dialog and the
 * activity stay reachable while a view holds the listener.
 */
package com.solsatro.net.course.ui.activity;

import android.app.Dialog;
import android.view.View;

final class PersonInfoAlbumClickListener implements View.OnClickListener {
  private final PersonInfoActivity activity;

  private final Dialog dialog;

  private PersonInfoAlbumClickListener(PersonInfoActivity activity, Dialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  public static View.OnClickListener create(PersonInfoActivity activity, Dialog dialog) {
    return new PersonInfoAlbumClickListener(activity, dialog);
  }

  @Override public void onClick(View view) {
    // Passes the dialog captured at creation, so the album handler acts on that same dialog
    // instance.
    activity.onAlbumClick(dialog, view);
  }
}
