package master.flame.danmaku.b.a;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Stand-in for DanmakuFlameMaster's abstract displayer: draws a danmaku's text (one line per
 * piece of c_3, else b) in its colour at a position; the screen sizes come from the subclass.
 */
public abstract class b_2 implements m {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** Draws item at (left, top) on canvas; the cache flag makes no difference here. */
    public void a(d item, Canvas canvas, float left, float top, boolean fromCache) {
        if (item.b == null) {
            return;
        }
        paint.setColor(item.e);
        String[] lines = item.c_3 != null ? item.c_3 : new String[]{item.b.toString()};
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float lineHeight = metrics.descent - metrics.ascent;
        for (int i = 0; i < lines.length; i++) {
            canvas.drawText(lines[i], left, top - metrics.ascent + i * lineHeight, paint);
        }
    }
}
