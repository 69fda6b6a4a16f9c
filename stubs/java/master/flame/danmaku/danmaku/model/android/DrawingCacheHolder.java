package master.flame.danmaku.danmaku.model.android;

import android.graphics.Canvas;

/**
 * Stand-in for DanmakuFlameMaster's drawing cache holder: the canvas {@link #canvas} that draws on
 * the cache's bitmap.
 */
public class DrawingCacheHolder {

    public Canvas canvas;

    /** Splitting into tiles serves the danmaku engine's drawing, which the app does not have. */
    public void splitWith(int screenWidth, int screenHeight, int maxWidth, int maxHeight) {
    }
}
