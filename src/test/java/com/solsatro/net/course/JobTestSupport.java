package com.solsatro.net.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import coursestub.CourseServer;

import com.solsatro.net.course.ui.activity.LoginActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Constant;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Runs the app under Robolectric against a fresh course server stand-in per test class; the
 * server-address setting (system property course.server) points the app at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTestSupport {

    protected static CourseServer server;

    @BeforeClass
    public static void startServer() {
        server = CourseServer.start(0);
        System.setProperty("course.server", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Runs what a test's last clicks left queued, such as ButterKnife's click re-enabling. */
    @After
    public void runQueued() {
        shadowOf(Looper.getMainLooper()).idle();
        Constant.BASE_URL = server.url();
    }

    /** Points the app at a closed port, so its requests fail until the test ends. */
    public static void offline() throws IOException {
        try (ServerSocket s = new ServerSocket(0)) {
            Constant.BASE_URL = "http://localhost:" + s.getLocalPort() + "/";
        }
    }

    /** Runs the main looper until the condition holds, letting the network threads post back. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not reached");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets pending requests finish: waits until the main looper stays empty for a while. */
    public static void settle() {
        for (int quiet = 0; quiet < 10; ) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            quiet = shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
        }
    }

    /** Runs the steps; returns what a background thread threw meanwhile (a crash of the app), or null. */
    public static Throwable backgroundCrash(Runnable steps) {
        Throwable[] thrown = new Throwable[1];
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> thrown[0] = e);
        try {
            steps.run();
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        return thrown[0];
    }

    /** Signs in through the launcher screen and returns the MainActivity intent it starts. */
    public static Intent signIn(String name, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.et_login_name)).setText(name);
        ((TextView) login.findViewById(R.id.et_login_psw)).setText(password);
        login.findViewById(R.id.bt_login).performClick();
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(login).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    public static void signIn() {
        signIn("student", "123456");
    }

    public static <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Row i of an adapter view as its adapter binds it (headers counted). */
    public static View row(AdapterView<?> list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /**
     * A finger pull on an XRefreshView: down (dy > 0) with its list at the top, up (dy < 0) with
     * its list at the end.
     */
    public static void pull(View refresh, float dy) {
        ListView list = (ListView) ((ViewGroup) refresh).getChildAt(0);
        list.setSelection(dy > 0 ? 0 : list.getCount() - 1);
        settle();
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] ys = {300, 300 + dy / 2, 300 + dy, 300 + dy};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent e = MotionEvent.obtain(t, t + 10 * i, actions[i], 100, ys[i], 0);
            refresh.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    /** The texts (or, where empty, the hints) of the visible TextViews under a view, in order. */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence shown = text.length() > 0 ? text : ((TextView) view).getHint();
            if (shown != null && shown.length() > 0) {
                texts.add(shown.toString());
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
