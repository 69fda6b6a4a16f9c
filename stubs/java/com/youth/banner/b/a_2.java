package com.youth.banner.b;

import android.content.Context;
import android.widget.ImageView;

/** Stand-in for the Banner library's image loader: the app shows each banner image itself. */
public interface a_2 {
    void displayImage(Context context, Object path, ImageView imageView);
}
