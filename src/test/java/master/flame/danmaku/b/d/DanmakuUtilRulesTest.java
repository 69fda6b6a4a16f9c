package master.flame.danmaku.b.d;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.graphics.Color;

import master.flame.danmaku.b.a.a.f;
import master.flame.danmaku.b.a.b_2;
import master.flame.danmaku.b.a.d;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLegacyCanvas;

/** The danmaku rules of a_2: collision, drawing into a cache, equality, ordering, "/n" lines. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class DanmakuUtilRulesTest {

    /** An 800 x 600 screen whose caches may be at most 8 x 8 when split is set. */
    private static b_2 screen(boolean split) {
        return new b_2() {
            public int g() { return 160; }
            public boolean b() { return split; }
            public int d() { return 800; }
            public int e() { return 600; }
            public int j() { return 8; }
            public int k() { return 8; }
        };
    }

    private static d item(int type, long time, long duration, float width, long playTime) {
        d item = new d(type, time, duration);
        item.k = width;
        item.l = 20;
        item.playTime = playTime;
        return item;
    }

    private static boolean hit(d first, d second, long updateTime) {
        return a_2.a(screen(false), first, second, 4000, updateTime);
    }

    @Test
    public void collisionFollowsTypeTimeAndPosition() {
        d first = item(1, 1000, 4000, 100, 2000);
        assertFalse(hit(first, item(6, 2000, 4000, 100, 2000), 2000));
        assertFalse(hit(item(1, 1000, 4000, 100, 500), item(1, 2000, 4000, 100, 500), 2000));
        assertTrue(hit(first, item(1, 1000, 4000, 100, 2000), 2000));
        assertTrue(hit(first, item(1, 900, 4000, 100, 2000), 2000));
        assertFalse(hit(first, item(1, 5000, 4000, 100, 2000), 2000));
        assertFalse(hit(first, item(1, 2000, 100, 100, 3000), 2000));
        assertTrue(hit(item(5, 1000, 4000, 100, 2000), item(5, 3000, 4000, 100, 2000), 2000));
        assertTrue(hit(item(4, 1000, 4000, 100, 2000), item(4, 3000, 4000, 100, 2000), 2000));
        // right to left: the same width never catches up; a wider later one does by the end
        assertFalse(hit(first, item(1, 2000, 4000, 100, 2000), 2000));
        assertTrue(hit(first, item(1, 2000, 4000, 2000, 2000), 2000));
        // a short-lived later one overlaps only at the update time
        assertTrue(hit(first, item(1, 2000, 1000, 100, 2000), 2500));
        assertFalse(hit(first, item(1, 2000, 1000, 100, 2000), 2000));
        // left to right
        d lr = item(6, 1000, 4000, 100, 2000);
        assertFalse(hit(lr, item(6, 2000, 4000, 100, 2000), 2000));
        assertTrue(hit(lr, item(6, 2000, 4000, 2000, 2000), 2000));
    }

    @Test
    public void linesSplitOnSlashNAndAreDrawnIntoTheCache() {
        d item = item(1, 0, 4000, 10.2f, 0);
        item.e = Color.RED;
        a_2.a(item, "第一行/n第二行/n");
        assertArrayEquals(new String[]{"第一行", "第二行", ""}, item.c_3);
        d plain = item(1, 0, 4000, 10, 0);
        a_2.a(plain, "a\nb");
        assertEquals("a\nb", plain.b);
        assertNull(plain.c_3);

        f cache = a_2.a(item, screen(false), null, 32);
        Canvas canvas = cache.h().a;
        assertEquals(11, canvas.getWidth());
        assertEquals(20, canvas.getHeight());
        ShadowLegacyCanvas drawn = (ShadowLegacyCanvas) shadowOf(canvas);
        assertEquals(3, drawn.getTextHistoryCount());
        assertEquals("第二行", drawn.getDrawnTextEvent(1).text);
        assertNull(cache.h().tiles);
        // a displayer that limits cache sizes gets it split into tiles, in the same cache
        assertSame(cache, a_2.a(item, screen(true), cache, 32));
        assertEquals(3, cache.h().tiles.length);
        assertEquals(2, cache.h().tiles[0].length);
        assertEquals(10 * 20 * 4, a_2.a(10, 20, 4));
    }

    @Test
    public void equalityAndOrderFollowTheirFields() {
        d a = item(1, 1000, 4000, 10, 0);
        d b = item(1, 1000, 4000, 10, 0);
        assertFalse(a_2.a(a, a));
        assertTrue(a_2.a(a, b));
        a.b = "hi";
        assertFalse(a_2.a(a, b));
        b.b = "hi";
        assertTrue(a_2.a(a, b));

        assertEquals(0, a_2.b(a, a));
        assertEquals(-1, a_2.b(null, a));
        assertEquals(1, a_2.b(a, null));
        assertEquals(-1, a_2.b(a, item(1, 2000, 4000, 10, 0)));
        assertEquals(1, a_2.b(item(6, 1000, 4000, 10, 0), a));
        b.b = "hj";
        assertTrue(a_2.b(a, b) < 0);
        b.b = "hi";
        b.e = 1;
        assertEquals(-1, a_2.b(a, b));
        b.e = 0;
        b.n = -1;
        assertEquals(1, a_2.b(a, b));
        b.n = 0;
        assertEquals(a.hashCode() - b.hashCode(), a_2.b(a, b));
    }
}
