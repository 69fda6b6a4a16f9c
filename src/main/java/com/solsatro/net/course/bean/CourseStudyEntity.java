/*
 * Read-only page of studied courses. Unlike the favourite and question entries, these entries
 * define no order, so they stay in reply order unless a caller sorts them with a comparator.
 */
package com.solsatro.net.course.bean;

import java.util.List;

/**
 * Course/study: one page of the courses the user has studied and the total count, as text.
 */
public class CourseStudyEntity {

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
     * One studied course; startdate is in epoch seconds, as text.
     */
    public static class ListBean {
        private String cwid;
        private String title;
        private String realname;
        private String summary;
        private String logo;
        private String cwurl;
        /**
         * Kept as text; it must be parsed before it is turned into a date.
         */
        private String startdate;

        public String getCwid() {
            return cwid;
        }

        public String getTitle() {
            return title;
        }

        public String getRealname() {
            return realname;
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

        public String getStartdate() {
            return startdate;
        }
    }
}
