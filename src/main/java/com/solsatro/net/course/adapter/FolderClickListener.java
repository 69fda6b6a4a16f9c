/*
 * Click handler for one folder row that keeps the folder entry itself rather than a position, so a
 * click opens the course list for exactly the entry bound to the row when getView last ran.
 */
package com.solsatro.net.course.adapter;

import android.view.View;

import com.solsatro.net.course.bean.FolderListEntity;

final class FolderClickListener implements View.OnClickListener {

    private final FolderCourseAdapter adapter;
    private final FolderListEntity.DatalistBean.ListBean folder;

    private FolderClickListener(FolderCourseAdapter adapter, FolderListEntity.DatalistBean.ListBean folder) {
        this.adapter = adapter;
        this.folder = folder;
    }

    public static View.OnClickListener create(FolderCourseAdapter adapter, FolderListEntity.DatalistBean.ListBean folder) {
        return new FolderClickListener(adapter, folder);
    }

    @Override
    public void onClick(View v) {
        adapter.openCourseList(folder, v);
    }

}
