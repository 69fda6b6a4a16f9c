/*
 * Pins the date, time and credit-level helpers to fixed outputs. Times go in as epoch seconds in a
 * string, which ago() builds from the current clock. The default time zone is forced to UTC once
 * for the class, so every rendered clock time matches the expected text. levels() builds
 * credit-level lists of any length for CreditLevelUtil.
 */
package com.solsatro.net.course.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.gson.Gson;
import com.solsatro.net.course.bean.CreditInfoEntity;

import java.util.TimeZone;

import org.junit.BeforeClass;
import org.junit.Test;

/** The date, time and credit-level rules the lists and the points page show. */
public class UtilRulesTest {

    @BeforeClass
    public static void utc() {
        // Without UTC, 1504649200 would render in the machine's zone; in UTC it is 2017-09-05
        // 22:06:40, shown as 22:06.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    }

    private static String ago(long seconds) {
        // Gives the epoch second that lies the given number of seconds in the past; a negative
        // count gives a time in the future.
        return String.valueOf(System.currentTimeMillis() / 1000 - seconds);
    }

    @Test
    public void relativeTimeFollowsItsRanges() {
        long day = 24 * 3600;
        // A time 100 s in the future still gives "just now".
        assertEquals("刚刚", DateUtils.formatRelativeTime(ago(-100), true));
        assertEquals("59秒前", DateUtils.formatRelativeTime(ago(59), true));
        // 119 s is under two minutes and shows "1 minute ago", so the count is rounded down.
        assertEquals("1分钟前", DateUtils.formatRelativeTime(ago(119), true));
        assertEquals("2小时前", DateUtils.formatRelativeTime(ago(7200), true));
        // A day and 10 s back shows "yesterday", two days and 10 s "the day before yesterday".
        assertEquals("昨天", DateUtils.formatRelativeTime(ago(day + 10), true));
        assertEquals("前天", DateUtils.formatRelativeTime(ago(2 * day + 10), true));
        // Older times fall back to the month-day format at 30 days and to the full date at 400
        // days.
        assertEquals(DateUtils.formatMonthDay(ago(30 * day), true), DateUtils.formatRelativeTime(ago(30 * day), true));
        assertEquals(DateUtils.formatFullDate(ago(400 * day), false), DateUtils.formatRelativeTime(ago(400 * day), false));
        // Four days back gives a weekday name, checked only by its week prefix because the weekday
        // depends on today.
        String weekday = DateUtils.formatRelativeTime(ago(4 * day), true);
        assertEquals(true, weekday.startsWith("星期"));
    }

    @Test
    public void datesAreEpochSecondsInTheirPatterns() {
        assertEquals("2017.09.05 22:06", DateUtils.formatDateTime("1504649200"));
        assertEquals("2017年09月05日", DateUtils.formatFullDate("1504649200", true));
        assertEquals("09-05", DateUtils.formatMonthDay("1504649200", false));
        assertEquals("2017.09.05", TimeFormatUtil.formatDotDate(1504649200L));
        assertEquals(TimeFormatUtil.formatDotDate(1504649200L), TimeFormatUtil.formatDotDateAlt(1504649200L));
        // Input other than digits throws NumberFormatException, because the text is parsed as a
        // number.
        assertThrows(NumberFormatException.class, () -> DateUtils.formatDateTime("2017-09-05"));
    }

    /**
     * Level i covers i*100 to i*100+99, so count levels reach up to count*100-1.
     */
    private static CreditInfoEntity levels(int count) {
        StringBuilder json = new StringBuilder("{\"credit_level\":[");
        for (int i = 0; i < count; i++) {
            json.append(i == 0 ? "" : ",").append("{\"title\":\"L").append(i)
                    .append("\",\"min\":").append(i * 100).append(",\"max\":").append(i * 100 + 99).append('}');
        }
        return new Gson().fromJson(json.append("]}").toString(), CreditInfoEntity.class);
    }

    @Test
    public void creditLevelIsTheHighestLevelReached() {
        CreditInfoEntity entity = levels(20);
        // -5 is below L0's min but still gives the first level.
        assertEquals("L0", CreditLevelUtil.getCreditLevelTitle(-5, entity.getCredit_level()));
        assertEquals("L1", CreditLevelUtil.getCreditLevelTitle(150, entity.getCredit_level()));
        assertEquals("L5", CreditLevelUtil.getCreditLevelTitle(500, entity.getCredit_level()));
        // 1299 is L12's max and 1300 L13's min, so the boundary sits between max and the next min.
        assertEquals("L12", CreditLevelUtil.getCreditLevelTitle(1299, entity.getCredit_level()));
        assertEquals("L13", CreditLevelUtil.getCreditLevelTitle(1300, entity.getCredit_level()));
        // Credit past every level gives the last one.
        assertEquals("L19", CreditLevelUtil.getCreditLevelTitle(99999, entity.getCredit_level()));
        // Fifteen levels end at 1499; asking for 1500 throws IndexOutOfBoundsException.
        assertThrows(IndexOutOfBoundsException.class,
                () -> CreditLevelUtil.getCreditLevelTitle(1500, levels(15).getCredit_level()));
    }
}
