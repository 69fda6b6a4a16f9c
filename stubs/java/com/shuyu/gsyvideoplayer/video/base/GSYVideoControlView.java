package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the GSYVideoPlayer library: base view of the players, holding the controls' lock
 * flag.
 */
public abstract class GSYVideoControlView extends FrameLayout {

    /** Lock state of the controls, shared by all players. The stand-in has no lock button. */
    public static boolean locked;

    public GSYVideoControlView(Context context) {
        super(context);
    }

    public GSYVideoControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
