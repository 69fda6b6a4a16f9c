package com.wzgiceman.rxretrofitlibrary.retrofit_rx;

import android.app.Application;

/**
 * Stand-in for the RxRetrofit library's set-up: keeps the Application the library's helpers use.
 */
public class RxRetrofitApp {

    private static Application application;

    public static void init(Application app, boolean debug) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }
}
