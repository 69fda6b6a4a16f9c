/*
 * Both methods format an epoch-second value as yyyy.MM.dd in the default time zone, and their
 * output is identical.
 */
package com.solsatro.net.course.util;

import java.text.SimpleDateFormat;

/**
 * 获取时间辅助类
 */

public class TimeFormatUtil {


    public static String formatDotDate(long time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd");//初始化Formatter的转换格式。
        // The long product is boxed, and format reads it as epoch milliseconds.
        return simpleDateFormat.format(time * 1000);
    }

    public static String formatDotDateAlt(long time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd");//初始化Formatter的转换格式。
        return simpleDateFormat.format(time * 1000);
    }

}
