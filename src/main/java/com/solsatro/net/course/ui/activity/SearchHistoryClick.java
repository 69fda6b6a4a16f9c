/*
 * Click listener bound to one search-history entry; on click it passes that entry and the clicked
 * view to the searching activity's onHistoryClick, so each history row needs its own instance.
 */
package com.solsatro.net.course.ui.activity;

import android.view.View;

import com.solsatro.net.course.bean.HistoryEntity;

final class SearchHistoryClick implements View.OnClickListener {
  private final SearchingActivity activity;

  private final HistoryEntity entity;

  private SearchHistoryClick(SearchingActivity activity, HistoryEntity entity) {
    this.activity = activity;
    this.entity = entity;
  }

  public static View.OnClickListener create(SearchingActivity activity, HistoryEntity entity) {
    return new SearchHistoryClick(activity, entity);
  }

  @Override
  public void onClick(View view) {
    activity.onHistoryClick(entity, view);
  }
}
