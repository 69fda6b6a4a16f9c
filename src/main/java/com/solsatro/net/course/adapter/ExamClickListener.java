package com.solsatro.net.course.adapter;

import android.view.View;

/**
 * Ties a click to one ExamListAdapter row. The position is fixed when the listener is created and
 * is handed to openExam.
 */
final class ExamClickListener implements View.OnClickListener {

    private final ExamListAdapter adapter;
    private final int position;

    private ExamClickListener(ExamListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public static View.OnClickListener create(ExamListAdapter adapter, int i) {
        return new ExamClickListener(adapter, i);
    }

    @Override
    public void onClick(View view) {
        adapter.openExam(position, view);
    }
}
