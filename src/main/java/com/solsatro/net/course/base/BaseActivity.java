/*
 * Pairs every activity's onCreate with a push onto ActivityStackManager's singleton stack, and its
 * onDestroy with a finishActivity call.
 */
package com.solsatro.net.course.base;

import android.os.Bundle;

import com.solsatro.net.course.app.ActivityStackManager;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

/**
 * Base of the screens that hand themselves to the *Api requests. Each one is kept on the
 * ActivityStackManager stack while it lives, so exitApp can finish it.
 */
public class BaseActivity extends RxAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStackManager.getInstance().pushActivity(this);
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy, so the manager is told while this activity is still being
        // torn down.
        ActivityStackManager.getInstance().finishActivity(this);
        super.onDestroy();
    }
}
