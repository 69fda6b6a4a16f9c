package master.flame.danmaku.b.a;

/** Stand-in for DanmakuFlameMaster's displayer: the screen the danmaku are drawn on. */
public interface m {
    /** Screen density in dpi. */
    int g();

    boolean b();

    /** Width in px. */
    int d();

    /** Height in px. */
    int e();

    /** Largest drawing cache width in px. */
    int j();

    /** Largest drawing cache height in px. */
    int k();
}
