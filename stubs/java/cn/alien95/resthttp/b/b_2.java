package cn.alien95.resthttp.b;

import android.content.Context;

/**
 * Stand-in for the RestHttp helper library's one-time set-up (obfuscated name `b_2`): a(Context)
 * keeps the application context; nothing in the app uses the library beyond this call.
 */
public class b_2 {

    private static Context context;

    public static void a(Context ctx) {
        context = ctx.getApplicationContext();
    }
}
