/*
 * Wraps a change-password result and its callback in a Runnable, so that the error toast for that
 * result can be scheduled as a task instead of shown at once.
 */
package com.solsatro.net.course.ui.activity;

import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseResultEntity;

final class ChangePwdResultTask implements Runnable {
  private final ChangePwdActivity.ResponseCallback callback;

  private final BaseResultEntity entity;

  private ChangePwdResultTask(ChangePwdActivity.ResponseCallback callback,
                              BaseResultEntity entity) {
    this.callback = callback;
    this.entity = entity;
  }

  public static Runnable create(ChangePwdActivity.ResponseCallback callback,
                                BaseResultEntity entity) {
    return new ChangePwdResultTask(callback, entity);
  }

  @Override
  public void run() {
    // The entity shown is the one captured at creation, not one read when the task runs.
    callback.showErrorToast(entity);
  }
}
