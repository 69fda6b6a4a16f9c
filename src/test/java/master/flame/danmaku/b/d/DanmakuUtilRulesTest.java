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

    /** An 800 x 600 screen. */
    private static final b_2 SCREEN = new b_2() {
        public int g() { return 160; }
        public boolean b() { return false; }
        public int d() { return 800; }
        public int e() { return 600; }
        public int j() { return 8; }
        public int k() { return 8; }
    };

    private static d item(int type, long time, long duration, float width) {
        d item = new d(type, time, duration);
        item.k = width;
        item.l = 20;
        return item;
    }

    private static boolean hit(d first, d second, long updateTime) {
        return a_2.a(SCREEN, first, second, 4000, updateTime);
    }

    @Test
    public void collisionFollowsTypeTimeAndPosition() {
        d first = item(1, 1000, 4000, 100);
        assertFalse(hit(first, item(6, 2000, 4000, 100), 2000));
        assertTrue(hit(first, item(1, 1000, 4000, 100), 2000));
        assertFalse(hit(first, item(1, 5000, 4000, 100), 2000));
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
        d item = item(1, 0, 4000, 10.2f);
        item.e = Color.RED;
        a_2.a(item, "第一行/n第二行/n");
        assertArrayEquals(new String[]{"第一行", "第二行", ""}, item.c_3);
        d plain = item(1, 0, 4000, 10);
        a_2.a(plain, "a\nb");
        assertEquals("a\nb", plain.b);
        assertNull(plain.c_3);

        f cache = a_2.a(item, SCREEN, null, 32);
        Canvas canvas = cache.h().a;
        assertEquals(11, canvas.getWidth());
        assertEquals(20, canvas.getHeight());
        assertEquals("第二行", ((ShadowLegacyCanvas) shadowOf(canvas)).getDrawnTextEvent(1).text);
        assertSame(cache, a_2.a(item, SCREEN, cache, 32));
    }

    @Test
    public void equalityAndOrderFollowTheirFields() {
        d a = item(1, 1000, 4000, 10);
        d b = item(1, 1000, 4000, 10);
        assertFalse(a_2.a(a, a));
        assertTrue(a_2.a(a, b));
        a.b = "hi";
        assertFalse(a_2.a(a, b));
        b.b = "hi";
        assertTrue(a_2.a(a, b));

        assertEquals(0, a_2.b(a, a));
        assertEquals(-1, a_2.b(null, a));
        assertEquals(1, a_2.b(a, null));
        assertEquals(-1, a_2.b(a, item(1, 2000, 4000, 10)));
        assertEquals(1, a_2.b(item(6, 1000, 4000, 10), a));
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
