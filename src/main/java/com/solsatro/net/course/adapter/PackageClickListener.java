/*
 * Holds a PackageAdapter and one row position; onClick passes the position and the clicked view to
 * openFolder, and create builds a new instance for each bind.
 */
package com.solsatro.net.course.adapter;

import android.view.View;

final class PackageClickListener implements View.OnClickListener {
    private final PackageAdapter adapter;
    private final int position;

    private PackageClickListener(PackageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public static View.OnClickListener create(PackageAdapter adapter, int position) {
        return new PackageClickListener(adapter, position);
    }

    @Override public void onClick(View v) {
        adapter.openFolder(position, v);
    }
}
