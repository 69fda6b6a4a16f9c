package com.solsatro.net.course.util;

/**
 * String checks.
 */
public class StringUtils {

    /**
     * True when the text is neither null nor empty.
     */
    public static boolean isNotEmpty(String str) {
        return str != null && str.length() > 0;
    }
}
