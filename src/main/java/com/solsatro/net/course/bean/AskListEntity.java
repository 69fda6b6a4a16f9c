/*
 * Read-only list of questions whose entries sort by time with the arguments of the comparison
 * reversed, so larger datelines come first.
 */
package com.solsatro.net.course.bean;

import java.util.List;

/**
 * Ask/list: questions, of a courseware or of the user.
 */
public class AskListEntity {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One question; message is HTML, dateline is in epoch seconds, as text. Sorts newest first, as
     * the list is shown grouped by day.
     */
    public static class ListBean implements Comparable<ListBean> {
        private String qid;
        private String cwid;
        private String cwname;
        private String title;
        private String message;
        /**
         * A count kept as text; parse it before any arithmetic.
         */
        private String answercount;
        private String dateline;
        private String realname;
        private String face;

        public String getQid() {
            return qid;
        }

        public String getCwid() {
            return cwid;
        }

        public String getCwname() {
            return cwname;
        }

        public String getTitle() {
            return title;
        }

        public String getMessage() {
            return message;
        }

        public String getAnswercount() {
            return answercount;
        }

        public String getDateline() {
            return dateline;
        }

        public String getRealname() {
            return realname;
        }

        public String getFace() {
            return face;
        }

        @Override
        public int compareTo(ListBean another) {
            // The arguments are swapped against the usual order: with datelines "100" and "200",
            // "200" sorts first. A null or non-numeric dateline throws NumberFormatException in
            // the middle of the sort.
            return Long.compare(Long.parseLong(another.dateline), Long.parseLong(dateline));
        }
    }
}
