package com.lzx.autoverticallibrary.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.lzx.autoverticallibrary.bean.AutoVerticalViewDataData;

import java.util.List;

/**
 * Stand-in for the AutoVerticalView library: shows the items' titles one at a time, each
 * rolling up out of view for the next every 3 s.
 */
public class AutoVerticalViewView extends ViewFlipper {

    private static final int INTERVAL_MS = 3000;

    public AutoVerticalViewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL_MS);
        setInAnimation(roll(1f, 0f));
        setOutAnimation(roll(0f, -1f));
    }

    public void setViews(List<AutoVerticalViewDataData> items) {
        for (AutoVerticalViewDataData item : items) {
            TextView line = new TextView(getContext());
            line.setText(item.title);
            line.setSingleLine();
            line.setEllipsize(TextUtils.TruncateAt.END);
            line.setGravity(Gravity.CENTER_VERTICAL);
            addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (getChildCount() > 1) {
            startFlipping();
        } else {
            stopFlipping();
        }
    }

    private static Animation roll(float fromY, float toY) {
        Animation a = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        a.setDuration(500);
        return a;
    }
}
