/*
 * Click listener with no state, shared as one instance by every view that uses it, which forwards
 * each click to SampleVideo.handleClick.
 */
package com.solsatro.net.course.video;

import android.view.View;

final class SampleVideoClickListener implements View.OnClickListener {

    private SampleVideoClickListener() {
    }


    /**
     * The instance is created eagerly, and the private constructor keeps it the only one.
     */
    private static final SampleVideoClickListener INSTANCE = new SampleVideoClickListener();

    public static View.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onClick(View view) {
        SampleVideo.handleClick(view);
    }
}
