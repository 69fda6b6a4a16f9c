/*
 * Here initialize(Context) has an empty body and does nothing.
 */
package cn.alien95.resthttp.request;

import android.content.Context;

/**
 * Stand-in for the RestHttp helper library's one-time set-up: nothing in the app uses the library
 * beyond this call, so initialize(Context) has nothing to set up.
 */
public class RestHttp {

    public static void initialize(Context ctx) {
    }
}
