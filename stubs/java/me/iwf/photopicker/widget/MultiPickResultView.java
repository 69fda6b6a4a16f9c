package me.iwf.photopicker.widget;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.content.Context;
import android.widget.FrameLayout;

import java.util.ArrayList;

import me.iwf.photopicker.PhotoPickUtils;
import me.iwf.photopicker.PhotoPreview;

/**
 * Stand-in for PhotoPicker's MultiPickResultView: a four-column grid of the picked photos,
 * shown through {@link PhotoAdapter}, refreshed from the pick and preview results.
 */
public class MultiPickResultView extends FrameLayout {

    private PhotoAdapter adapter;

    public MultiPickResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets up the grid for the action (1 select, 2 show only) with the given photos. */
    public void init(Activity activity, int action, ArrayList<String> photos) {
        RecyclerView grid = new RecyclerView(activity);
        grid.setLayoutManager(new GridLayoutManager(activity, 4));
        adapter = new PhotoAdapter(activity, photos != null ? photos : new ArrayList<>());
        adapter.setAction(action);
        grid.setAdapter(adapter);
        removeAllViews();
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Takes the photos returned by the pick or preview screen; other results are ignored. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null && adapter != null
                && (requestCode == PhotoPickUtils.REQUEST_PICK || requestCode == PhotoPreview.REQUEST_PREVIEW)) {
            adapter.refresh(data.getStringArrayListExtra("SELECTED_PHOTOS"));
        }
    }
}
