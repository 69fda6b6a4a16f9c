/*
 * Click handler for one favorite-course row: create builds it with the adapter and the row's
 * position, and each click hands that position back to the adapter's openCourseDetail.
 */
package com.solsatro.net.course.adapter;

import android.view.View;

final class FavoriteClickListener implements View.OnClickListener {

    private final FavoriteCourseAdapter adapter;
    private final int position;

    private FavoriteClickListener(FavoriteCourseAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public static View.OnClickListener create(FavoriteCourseAdapter adapter, int position) {
        return new FavoriteClickListener(adapter, position);
    }

    @Override
    public void onClick(View v) {
        adapter.openCourseDetail(position, v);
    }

}
