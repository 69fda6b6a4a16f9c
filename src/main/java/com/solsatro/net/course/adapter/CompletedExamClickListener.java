/*
 * Forwards a row click to the adapter's package-private openExam, so the adapter can hand out a
 * fresh listener on every bind.
 */
package com.solsatro.net.course.adapter;

import android.view.View;

/**
 * Ties a click to one CompletedExamListAdapter row. The position is fixed when the listener is
 * created and is handed to openExam.
 */
final class CompletedExamClickListener implements View.OnClickListener {

    private final CompletedExamListAdapter adapter;
    private final int position;

    private CompletedExamClickListener(CompletedExamListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    /**
     * Factory for the private constructor; each call returns a new instance, never a shared one.
     */
    public static View.OnClickListener create(CompletedExamListAdapter adapter, int position) {
        return new CompletedExamClickListener(adapter, position);
    }

    @Override
    public void onClick(View view) {
        adapter.openExam(position, view);
    }
}
