package com.solsatro.net.course.adapter;

import android.view.View;

/**
 * Keeps the done flag seen at bind time with the position, so the opened page matches the label
 * that row showed.
 */
final class ExamClickListener implements View.OnClickListener {

    private final ExamListAdapter adapter;
    private final int position;
    private final int doneFlag;

    private ExamClickListener(ExamListAdapter adapter, int position, int doneFlag) {
        this.adapter = adapter;
        this.position = position;
        this.doneFlag = doneFlag;
    }

    public static View.OnClickListener create(ExamListAdapter adapter, int position, int doneFlag) {
        return new ExamClickListener(adapter, position, doneFlag);
    }

    @Override
    public void onClick(View v) {
        adapter.openHomework(position, doneFlag, v);
    }

}
