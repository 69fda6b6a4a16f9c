/*
 * Holds the reviews for one courseware, each a ListBean with the reviewer's name, face, HTML
 * subject and dateline. There is no count field, so the list size is the only count, and the list
 * is null if it was never filled.
 */
package com.solsatro.net.course.bean;

import java.util.List;

/**
 * Review/list: the reviews of a courseware.
 */
public class ReviewListEntity {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One review; subject is HTML, dateline is in epoch seconds, as text.
     */
    public static class ListBean {
        private String realname;
        private String subject;
        private String dateline;
        private String face;

        public String getRealname() {
            return realname;
        }

        public String getSubject() {
            return subject;
        }

        public String getDateline() {
            return dateline;
        }

        public String getFace() {
            return face;
        }
    }
}
