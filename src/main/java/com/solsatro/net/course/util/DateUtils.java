/*
 * Turns epoch-second timestamps, given as decimal strings, into display text in the device's
 * default time zone. formatRelativeTime picks a format by the age of the timestamp. For older
 * items it falls back to formatFullDate or formatMonthDay. For items between three and seven days
 * old it round-trips through formatIsoDate and getWeekdayName.
 */
package com.solsatro.net.course.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期转换辅助类
 */

public class DateUtils {

    /**
     *  xxxx年xx月xx日   或   xxxx-xx-xx
     */
    public static String formatFullDate(String timestamp, boolean chinese) {
        // timestamp must be a decimal string of epoch seconds; other input throws
        // NumberFormatException. chinese only picks the pattern: true gives yyyy年MM月dd日, false
        // gives yyyy-MM-dd. Both use the device default time zone.
        SimpleDateFormat simpleDateFormat;
        if (chinese) {
            simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");//初始化Formatter的转换格式。
        }else {
            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        }
        // Seconds are widened to long before multiplying by 1000, so large timestamps do not
        // overflow int arithmetic.
        long sourceTime = Long.parseLong(timestamp);
        Date date = new Date(sourceTime * 1000);
        String time = simpleDateFormat.format(date);
        return time;
    }

    /**
     * xx月xx日 或 xx-xx
     */
    public static String formatMonthDay(String timestamp, boolean chinese) {
        SimpleDateFormat simpleDateFormat;
        if (chinese) {
            simpleDateFormat = new SimpleDateFormat("MM月dd日");//初始化Formatter的转换格式。
        } else {
            simpleDateFormat = new SimpleDateFormat("MM-dd");
        }
        // Non-numeric input throws NumberFormatException, the same as formatFullDate.
        long sourceTime = Long.parseLong(timestamp);
        Date date = new Date(sourceTime * 1000);
        String time = simpleDateFormat.format(date);
        return time;
    }

    /**
     *  String.value of Calender.DAY_OF_WEEK
     */
    public static String getWeekdayName(Date date) {
        // Ordered to match Calendar.DAY_OF_WEEK, which runs from 1 for Sunday to 7 for Saturday.
        String[] weeks = new String[]{
                "星期日",
                "星期一",
                "星期二",
                "星期三",
                "星期四",
                "星期五",
                "星期六"
        };

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Subtracting 1 turns the Calendar value into an array index from 0 to 6.
        int index = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (index < 0) {
            index = 0;
        }
        return weeks[index];
    }


    /**
     *  3天-7天间 "星期三"
     *  2天前  "前天"
     *  1天前 "昨天"
     *  24小时内 "xx小时前"
     *  60分钟内 "xx分钟前"
     *  60秒内 "xx秒前"
     *
     * @param chinese 中文：true ,英文：false
     */
    public static String formatRelativeTime(String timestamp, boolean chinese) {
        // The age bands below are disjoint, so at most one assignment fires. The chinese flag only
        // affects the year and week bands; every other band returns fixed Chinese text.
        long sourceTime = Long.parseLong(timestamp);
        long diffSeconds = System.currentTimeMillis() / 1000 - sourceTime;

        String result = null;
        // A year here means a flat 365 days, not a calendar year.
        if (diffSeconds >= 60 * 60 * 24 * 365 ) {
            result = formatFullDate(timestamp, chinese);
        } else {
            if (diffSeconds >= 60 * 60 * 24 * 7 && diffSeconds < 60 * 60 *24 * 365) {
                result = formatMonthDay(timestamp, chinese);
            }
            if (diffSeconds >= 60 * 60 * 24 * (3) && diffSeconds < 60 * 60 * 24 * (7)) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    // Formatting to yyyy-MM-dd and parsing back gives local midnight of that day.
                    // If parsing fails, the exception is printed and the result stays null.
                    result = getWeekdayName(simpleDateFormat.parse(formatIsoDate(timestamp)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (diffSeconds >= 60 * 60 * 24 * (2) && diffSeconds < 60 * 60 * 24 * (3)) {
                result = "前天";
            }
            if (diffSeconds < 60 * 60 * 24 * 2 && diffSeconds >= 60 * 60 * 24) {
                result = "昨天";
            }
            if (diffSeconds < 60 * 60 * 24 && diffSeconds >= 60 * 60) {
                // Integer division truncates, so a diff of 5400 seconds gives 1小时前 rather than 2.
                result = diffSeconds / 3600 + "小时前";
            }
            if (diffSeconds < 60 * 60 && diffSeconds >= 60) {
                result = diffSeconds / 60 + "分钟前";
            }
            if (diffSeconds < 60 && diffSeconds > 0) {
                result = diffSeconds + "秒前";
            }
            // Zero and negative diffs, which include future timestamps, all read as 刚刚.
            if (diffSeconds <= 0) {
                result = "刚刚";
            }
        }
        return result;
    }


    //    yyyy.MM.dd HH:mm
    public static String formatDateTime(String timestamp) {
        // HH gives 24-hour time, so 1:05 pm shows as 13:05.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm");//初始化Formatter的转换格式。
        long sourceTime = Long.parseLong(timestamp);
        Date date = new Date(sourceTime * 1000);
        String time = simpleDateFormat.format(date);
        return time;
    }

    /**
     * Also used by formatRelativeTime as the parseable intermediate for weekday lookup.
     */
    public static String formatIsoDate(String timestamp) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        long sourceTime = Long.parseLong(timestamp);
        Date date = new Date(sourceTime * 1000);
        String time = simpleDateFormat.format(date);
        return time;
    }

}
