/*
 * Shows one image full screen and animates it from the bounds of the thumbnail it was opened from.
 * The intent supplies the image URL, the thumbnail's on-screen position and its size, and any
 * missing number defaults to 0. Tapping the image finishes at once, while Back first runs the exit
 * animation and finishes when the view reports the transform is done. onPause turns off the window
 * transition when the activity is finishing.
 */
package com.solsatro.net.course.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.solsatro.net.course.view.SmoothImageView;

public class SpaceImageDetailActivity extends Activity {

    private String imageUrl;
    private int locationX;
    private int locationY;
    private int imageWidth;
    private int imageHeight;
    SmoothImageView smoothImageView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
    }

    private void initView() {
        // Extras are read once here; the ints default to 0 when absent.
        imageUrl = getIntent().getStringExtra("image");
        locationX = getIntent().getIntExtra("locationX", 0);
        locationY = getIntent().getIntExtra("locationY", 0);
        imageWidth = getIntent().getIntExtra("width", 0);
        imageHeight = getIntent().getIntExtra("height", 0);

        smoothImageView = new SmoothImageView(this);
        // The original bounds must be set before the enter animation starts, because the animation
        // begins from that rectangle.
        smoothImageView.setOriginalBounds(imageWidth, imageHeight, locationX, locationY);
        smoothImageView.startEnterAnimation();
        smoothImageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        smoothImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        setContentView(smoothImageView);

        // displayImage needs an initialized loader, so a default configuration is set up if
        // nothing has initialized it yet.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        }
        ImageLoader.getInstance().displayImage(imageUrl, smoothImageView);
        smoothImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The listener is installed only on Back, so enter-animation callbacks never close the
        // screen; only status 2 finishes, and other statuses leave the activity open.
        smoothImageView.setOnTransformListener(new SmoothImageView.OnTransformListener() {
            @Override
            public void onTransformFinished(int status) {
                if(status == 2){
                    finish();

                }
            }
        });
        // The default back behaviour is not called, so the activity closes only through the
        // listener above.
        smoothImageView.startExitAnimation();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // When the activity is going away, the system window transition is removed, leaving only
        // the image view's own animation on screen.
        if (this.isFinishing()) {
            overridePendingTransition(0, 0);
        }
    }
}
