/*
 * Forwards taps on the preview button to the owning DocPreviewHelper's onPreviewClick, and holds a
 * final reference so each listener serves one helper.
 */
package com.solsatro.net.course.document;

import android.view.View;

final class PreviewClickListener implements View.OnClickListener {
   private final DocPreviewHelper owner;

   private PreviewClickListener(DocPreviewHelper owner) {
      this.owner = owner;
   }

   public static View.OnClickListener create(DocPreviewHelper owner) {
      return new PreviewClickListener(owner);
   }

   @Override
   public void onClick(View view) {
      this.owner.onPreviewClick(view);
   }
}
