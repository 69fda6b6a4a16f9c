package com.tencent.bugly;

import android.content.Context;
import android.util.Log;

import com.tencent.bugly.beta.Beta;

/**
 * Stand-in for Tencent Bugly's crash-report service (the served classes fail the JVM verifier):
 * there is no report server, so init only logs; it checks for an upgrade when
 * Beta.autoCheckUpgrade is on.
 */
public class Bugly {

    /**
     * Uncaught crashes are neither caught nor reported here, unlike Bugly, whose init installs its
     * own crash handler.
     */
    public static void init(Context context, String appId, boolean debug) {
        Log.i("Bugly", "init appId=" + appId + " debug=" + debug);
        if (Beta.autoCheckUpgrade) {
            Beta.checkUpgrade();
        }
    }
}
