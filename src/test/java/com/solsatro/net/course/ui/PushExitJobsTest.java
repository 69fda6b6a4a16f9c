/*
 * Drives the app's push receiver with broadcasts shaped like the push service's, and checks which
 * screen each broadcast starts and what that screen then shows or loads. push() sends one
 * broadcast whose category is the app's package, lets the work it queued run, and takes the next
 * recorded activity start. Because that start is consumed, each call sees only what its own
 * broadcast caused. The tests that expect a screen sign in first, and the web case reads the token
 * that sign-in saved. Only an opened notification with a known type and a complete payload starts
 * anything.
 */
package com.solsatro.net.course.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.solsatro.net.course.JobTestSupport;
import com.solsatro.net.course.R;
import com.solsatro.net.course.ui.activity.CourseListActivity;
import com.solsatro.net.course.ui.activity.ReceiverMessageActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.SharePreUtil;

import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Opening a push notification, through the receiver the manifest declares. */
public class PushExitJobsTest extends JobTestSupport {

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Broadcasts the way the push service does, and returns the activity it started (or null). */
    private static Intent push(String action, String extra) {
        // The category is the app's own package name, so the broadcast matches a receiver that
        // filters on the package category as well as on the action.
        Intent intent = new Intent(action).addCategory(app().getPackageName());
        if (extra != null) {
            intent.putExtra(JPushInterface.EXTRA_EXTRA, extra);
        }
        app().sendBroadcast(intent);
        settle();
        // Returns null when the broadcast started nothing, which is what
        // otherBroadcastsOpenNothing asserts; reading the start also consumes it, so an earlier
        // call's start never leaks into the next check.
        return shadowOf(app()).getNextStartedActivity();
    }

    @Test
    public void folderNotificationOpensTheFolderCourseList() {
        signIn();
        Intent started = push(JPushInterface.ACTION_NOTIFICATION_OPENED,
                "{\"type\":\"folder\",\"link_value\":{\"folderid\":\"101_Java 基础\"}}");
        assertEquals(CourseListActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("101", started.getStringExtra("folderid"));
        assertEquals("Java 基础", started.getStringExtra("foldername"));
        CourseListActivity list = open(CourseListActivity.class, started).get();
        assertEquals("Java 基础", ((TextView) list.findViewById(R.id.tv_course_rec_title)).getText().toString());
        waitUntil(() -> visibleTexts(list.getWindow().getDecorView()).contains("第1课 Java 简介（视频）"));
    }

    @Test
    public void webNotificationLoadsTheAddressWithTheToken() {
        signIn();
        String jwt = (String) SharePreUtil.getData(app(), "jwt", "");
        Intent started = push(JPushInterface.ACTION_NOTIFICATION_OPENED,
                "{\"type\":\"web\",\"url\":\"notice/202\"}");
        assertEquals(ReceiverMessageActivity.class.getName(), started.getComponent().getClassName());
        ReceiverMessageActivity page = open(ReceiverMessageActivity.class, started).get();
        WebView web = page.findViewById(R.id.web);
        // The relative url from the payload is appended after Redirect/go?url= on the server
        // address, so "notice/202" becomes the exact address the page must load.
        String url = server.url() + "Redirect/go?url=notice/202";
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        Map<String, String> headers = shadowOf(web).getLastAdditionalHttpHeaders();
        // The token reaches the page three ways: as the authorization header, as an ostype header,
        // and as an authorization cookie set for the same address.
        assertEquals(jwt, headers.get("authorization"));
        assertEquals("android", headers.get("ostype"));
        assertTrue(CookieManager.getInstance().getCookie(url).contains("authorization=" + jwt));
    }

    @Test
    public void otherBroadcastsOpenNothing() {
        assertNull(push(JPushInterface.ACTION_REGISTRATION_ID, null));
        assertNull(push(JPushInterface.ACTION_MESSAGE_RECEIVED, "{}"));
        // A notification that is only received, not opened, starts nothing, even though its
        // payload would be a valid web case.
        assertNull(push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"type\":\"web\",\"url\":\"x\"}"));
        assertNull(push(JPushInterface.ACTION_CONNECTION_CHANGE, null));
        assertNull(push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"type\":\"none\"}"));
        // This folderid has no underscore, so no name can be split from it and no list is opened.
        assertNull(push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"type\":\"folder\",\"link_value\":{\"folderid\":\"101\"}}"));
    }
}
