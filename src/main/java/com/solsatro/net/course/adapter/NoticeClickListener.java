/*
 * Holds a NoticeAdapter and one row position; onClick passes the position and the clicked view to
 * openDetail, and create makes a new instance per bind, so recycled rows use their current
 * position.
 */
package com.solsatro.net.course.adapter;

import android.view.View;

final class NoticeClickListener implements View.OnClickListener {
    private final NoticeAdapter adapter;
    private final int position;

    private NoticeClickListener(NoticeAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public static View.OnClickListener create(NoticeAdapter adapter, int position) {
        return new NoticeClickListener(adapter, position);
    }

    @Override public void onClick(View v) {
        adapter.openDetail(position, v);
    }
}
