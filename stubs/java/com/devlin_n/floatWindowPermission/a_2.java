package com.devlin_n.floatWindowPermission;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Stand-in for the dkplayer (com.devlin_n) video player library: its float window permission
 * helper (obfuscated name), a singleton whose a(Context) tells whether the app may draw overlays.
 */
public class a_2 {

    private static final a_2 INSTANCE = new a_2();

    public static a_2 a() {
        return INSTANCE;
    }

    public boolean a(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }
}
