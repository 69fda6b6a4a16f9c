package master.flame.danmaku.b.a.a;

import android.graphics.Canvas;

/**
 * Stand-in for DanmakuFlameMaster's drawing cache holder: the canvas {@link #a} that draws on the
 * cache's bitmap.
 */
public class g {

    public Canvas a;

    /** Splitting into tiles serves the danmaku engine's drawing, which the app does not have. */
    public void a(int screenWidth, int screenHeight, int maxWidth, int maxHeight) {
    }
}
