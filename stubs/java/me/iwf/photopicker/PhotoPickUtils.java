package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

/** Stand-in for PhotoPicker's pick starter: opens {@link PhotoPickerActivity}. */
public class PhotoPickUtils {

    public static final int REQUEST_PICK = 233;

    /** Picks up to count photos (gif files only if showGif); selected ones start out checked. */
    public static void startPick(Activity activity, boolean showGif, int count, ArrayList<String> selected) {
        Intent intent = new Intent(activity, PhotoPickerActivity.class)
                .putExtra(PhotoPickerActivity.EXTRA_SHOW_GIF, showGif)
                .putExtra(PhotoPickerActivity.EXTRA_MAX_COUNT, count)
                .putStringArrayListExtra(PhotoPickerActivity.EXTRA_ORIGINAL, selected);
        activity.startActivityForResult(intent, REQUEST_PICK);
    }
}
