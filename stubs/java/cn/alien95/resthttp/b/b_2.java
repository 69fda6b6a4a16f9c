package cn.alien95.resthttp.b;

import android.content.Context;

/**
 * Stand-in for the RestHttp helper library's one-time set-up (obfuscated name `b_2`): nothing in
 * the app uses the library beyond this call, so a(Context) has nothing to set up.
 */
public class b_2 {

    public static void a(Context ctx) {
    }
}
