package com.facebook.drawee.backends.pipeline;

import android.content.Context;

/**
 * Stand-in for Facebook's Fresco image library: the app only initializes it (no view of the app
 * uses Fresco), and the served Fresco needs AndroidX, which clashes with the support library.
 */
public class Fresco {

    /**
     * The empty body here sets up nothing, unlike Fresco, whose initialize must run before any of
     * its drawee views can load an image.
     */
    public static void initialize(Context ctx) {
    }
}
