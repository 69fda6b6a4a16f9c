package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

/** Stand-in for PhotoPicker's preview starter: opens {@link PhotoPagerActivity}. */
public class PhotoPreview {

    public static final int REQUEST_PREVIEW = 666;

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private final Intent intent = new Intent();

        public Builder setPhotos(ArrayList<String> photos) {
            intent.putStringArrayListExtra(PhotoPagerActivity.EXTRA_PHOTOS, photos);
            return this;
        }

        /** 1 lets the preview delete photos; other actions only show them. */
        public Builder setAction(int action) {
            intent.putExtra(PhotoPagerActivity.EXTRA_ACTION, action);
            return this;
        }

        public Builder setCurrentItem(int currentItem) {
            intent.putExtra(PhotoPagerActivity.EXTRA_CURRENT, currentItem);
            return this;
        }

        public void start(Activity activity) {
            intent.setClass(activity, PhotoPagerActivity.class);
            activity.startActivityForResult(intent, REQUEST_PREVIEW);
        }
    }
}
