package master.flame.danmaku.b.a.a;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * Stand-in for DanmakuFlameMaster's drawing cache holder: a bitmap and the canvas {@link #a}
 * that draws on it; it can be split into tiles no larger than the displayer allows.
 */
public class g {

    public Canvas a;
    Bitmap bitmap;
    /** Tiles by row and column after a split, else null. */
    public Bitmap[][] tiles;

    /** Splits the bitmap into tiles of at most maxWidth x maxHeight when it is larger. */
    public void a(int screenWidth, int screenHeight, int maxWidth, int maxHeight) {
        tiles = null;
        if (bitmap == null || maxWidth <= 0 || maxHeight <= 0
                || (bitmap.getWidth() <= maxWidth && bitmap.getHeight() <= maxHeight)) {
            return;
        }
        int rows = (bitmap.getHeight() + maxHeight - 1) / maxHeight;
        int cols = (bitmap.getWidth() + maxWidth - 1) / maxWidth;
        tiles = new Bitmap[rows][cols];
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < cols; c++) {
                int x = c * maxWidth;
                int y = r * maxHeight;
                tiles[r][c] = Bitmap.createBitmap(bitmap, x, y,
                        Math.min(maxWidth, bitmap.getWidth() - x), Math.min(maxHeight, bitmap.getHeight() - y));
            }
        }
    }
}
