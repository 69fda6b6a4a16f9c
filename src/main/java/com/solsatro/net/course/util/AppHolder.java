/*
 * Keeps one process-wide Application reference; setApplication must run before any getApplication
 * call.
 */
package com.solsatro.net.course.util;

import android.app.Application;
import android.support.annotation.NonNull;

/**
 * 应用上下文持有
 */

public class AppHolder {

    private static Application application;

    /**
     * 传递应用实例
     */
    public static void setApplication(@NonNull Application application) {
        AppHolder.application = application;
    }

    /**
     * 获取应用实例
     */
    public static Application getApplication() {
        // Null only until setApplication runs, so a missing init fails here with a
        // NullPointerException instead of later.
        if (application == null) {
            throw new NullPointerException("u should init first");
        } else {
            return application;
        }
    }
}
