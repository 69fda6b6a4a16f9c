package master.flame.danmaku.b.a;

/**
 * Stand-in for DanmakuFlameMaster's danmaku item: a text of a type (1 scrolls right to left,
 * 6 left to right, 5 fixed at the top, 4 at the bottom) shown from its time for its duration.
 * No player clock runs here (nothing in the app plays danmaku), so no item is out of time or
 * outside the screen.
 */
public class d {

    /** Text. */
    public CharSequence b;
    /** Text lines, when the text holds more than one. */
    public String[] c_3;
    /** Text colour. */
    public int e;
    /** Drawn width and height in px. */
    public float k;
    public float l;
    /** Index among items of the same time. */
    public int n;

    private final int type;
    private final long time;
    private final long duration;

    public d(int type, long time, long duration) {
        this.type = type;
        this.time = time;
        this.duration = duration;
    }

    public int o() {
        return type;
    }

    public long q() {
        return time;
    }

    /** Time it appears on screen. */
    public long r() {
        return time;
    }

    public long a() {
        return duration;
    }

    /** Its time on screen has passed. */
    public boolean f() {
        return false;
    }

    /** Not on screen now: not yet shown or out of time. */
    public boolean g() {
        return false;
    }

    /** Its rectangle {left, top, right, bottom} at time t on disp, or null when not shown then. */
    public float[] a(m disp, long t) {
        if (t < r() || t - r() > duration) {
            return null;
        }
        float progress = duration == 0 ? 1 : (t - r()) / (float) duration;
        float left;
        if (type == 1) {
            left = disp.d() - progress * (disp.d() + k);
        } else if (type == 6) {
            left = -k + progress * (disp.d() + k);
        } else {
            left = (disp.d() - k) / 2;
        }
        float top = type == 4 ? disp.e() - l : 0;
        return new float[]{left, top, left + k, top + l};
    }
}
