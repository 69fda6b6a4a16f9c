/*
 * Splits the URLs into rows of three Glide-loaded square tiles, each a third of the screen width
 * minus padding; null URLs throw.
 */
package cn.lemon.multi;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

/**
 * Stand-in for the MultiView image grid: shows the images (loaded with Glide) as square tiles,
 * three to a row.
 */
public class MultiView extends LinearLayout {

    private static final int COLUMNS = 3;

    public MultiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setImages(String[] urls) {
        removeAllViews();
        int size = (getResources().getDisplayMetrics().widthPixels - getPaddingLeft() - getPaddingRight()) / COLUMNS;
        LinearLayout row = null;
        for (int i = 0; i < urls.length; i++) {
            if (i % COLUMNS == 0) {
                row = new LinearLayout(getContext());
                addView(row);
            }
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            row.addView(image, new LayoutParams(size, size));
            Glide.with(getContext()).load(urls[i]).into(image);
        }
    }
}
