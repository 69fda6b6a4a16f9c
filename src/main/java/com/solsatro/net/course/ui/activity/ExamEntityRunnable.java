/*
 * Binds one exam list entity to a result callback as a Runnable, so the callback's updateList can
 * be deferred until whoever holds the Runnable runs it.
 */
package com.solsatro.net.course.ui.activity;

import com.solsatro.net.course.bean.ExamListEntity;

final class ExamEntityRunnable implements Runnable {
  private final CompletedTestActivity.ExamResultCallback callback;

  private final ExamListEntity entity;

  private ExamEntityRunnable(CompletedTestActivity.ExamResultCallback callback,
      ExamListEntity entity) {
    this.callback = callback;
    this.entity = entity;
  }

  public static Runnable create(CompletedTestActivity.ExamResultCallback callback,
      ExamListEntity entity) {
    return new ExamEntityRunnable(callback, entity);
  }

  @Override public void run() {
    // Every run makes the same call with the same entity, because nothing is cleared after the
    // first run.
    callback.updateList(entity);
  }
}
