package master.flame.danmaku.b.d;

import android.text.TextUtils;

import master.flame.danmaku.b.a.a.f;
import master.flame.danmaku.b.a.a.g;
import master.flame.danmaku.b.a.b_2;
import master.flame.danmaku.b.a.d;
import master.flame.danmaku.b.a.m;

public class a_2 {
    
    /*
     * 判断弹幕的碰撞
     */
    public static boolean a(m disp, d danmaku1, d danmaku2, long startTime, long updateTime) {
        boolean result = false;
        //1. 弹幕类型一样
        int type1 = danmaku1.o();
        int type2 = danmaku2.o();
        if (type1 != type2 || danmaku1.g()) {
            return false;
        }
        long timeDiff = danmaku2.r() - danmaku1.r();
        // This comes before the startTime check, so an equal or earlier r() always collides, e.g.
        // 1000 against 1000 gives a diff of 0.
        if (timeDiff <= 0) {
            return true;
        } else if (Math.abs(timeDiff) >= startTime || danmaku1.f() || danmaku2.f()) {
            return false;
        } else if (type1 == 5 || type1 == 4) {
            // 类型 5 和 4 直接视为碰撞
            return true;
        }
        // 判断更新时间点的弹幕坐标， 判断在更新时间点两弹幕是否有碰撞
        else if (a(disp, danmaku1, danmaku2, updateTime)) {
            result =  true;
        } else {
            // Second probe time, e.g. r() 2000 plus a() 3000 gives 5000.
            long time = danmaku1.r() + danmaku1.a();
            if(a(disp, danmaku1, danmaku2, time)) {
                result = true;
            }
        }
        return result;
    }

    /**
     * A null rect from either item counts as no overlap.
     */
    private static boolean a(m disp, d danmaku1, d danmaku2, long time) {
        float[] rect1 = danmaku1.a(disp, time);
        float[] rect2 = danmaku2.a(disp, time);
        if(rect1 != null && rect2 != null) {
            return a(danmaku1.o(), danmaku2.o(), rect1, rect2);
        } else {
            return false;
        }
    }
    
    /*
     * 判断横坐标是否重叠
     */
    private static boolean a(int type1, int type2, float[] rect1, float[] rect2) {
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
    public static f a(d drawItem, m disp, f cache, int style) {
        if (cache == null) {
            cache = new f();
        }
        // Sizes round up, so 10.2 becomes 11.
        int w = (int) Math.ceil(drawItem.k);
        int h = (int) Math.ceil(drawItem.l);
        cache.a(w, h, disp.g(), false, style);
        g canvasHolder = cache.h();
        // When h() returns null nothing is drawn, but the cache is still returned.
        if (canvasHolder != null) {
            ((b_2) disp).a(drawItem, canvasHolder.a, 0, 0, true);
            if(disp.b()) {
                canvasHolder.a(disp.d(), disp.e(), disp.j(), disp.k());
            }
        }
        return cache;
    }

    /**
     * Plain product, e.g. 10 * 20 * 4 = 800.
     */
    public static int a(int hor, int vert, int scaleX) {
        return hor * vert * scaleX;
    }

    /**
     * The same object gives false, so an item never matches itself. Two null b fields count as
     * equal.
     */
    public static final boolean a(d a, d b) {
        if (a == b) {
            return false;
        }

        if (a.b == b.b) {
            return true;
        }

        return a.b != null && a.b.equals(b.b);
    }

    /**
     * Order is q(), then o(), then b text, then e, then n, then the hashCode difference. A null
     * item sorts first.
     */
    public static final int b(d texta, d textb) {
        if (texta == textb) {
            return 0;
        }
        if (texta == null) {
            return -1;
        }
        if (textb == null) {
            return 1;
        }
        long diff = texta.q() - textb.q();
        if (diff > 0) {
            return 1;
        } else if (diff < 0) {
            return -1;
        } else {
            int diffa = texta.o() - textb.o();
            if (diffa > 0) {
                return 1;
            } else if (diffa < 0) {
                return -1;
            } else {
                if (texta.b == null) {
                    return -1;
                }
                if (textb.b == null) {
                    return 1;
                }
                int diffb = texta.b.toString().compareTo(textb.b.toString());
                if (diffb != 0) {
                    return diffb;
                }
                if ((diffa = texta.e - textb.e) != 0) {
                    return diffa < 0 ? -1 : 1;
                }
                if ((diffa = texta.n - textb.n) != 0) {
                    return diffa < 0 ? -1 : 1;
                }
                // NOTE: return hashcode diff if all others were the same
                return texta.hashCode() - textb.hashCode();
            }
        }
    }
    
    /**
     * Splits on the literal two characters "/n". Limit -1 keeps trailing empty pieces, so "a/nb/n"
     * gives ["a","b",""]. c_3 is set only for more than one piece and otherwise keeps its old
     * value.
     */
    public static void a(d danmaku, CharSequence desc) {
    	danmaku.b = desc;
    	if(!TextUtils.isEmpty(desc) && desc.toString().contains("/n")) {
    		String content = String.valueOf(danmaku.b);
    		String[] lines = content.split("/n", -1);
    		if(lines.length > 1)
    			danmaku.c_3 = lines;
    	}
    }
}
