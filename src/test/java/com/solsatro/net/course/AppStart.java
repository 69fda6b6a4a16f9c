package com.solsatro.net.course;

import com.solsatro.net.course.ui.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Not a test: the README's start command. Starts the course server stand-in, then the app's
 * launcher under Robolectric, and prints the texts its screen shows.
 */
public class AppStart extends JobTestSupport {

    @Test
    public void start() {
        System.out.println("course server: " + server.url());
        LoginActivity launcher = Robolectric.buildActivity(LoginActivity.class).setup().get();
        System.out.println("screen: " + visibleTexts(launcher.getWindow().getDecorView()));
    }
}
