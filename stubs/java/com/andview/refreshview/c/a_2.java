package com.andview.refreshview.c;

import android.util.Log;

/**
 * Stand-in for XRefreshView's log helper (obfuscated name `c.a_2`): a(boolean) switches its log
 * on or off, b(String) logs when on.
 */
public class a_2 {

    private static boolean enabled = true;

    public static void a(boolean enable) {
        enabled = enable;
    }

    public static void b(String message) {
        if (enabled) {
            Log.d("XRefreshView", message);
        }
    }
}
