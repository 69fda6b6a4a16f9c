package master.flame.danmaku.danmaku.model;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Stand-in for DanmakuFlameMaster's abstract displayer: draws a danmaku's text (one line per
 * piece of lines, else text) in its colour at a position; the screen sizes come from the subclass.
 */
public abstract class AbsDisplayer implements IDisplayer {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** Draws item at (left, top) on canvas; the cache flag makes no difference here. */
    public void drawDanmaku(BaseDanmaku item, Canvas canvas, float left, float top, boolean fromCache) {
        if (item.text == null) {
            return;
        }
        // Only the colour is taken from the item and the paint keeps its default text size;
        // DanmakuFlameMaster sizes the text from the item's textSize.
        paint.setColor(item.textColor);
        String[] lines = item.lines != null ? item.lines : new String[]{item.text.toString()};
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float lineHeight = metrics.descent - metrics.ascent;
        for (int i = 0; i < lines.length; i++) {
            canvas.drawText(lines[i], left, top - metrics.ascent + i * lineHeight, paint);
        }
    }
}
