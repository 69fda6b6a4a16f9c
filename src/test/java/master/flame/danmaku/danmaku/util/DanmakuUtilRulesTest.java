/*
 * Runs DanmakuUtils under Robolectric with legacy graphics, so the text drawn on a canvas is
 * recorded and can be read back. Every item is built by item() with height 20 and a chosen width.
 * Collision is checked against a fixed 800 x 600 screen with a 4000 ms duration, and text
 * splitting, cache drawing, duplicate checks and comparison are each checked on hand-made items.
 */
package master.flame.danmaku.danmaku.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.graphics.Color;

import master.flame.danmaku.danmaku.model.AbsDisplayer;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.DrawingCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLegacyCanvas;

/** The danmaku rules of DanmakuUtils: collision, drawing into a cache, equality, ordering, "/n" lines. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class DanmakuUtilRulesTest {

    /** An 800 x 600 screen. */
    private static final AbsDisplayer SCREEN = new AbsDisplayer() {
        // Density 160 with an 800 x 600 size; the maximum cache size of 8 x 8 is smaller than the
        // 11 x 20 canvas built below.
        public int getDensityDpi() { return 160; }
        public boolean isHardwareAccelerated() { return false; }
        public int getWidth() { return 800; }
        public int getHeight() { return 600; }
        public int getMaximumCacheWidth() { return 8; }
        public int getMaximumCacheHeight() { return 8; }
    };

    private static BaseDanmaku item(int type, long time, long duration, float width) {
        BaseDanmaku item = new BaseDanmaku(type, time, duration);
        item.paintWidth = width;
        item.paintHeight = 20;
        return item;
    }

    private static boolean hit(BaseDanmaku first, BaseDanmaku second, long updateTime) {
        // Every collision check uses a 4000 ms duration with the given update time.
        return DanmakuUtils.willHitInDuration(SCREEN, first, second, 4000, updateTime);
    }

    @Test
    public void collisionFollowsTypeTimeAndPosition() {
        BaseDanmaku first = item(1, 1000, 4000, 100);
        // Items of different types (1 and 6) never hit, even when their times overlap.
        assertFalse(hit(first, item(6, 2000, 4000, 100), 2000));
        assertTrue(hit(first, item(1, 1000, 4000, 100), 2000));
        // The second item starts at 5000, after the update time of 2000, so there is no hit.
        assertFalse(hit(first, item(1, 5000, 4000, 100), 2000));
        // Two type 5 items starting at 1000 and 3000 both last 4000 ms, so they overlap and hit.
        assertTrue(hit(item(5, 1000, 4000, 100), item(5, 3000, 4000, 100), 2000));
        // right to left: a short-lived later one overlaps at the update time but is gone by the end
        assertTrue(hit(first, item(1, 2000, 1000, 100), 2500));
        assertFalse(hit(first, item(1, 2000, 1000, 100), 2000));
        // a wider later one catches up by the end
        assertTrue(hit(first, item(1, 2000, 4000, 2000), 2000));
        // left to right
        assertTrue(hit(item(6, 1000, 4000, 100), item(6, 2000, 4000, 2000), 2000));
    }

    @Test
    public void linesSplitOnSlashNAndAreDrawnIntoTheCache() {
        BaseDanmaku item = item(1, 0, 4000, 10.2f);
        item.textColor = Color.RED;
        // The two characters "/n", not a newline, split the text; the trailing "/n" yields a
        // third, empty line.
        DanmakuUtils.fillText(item, "第一行/n第二行/n");
        assertArrayEquals(new String[]{"第一行", "第二行", ""}, item.lines);
        BaseDanmaku plain = item(1, 0, 4000, 10);
        // A real newline is not a separator, so text is kept as given and lines stays null.
        DanmakuUtils.fillText(plain, "a\nb");
        assertEquals("a\nb", plain.text);
        assertNull(plain.lines);

        // The 10.2 px paint width gives an 11 px canvas width, and the height is the item's 20.
        DrawingCache cache = DanmakuUtils.buildDanmakuDrawingCache(item, SCREEN, null, 32);
        Canvas canvas = cache.get().canvas;
        assertEquals(11, canvas.getWidth());
        assertEquals(20, canvas.getHeight());
        // Drawn-text event 1 is the second line drawn, so each line goes onto the canvas
        // separately, in order.
        assertEquals("第二行", ((ShadowLegacyCanvas) shadowOf(canvas)).getDrawnTextEvent(1).text);
        // Passing an existing cache back returns the same object rather than building a new one.
        assertSame(cache, DanmakuUtils.buildDanmakuDrawingCache(item, SCREEN, cache, 32));
    }

    @Test
    public void equalityAndOrderFollowTheirFields() {
        BaseDanmaku a = item(1, 1000, 4000, 10);
        BaseDanmaku b = item(1, 1000, 4000, 10);
        // One object is not a duplicate of itself, while two items with equal type, time and text
        // are.
        assertFalse(DanmakuUtils.isDuplicate(a, a));
        assertTrue(DanmakuUtils.isDuplicate(a, b));
        a.text = "hi";
        assertFalse(DanmakuUtils.isDuplicate(a, b));
        b.text = "hi";
        assertTrue(DanmakuUtils.isDuplicate(a, b));

        assertEquals(0, DanmakuUtils.compare(a, a));
        // null sorts before any item, and any item after null.
        assertEquals(-1, DanmakuUtils.compare(null, a));
        assertEquals(1, DanmakuUtils.compare(a, null));
        // Earlier time sorts first; at equal time, type 6 sorts after type 1.
        assertEquals(-1, DanmakuUtils.compare(a, item(1, 2000, 4000, 10)));
        assertEquals(1, DanmakuUtils.compare(item(6, 1000, 4000, 10), a));
        b.text = "hj";
        // Equal time and type fall back to text order: "hi" before "hj".
        assertTrue(DanmakuUtils.compare(a, b) < 0);
        b.text = "hi";
        b.textColor = 1;
        // Then text colour, 0 before 1, then index, where -1 sorts before 0; with all of these
        // equal the result is the hash-code difference.
        assertEquals(-1, DanmakuUtils.compare(a, b));
        b.textColor = 0;
        b.index = -1;
        assertEquals(1, DanmakuUtils.compare(a, b));
        b.index = 0;
        assertEquals(a.hashCode() - b.hashCode(), DanmakuUtils.compare(a, b));
    }
}
