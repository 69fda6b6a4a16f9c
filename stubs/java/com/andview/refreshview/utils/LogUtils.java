/*
 * Here logging is on by default and d() writes under the "XRefreshView" tag.
 */
package com.andview.refreshview.utils;

import android.util.Log;

/**
 * Stand-in for XRefreshView's log helper: enableLog(boolean) switches its log on or off, d(String)
 * logs when on.
 */
public class LogUtils {

    private static boolean enabled = true;

    public static void enableLog(boolean enable) {
        enabled = enable;
    }

    public static void d(String message) {
        if (enabled) {
            Log.d("XRefreshView", message);
        }
    }
}
