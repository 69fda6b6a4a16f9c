package com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;

/**
 * Stand-in for the RxRetrofit library's device-info helper: the values the app sends as request
 * headers.
 */
public class SystemUtil {

    /** Android release, e.g. "15". */
    public static String getOsVersion() {
        return String.valueOf(Build.VERSION.RELEASE);
    }

    /** API level, e.g. "35". */
    public static String getSystemversion() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    public static String getVendor() {
        return String.valueOf(Build.MANUFACTURER);
    }

    /** Screen size in pixels, "width*height". */
    public static String getScrrenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels + "*" + metrics.heightPixels;
    }

    /** The app's versionName ("" when the package cannot be read). */
    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
