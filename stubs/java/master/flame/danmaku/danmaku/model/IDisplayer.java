package master.flame.danmaku.danmaku.model;

/** Stand-in for DanmakuFlameMaster's displayer: the screen the danmaku are drawn on. */
public interface IDisplayer {
    /** Screen density in dpi. */
    int getDensityDpi();

    boolean isHardwareAccelerated();

    /** Width in px. */
    int getWidth();

    /** Height in px. */
    int getHeight();

    /** Largest drawing cache width in px. */
    int getMaximumCacheWidth();

    /** Largest drawing cache height in px. */
    int getMaximumCacheHeight();
}
