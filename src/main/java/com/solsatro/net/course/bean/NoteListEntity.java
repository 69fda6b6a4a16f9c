/*
 * Models one page of notes as a total plus a list of ListBean items, all read through getters
 * only. No code here assigns the fields, so the list is null rather than empty when it was never
 * filled. Only ListBean is Serializable, not the outer class, so a single note can travel on its
 * own but a whole page cannot.
 */
package com.solsatro.net.course.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Note/list: one page of the user's notes and the total count, as text.
 */
public class NoteListEntity {

    /**
     * Text, not a number, so it must be parsed before any arithmetic; Integer.parseInt throws on
     * an empty or non-numeric value.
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
     * One note; ftext is HTML, fdateline and dateline are epoch seconds, as text. Serializable, as
     * it is passed to MyNoteActivity in an intent.
     */
    public static class ListBean implements Serializable {
        private String cwid;
        private String title;
        private String ftext;
        private String logo;
        private String cwurl;
        private String fdateline;
        private String dateline;

        public String getCwid() {
            return cwid;
        }

        public String getTitle() {
            return title;
        }

        public String getFtext() {
            return ftext;
        }

        public String getLogo() {
            return logo;
        }

        public String getCwurl() {
            return cwurl;
        }

        public String getFdateline() {
            return fdateline;
        }

        public String getDateline() {
            return dateline;
        }
    }
}
