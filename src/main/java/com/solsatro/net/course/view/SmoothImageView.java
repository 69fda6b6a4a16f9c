package com.solsatro.net.course.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.widget.ImageView;

/**
 * An ImageView that grows from the original bounds (the thumbnail on screen) to its full size on
 * enter and shrinks back on exit, then reports status 1 (enter done) or 2 (exit done).
 */
public class SmoothImageView extends ImageView {

    public interface OnTransformListener {
        void onTransformFinished(int status);
    }

    private static final long DURATION = 300;

    private int originalWidth;
    private int originalHeight;
    private int originalX;
    private int originalY;
    /** 0 = at the original bounds, 1 = full size. */
    private float fraction = 1f;
    private OnTransformListener onTransformListener;

    public SmoothImageView(Context context) {
        super(context);
    }

    public void setOriginalBounds(int width, int height, int x, int y) {
        originalWidth = width;
        originalHeight = height;
        originalX = x;
        originalY = y;
    }

    public void setOnTransformListener(OnTransformListener onTransformListener) {
        this.onTransformListener = onTransformListener;
    }

    public void startEnterAnimation() {
        transform(0f, 1f, 1);
    }

    public void startExitAnimation() {
        transform(1f, 0f, 2);
    }

    private void transform(float from, float to, final int status) {
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(DURATION);
        animator.addUpdateListener(a -> {
            fraction = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (onTransformListener != null) {
                    onTransformListener.onTransformFinished(status);
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        if (fraction >= 1f || width == 0 || height == 0) {
            super.onDraw(canvas);
            return;
        }
        // The view's own rectangle, moved and scaled between the original bounds and full size.
        float x = originalX * (1 - fraction);
        float y = originalY * (1 - fraction);
        float w = originalWidth + (width - originalWidth) * fraction;
        float h = originalHeight + (height - originalHeight) * fraction;
        canvas.save();
        canvas.translate(x, y);
        canvas.scale(w / width, h / height);
        super.onDraw(canvas);
        canvas.restore();
    }
}
