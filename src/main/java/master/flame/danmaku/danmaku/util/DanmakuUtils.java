package master.flame.danmaku.danmaku.util;

import android.text.TextUtils;

import master.flame.danmaku.danmaku.model.AbsDisplayer;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.model.android.DrawingCache;
import master.flame.danmaku.danmaku.model.android.DrawingCacheHolder;

public class DanmakuUtils {
    
    /*
     * 判断弹幕的碰撞
     */
    public static boolean willHitInDuration(IDisplayer disp, BaseDanmaku danmaku1, BaseDanmaku danmaku2, long duration, long updateTime) {
        boolean result = false;
        //1. 弹幕类型一样
        int type1 = danmaku1.getType();
        int type2 = danmaku2.getType();
        if (type1 != type2 || danmaku1.isOutside()) {
            return false;
        }
        long timeDiff = danmaku2.getActualTime() - danmaku1.getActualTime();
        // This comes before the duration check, so an equal or earlier getActualTime() always
        // collides, e.g. 1000 against 1000 gives a diff of 0.
        if (timeDiff <= 0) {
            return true;
        } else if (Math.abs(timeDiff) >= duration || danmaku1.isTimeOut() || danmaku2.isTimeOut()) {
            return false;
        } else if (type1 == 5 || type1 == 4) {
            // 类型 5 和 4 直接视为碰撞
            return true;
        }
        // 判断更新时间点的弹幕坐标， 判断在更新时间点两弹幕是否有碰撞
        else if (checkHitAtTime(disp, danmaku1, danmaku2, updateTime)) {
            result =  true;
        } else {
            // Second probe time, e.g. getActualTime() 2000 plus getDuration() 3000 gives 5000.
            long time = danmaku1.getActualTime() + danmaku1.getDuration();
            if(checkHitAtTime(disp, danmaku1, danmaku2, time)) {
                result = true;
            }
        }
        return result;
    }

    /**
     * A null rect from either item counts as no overlap.
     */
    private static boolean checkHitAtTime(IDisplayer disp, BaseDanmaku danmaku1, BaseDanmaku danmaku2, long time) {
        float[] rect1 = danmaku1.getRectAtTime(disp, time);
        float[] rect2 = danmaku2.getRectAtTime(disp, time);
        if(rect1 != null && rect2 != null) {
            return checkHit(danmaku1.getType(), danmaku2.getType(), rect1, rect2);
        } else {
            return false;
        }
    }
    
    /*
     * 判断横坐标是否重叠
     */
    private static boolean checkHit(int type1, int type2, float[] rect1, float[] rect2) {
        boolean result = false;
        if (type1 == type2) {
            if (type1 == 1) {
                result = rect2[0] < rect1[2];
            } else if (type1 == 6) {
                result = rect2[2] > rect1[0];
            }
        }
        return result;
    }

    /**
     * 将弹幕绘制到缓存中, cache 为空时新建
     * @return a copy cache
     */
    public static DrawingCache buildDanmakuDrawingCache(BaseDanmaku drawItem, IDisplayer disp, DrawingCache cache, int style) {
        if (cache == null) {
            cache = new DrawingCache();
        }
        // Sizes round up, so 10.2 becomes 11.
        int w = (int) Math.ceil(drawItem.paintWidth);
        int h = (int) Math.ceil(drawItem.paintHeight);
        cache.build(w, h, disp.getDensityDpi(), false, style);
        DrawingCacheHolder canvasHolder = cache.get();
        // When get() returns null nothing is drawn, but the cache is still returned.
        if (canvasHolder != null) {
            ((AbsDisplayer) disp).drawDanmaku(drawItem, canvasHolder.canvas, 0, 0, true);
            if(disp.isHardwareAccelerated()) {
                canvasHolder.splitWith(disp.getWidth(), disp.getHeight(), disp.getMaximumCacheWidth(), disp.getMaximumCacheHeight());
            }
        }
        return cache;
    }

    /**
     * Plain product, e.g. 10 * 20 * 4 = 800.
     */
    public static int getCacheSize(int hor, int vert, int scaleX) {
        return hor * vert * scaleX;
    }

    /**
     * The same object gives false, so an item never matches itself. Two null texts count as
     * equal.
     */
    public static final boolean isDuplicate(BaseDanmaku obj1, BaseDanmaku obj2) {
        if (obj1 == obj2) {
            return false;
        }

        if (obj1.text == obj2.text) {
            return true;
        }

        return obj1.text != null && obj1.text.equals(obj2.text);
    }

    /**
     * Order is getTime(), then getType(), then text, then textColor, then index, then the hashCode
     * difference. A null item sorts first.
     */
    public static final int compare(BaseDanmaku texta, BaseDanmaku textb) {
        if (texta == textb) {
            return 0;
        }
        if (texta == null) {
            return -1;
        }
        if (textb == null) {
            return 1;
        }
        long diff = texta.getTime() - textb.getTime();
        if (diff > 0) {
            return 1;
        } else if (diff < 0) {
            return -1;
        } else {
            int diffa = texta.getType() - textb.getType();
            if (diffa > 0) {
                return 1;
            } else if (diffa < 0) {
                return -1;
            } else {
                if (texta.text == null) {
                    return -1;
                }
                if (textb.text == null) {
                    return 1;
                }
                int diffb = texta.text.toString().compareTo(textb.text.toString());
                if (diffb != 0) {
                    return diffb;
                }
                if ((diffa = texta.textColor - textb.textColor) != 0) {
                    return diffa < 0 ? -1 : 1;
                }
                if ((diffa = texta.index - textb.index) != 0) {
                    return diffa < 0 ? -1 : 1;
                }
                // NOTE: return hashcode diff if all others were the same
                return texta.hashCode() - textb.hashCode();
            }
        }
    }
    
    /**
     * Splits on the literal two characters "/n". Limit -1 keeps trailing empty pieces, so "a/nb/n"
     * gives ["a","b",""]. lines is set only for more than one piece and otherwise keeps its old
     * value.
     */
    public static void fillText(BaseDanmaku danmaku, CharSequence desc) {
    	danmaku.text = desc;
    	if(!TextUtils.isEmpty(desc) && desc.toString().contains("/n")) {
    		String content = String.valueOf(danmaku.text);
    		String[] lines = content.split("/n", -1);
    		if(lines.length > 1)
    			danmaku.lines = lines;
    	}
    }
}
