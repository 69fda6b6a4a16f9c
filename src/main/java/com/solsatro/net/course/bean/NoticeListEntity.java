/*
 * Models one page of notices as a total and an ArrayList of ListBean entries, each read through
 * getters only. Both classes are Serializable, and the list field is declared as ArrayList, itself
 * a Serializable type, so the whole page can go into an intent in one piece. No field is assigned
 * here, so every value stays null until it is filled from outside.
 */
package com.solsatro.net.course.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Notice/list: one page of notices and the total count, as text. Serializable, as it is passed to
 * MessageClassifyActivity in an intent.
 */
public class NoticeListEntity implements Serializable {

    /**
     * Kept as text, so it must be parsed before comparing it with the list size; parseInt throws
     * on empty or non-numeric text.
     */
    private String total;
    private ArrayList<ListBean> list;

    public String getTotal() {
        return total;
    }

    public ArrayList<ListBean> getList() {
        return list;
    }

    /**
     * One notice; message is HTML, dateline is in epoch seconds, as text; attid "0" means no
     * attachment, else attname names it.
     */
    public static class ListBean implements Serializable {
        private String noticeid;
        private String title;
        private String message;
        private String realname;
        private String dateline;
        private String attid;
        private String attname;

        public String getNoticeid() {
            return noticeid;
        }

        public String getTitle() {
            return title;
        }

        public String getMessage() {
            return message;
        }

        public String getRealname() {
            return realname;
        }

        public String getDateline() {
            return dateline;
        }

        public String getAttid() {
            return attid;
        }

        public String getAttname() {
            return attname;
        }
    }
}
