/*
 * A single instance; below Android M checkPermission always gives true, otherwise
 * Settings.canDrawOverlays decides.
 */
package com.devlin_n.floatWindowPermission;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Stand-in for the dkplayer (com.devlin_n) video player library: its float window permission
 * helper, a singleton whose checkPermission(Context) tells whether the app may draw overlays.
 */
public class FloatWindowManager {

    private static final FloatWindowManager INSTANCE = new FloatWindowManager();

    public static FloatWindowManager getInstance() {
        return INSTANCE;
    }

    public boolean checkPermission(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }
}
