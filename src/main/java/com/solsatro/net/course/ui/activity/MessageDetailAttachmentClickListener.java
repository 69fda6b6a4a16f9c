/*
 * Click listener that pairs one MessageDetailActivity with one notice and hands both, plus the
 * clicked view, to onAttachmentClicked. Each attachment view needs its own instance from create(),
 * since the notice is bound per instance.
 */
package com.solsatro.net.course.ui.activity;

import android.view.View;

import com.solsatro.net.course.bean.NoticeListEntity;

final class MessageDetailAttachmentClickListener implements View.OnClickListener {
  private final MessageDetailActivity activity;

  /**
   * Fixed at creation; a listener made for one list item keeps acting on that item even if the
   * view later shows another.
   */
  private final NoticeListEntity.ListBean bean;

  private MessageDetailAttachmentClickListener(MessageDetailActivity activity,
      NoticeListEntity.ListBean bean) {
    this.activity = activity;
    this.bean = bean;
  }

  public static View.OnClickListener create(MessageDetailActivity activity,
      NoticeListEntity.ListBean bean) {
    return new MessageDetailAttachmentClickListener(activity, bean);
  }

  @Override public void onClick(View view) {
    // Neither field is checked here, so a null bean passed to create() reaches onAttachmentClicked
    // as it is.
    activity.onAttachmentClicked(bean, view);
  }
}
