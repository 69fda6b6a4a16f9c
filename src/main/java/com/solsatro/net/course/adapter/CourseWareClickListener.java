/*
 * Holds one row position with its CourseWareAdapter and, on click, hands the position and the
 * clicked view to openThirdParty; create builds a new instance per bind, so each row carries its
 * own position.
 */
package com.solsatro.net.course.adapter;

import android.view.View;

final class CourseWareClickListener implements View.OnClickListener {
    private final CourseWareAdapter adapter;
    private final int position;

    private CourseWareClickListener(CourseWareAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public static View.OnClickListener create(CourseWareAdapter adapter, int position) {
        return new CourseWareClickListener(adapter, position);
    }

    @Override public void onClick(View v) {
        adapter.openThirdParty(position, v);
    }
}
