/*
 * Click handler that holds one note adapter and one row position, and forwards taps to the adapter
 * so it can open that row's course detail.
 */
package com.solsatro.net.course.adapter;

import android.view.View;

final class NoteClickListener implements View.OnClickListener {

    private final NoteListAdapter adapter;
    /**
     * Fixed when the listener is made, so each bind must create a new one.
     */
    private final int position;

    private NoteClickListener(NoteListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public static View.OnClickListener newInstance(NoteListAdapter adapter, int position) {
        return new NoteClickListener(adapter, position);
    }

    @Override
    public void onClick(View v) {
        adapter.openCourseDetail(position, v);
    }
}
