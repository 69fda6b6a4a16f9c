/*
 * Read-only data for one question page. The question's fields are plain getters, and the nested
 * answer type has a natural order, so a list of answers can be sorted with Collections.sort.
 */
package com.solsatro.net.course.bean;

import java.util.List;

/**
 * Ask/detail: one question with its answers. message is HTML, dateline is in epoch seconds and
 * imagesrc a comma-separated list of picture addresses, all as text.
 */
public class AskDetailEntity {

    private String qid;
    private String cwid;
    private String title;
    private String message;
    /**
     * Kept as text; it must be parsed before any date arithmetic.
     */
    private String dateline;
    private String realname;
    private String imagesrc;
    /**
     * Text, read separately from the answers list rather than counted from it.
     */
    private String answercount;
    private List<AnswersBean> answers;

    public String getQid() {
        return qid;
    }

    public String getCwid() {
        return cwid;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getDateline() {
        return dateline;
    }

    public String getRealname() {
        return realname;
    }

    public String getImagesrc() {
        return imagesrc;
    }

    public String getAnswercount() {
        return answercount;
    }

    public List<AnswersBean> getAnswers() {
        return answers;
    }

    /**
     * One answer; message is HTML. Sorts oldest first by dateline (epoch seconds, as text), as a
     * new answer is appended at the end of the shown list.
     */
    public static class AnswersBean implements Comparable<AnswersBean> {
        private String realname;
        private String message;
        private String dateline;

        public String getRealname() {
            return realname;
        }

        public String getMessage() {
            return message;
        }

        @Override
        public int compareTo(AnswersBean another) {
            // Long.parseLong throws NumberFormatException on a null or non-numeric dateline, so
            // one bad entry makes the whole sort fail. Example: datelines "100" and "200" put
            // "100" first.
            return Long.compare(Long.parseLong(dateline), Long.parseLong(another.dateline));
        }
    }
}
