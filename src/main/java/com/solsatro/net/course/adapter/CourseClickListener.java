/*
 * Row click listener that binds one CourseListAdapter and one position when created, and on click
 * asks that adapter to open the course at that position.
 */
package com.solsatro.net.course.adapter;

import android.view.View;

final class CourseClickListener implements View.OnClickListener {

    private final CourseListAdapter adapter;
    private final int position;

    private CourseClickListener(CourseListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public static View.OnClickListener create(CourseListAdapter adapter, int position) {
        return new CourseClickListener(adapter, position);
    }

    @Override
    public void onClick(View view) {
        adapter.openCourse(position, view);
    }
}
