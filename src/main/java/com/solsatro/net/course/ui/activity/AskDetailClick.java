package com.solsatro.net.course.ui.activity;

import android.view.View;

import com.solsatro.net.course.bean.AskDetailEntity;

/**
 * Forwards container clicks to the activity's question menu, along with the entity bound when
 * this listener was made.
 */
final class AskDetailClick implements View.OnClickListener {
  private final ProblemActivity owner;

  private final AskDetailEntity entity;

  private AskDetailClick(ProblemActivity owner, AskDetailEntity entity) {
    this.owner = owner;
    this.entity = entity;
  }

  public static View.OnClickListener create(ProblemActivity owner, AskDetailEntity entity) {
    return new AskDetailClick(owner, entity);
  }

  @Override
  public void onClick(View view) {
    owner.showQuestionMenu(entity);
  }
}
