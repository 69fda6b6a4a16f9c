package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for uCrop's crop screen, with no UI: crops the largest centred part of the source
 * image that has the requested aspect ratio, writes it to the destination Uri and returns
 * RESULT_OK with that Uri; on failure it returns RESULT_CANCELED.
 */
public class UCropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        Uri source = in.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Uri destination = in.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try {
            Bitmap image;
            try (InputStream stream = "file".equals(source.getScheme())
                    ? new FileInputStream(source.getPath()) : getContentResolver().openInputStream(source)) {
                image = BitmapFactory.decodeStream(stream);
            }
            int w = image.getWidth();
            int h = image.getHeight();
            float x = in.getFloatExtra(UCrop.EXTRA_ASPECT_X, 0);
            float y = in.getFloatExtra(UCrop.EXTRA_ASPECT_Y, 0);
            if (x > 0 && y > 0) {
                if (w * y > h * x) {
                    w = Math.max(1, Math.round(h * x / y));
                } else {
                    h = Math.max(1, Math.round(w * y / x));
                }
            }
            Bitmap crop = Bitmap.createBitmap(image, (image.getWidth() - w) / 2, (image.getHeight() - h) / 2, w, h);
            String format = in.getStringExtra(UCrop.EXTRA_FORMAT);
            try (OutputStream out = "file".equals(destination.getScheme())
                    ? new FileOutputStream(destination.getPath()) : getContentResolver().openOutputStream(destination)) {
                crop.compress(format != null ? Bitmap.CompressFormat.valueOf(format) : Bitmap.CompressFormat.JPEG,
                        in.getIntExtra(UCrop.EXTRA_QUALITY, 90), out);
            }
            // The result carries only the output Uri. uCrop also puts the crop's aspect ratio, the
            // image width and height and the crop offsets in the result intent.
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, destination));
        } catch (Exception e) {
            // Any failure gives RESULT_CANCELED with no data. uCrop instead returns
            // UCrop.RESULT_ERROR and puts the exception in the result intent.
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
