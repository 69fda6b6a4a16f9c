/*
 * Read-only page of favourite courses whose entries sort newest first, with the same swapped
 * comparison as the question list.
 */
package com.solsatro.net.course.bean;

import java.util.List;

/**
 * Favorite/course: one page of the user's favourite courses and the total count, as text.
 */
public class FavoriteCourseEntity {

    /**
     * The total is text and must be parsed before arithmetic.
     */
    private String total;
    private List<ListBean> list;

    public String getTotal() {
        return total;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One favourite course; dateline is in epoch seconds, as text. Sorts newest first, as the
     * list is shown grouped by day.
     */
    public static class ListBean implements Comparable<ListBean> {
        private String cwid;
        private String title;
        private String summary;
        private String logo;
        private String cwurl;
        private String dateline;

        public String getCwid() {
            return cwid;
        }

        public String getTitle() {
            return title;
        }

        public String getSummary() {
            return summary;
        }

        public String getLogo() {
            return logo;
        }

        public String getCwurl() {
            return cwurl;
        }

        public String getDateline() {
            return dateline;
        }

        @Override
        public int compareTo(ListBean another) {
            // The swapped arguments give descending order: datelines "300" and "100" put "300"
            // first. A null or non-numeric dateline throws NumberFormatException during sorting.
            return Long.compare(Long.parseLong(another.dateline), Long.parseLong(dateline));
        }
    }
}
