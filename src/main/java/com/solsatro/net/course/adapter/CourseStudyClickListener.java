/*
 * Click handler for one courseware row: it holds the adapter and the row position given at bind
 * time, and on click it asks that adapter to open the course detail for that position.
 */
package com.solsatro.net.course.adapter;

import android.view.View;

final class CourseStudyClickListener implements View.OnClickListener {

    private final CourseStudyAdapter adapter;
    private final int position;

    private CourseStudyClickListener(CourseStudyAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public static View.OnClickListener create(CourseStudyAdapter adapter, int position) {
        return new CourseStudyClickListener(adapter, position);
    }

    @Override
    public void onClick(View v) {
        adapter.openCourseDetail(position, v);
    }

}
