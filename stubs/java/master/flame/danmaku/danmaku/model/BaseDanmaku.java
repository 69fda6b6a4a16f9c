package master.flame.danmaku.danmaku.model;

/**
 * Stand-in for DanmakuFlameMaster's danmaku item: a text of a type (1 scrolls right to left,
 * 6 left to right, 5 fixed at the top, 4 at the bottom) shown from its time for its duration.
 * No player clock runs here (nothing in the app plays danmaku), so no item is out of time or
 * outside the screen.
 */
public class BaseDanmaku {

    /** Text. */
    public CharSequence text;
    /** Text lines, when the text holds more than one. */
    public String[] lines;
    /** Text colour. */
    public int textColor;
    /** Drawn width and height in px. */
    public float paintWidth;
    public float paintHeight;
    /** Index among items of the same time. */
    public int index;

    private final int type;
    private final long time;
    private final long duration;

    public BaseDanmaku(int type, long time, long duration) {
        this.type = type;
        this.time = time;
        this.duration = duration;
    }

    public int getType() {
        return type;
    }

    public long getTime() {
        return time;
    }

    /** Time it appears on screen. */
    public long getActualTime() {
        return time;
    }

    public long getDuration() {
        return duration;
    }

    /** Its time on screen has passed. */
    public boolean isTimeOut() {
        return false;
    }

    /** Not on screen now: not yet shown or out of time. */
    public boolean isOutside() {
        return false;
    }

    /** Its rectangle {left, top, right, bottom} at time t on disp, or null when not shown then. */
    public float[] getRectAtTime(IDisplayer disp, long t) {
        if (t < getActualTime() || t - getActualTime() > duration) {
            return null;
        }
        float progress = duration == 0 ? 1 : (t - getActualTime()) / (float) duration;
        float left;
        if (type == 1) {
            left = disp.getWidth() - progress * (disp.getWidth() + paintWidth);
        } else if (type == 6) {
            left = -paintWidth + progress * (disp.getWidth() + paintWidth);
        } else {
            left = (disp.getWidth() - paintWidth) / 2;
        }
        // Every item sits at top 0 here, and type 4 at the bottom edge. In DanmakuFlameMaster, the
        // layout gives each item its own row instead.
        float top = type == 4 ? disp.getHeight() - paintHeight : 0;
        return new float[]{left, top, left + paintWidth, top + paintHeight};
    }
}
