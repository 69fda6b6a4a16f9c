/*
 * Forwards taps on the download button to the owning DocPreviewHelper's onDownloadClick, and holds
 * a final reference so each listener serves one helper.
 */
package com.solsatro.net.course.document;

import android.view.View;

final class DownloadClickListener implements View.OnClickListener {
   private final DocPreviewHelper owner;

   private DownloadClickListener(DocPreviewHelper owner) {
      this.owner = owner;
   }

   public static View.OnClickListener create(DocPreviewHelper owner) {
      return new DownloadClickListener(owner);
   }

   @Override
   public void onClick(View view) {
      this.owner.onDownloadClick(view);
   }
}
