package com.tencent.bugly.beta;

import android.util.Log;

/**
 * Stand-in for Tencent Bugly's upgrade service: there is no upgrade server, so a check only
 * logs that it was asked for and offers no new version.
 */
public class Beta {

    public static boolean autoCheckUpgrade = true;

    public static void checkUpgrade() {
        Log.i("Bugly", "upgrade check asked; no upgrade server, no new version");
    }
}
