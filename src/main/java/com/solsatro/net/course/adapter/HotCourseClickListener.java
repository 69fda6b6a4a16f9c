/*
 * Holds a HotCourseAdapter and one row's course bean; onClick forwards the bean and the clicked
 * view to openCourseList, and create makes a new instance for every bind.
 */
package com.solsatro.net.course.adapter;

import android.view.View;

import com.solsatro.net.course.bean.HotCourseEntity;

final class HotCourseClickListener implements View.OnClickListener {
    private final HotCourseAdapter adapter;
    private final HotCourseEntity.DatalistBean course;

    private HotCourseClickListener(HotCourseAdapter adapter, HotCourseEntity.DatalistBean course) {
        this.adapter = adapter;
        this.course = course;
    }

    public static View.OnClickListener create(HotCourseAdapter adapter, HotCourseEntity.DatalistBean course) {
        return new HotCourseClickListener(adapter, course);
    }

    @Override public void onClick(View v) {
        adapter.openCourseList(course, v);
    }
}
