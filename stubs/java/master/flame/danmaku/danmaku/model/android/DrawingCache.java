package master.flame.danmaku.danmaku.model.android;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/** Stand-in for DanmakuFlameMaster's drawing cache: builds a bitmap and canvas to draw on. */
public class DrawingCache {

    private final DrawingCacheHolder holder = new DrawingCacheHolder();

    /**
     * Makes a new clear w x h bitmap (at least 1 x 1) at the given density, 16 bits a pixel for
     * bits == 16, else 32. checkSize makes no difference here.
     */
    public void build(int w, int h, int densityDpi, boolean checkSize, int bits) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, w), Math.max(1, h),
                bits == 16 ? Bitmap.Config.RGB_565 : Bitmap.Config.ARGB_8888);
        bitmap.setDensity(densityDpi);
        holder.canvas = new Canvas(bitmap);
    }

    public DrawingCacheHolder get() {
        return holder;
    }
}
