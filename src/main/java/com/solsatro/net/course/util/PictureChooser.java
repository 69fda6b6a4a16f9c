/*
 * Lets an activity pick an image and then crop it with uCrop. openGallery shows the system picker
 * under request code 17. startCrop takes a source Uri, such as one returned for that request, and
 * writes the crop as a JPEG into the app cache directory.
 */
package com.solsatro.net.course.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.solsatro.net.course.R;
import com.yalantis.ucrop.UCrop;

import java.io.File;

public class PictureChooser {

    private static final String TAG = PictureChooser.class.getSimpleName();


    public static void openGallery(Activity activity) {

        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // The activity must check request code 17 in onActivityResult to receive the picked image.
        activity.startActivityForResult(Intent.createChooser(intent, activity.getString(R.string.label_select_picture)), 17);
    }


    public static void startCrop(Uri uri, Activity activity, int X, int Y) {

        // The millisecond timestamp gives each crop its own file name. Nothing here deletes these
        // files.
        String picName = "hcy_pic" + System.currentTimeMillis() + ".jpg";

        Uri destinationUri = Uri.fromFile(new File(activity.getCacheDir(), picName));


        // Free-style cropping is off, so the crop frame stays locked to the X:Y ratio.
        UCrop.of(uri, destinationUri)
                .withAspectRatio(X, Y)
                .withOptions(createUCropOptions())
                .start(activity);
    }


    private static UCrop.Options createUCropOptions() {
        UCrop.Options options = new UCrop.Options();
        //初始化compressFormat值
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG); //设置结果文件的格式


        // 100 is the highest JPEG quality, giving the largest files.
        options.setCompressionQuality(100);
        options.setHideBottomControls(true);

        options.setFreeStyleCropEnabled(false);

        return options;
    }

}
