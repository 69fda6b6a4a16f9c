package com.solsatro.net.course.video;

import android.view.View;

/**
 * Click target of SampleVideoClickListener. No view is given that listener, so a click has no
 * action to take.
 */
final class SampleVideo {

    static void handleClick(View view) {
    }
}
