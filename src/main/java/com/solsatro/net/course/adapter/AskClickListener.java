/*
 * Click listener that stores one AskListAdapter and one row position, and on click asks that
 * adapter to open the course detail for the stored position.
 */
package com.solsatro.net.course.adapter;

import android.view.View;

final class AskClickListener implements View.OnClickListener {

    private final AskListAdapter adapter;
    private final int position;

    private AskClickListener(AskListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public static View.OnClickListener create(AskListAdapter adapter, int position) {
        return new AskClickListener(adapter, position);
    }

    @Override
    public void onClick(View view) {
        adapter.openCourseDetail(position, view);
    }
}
