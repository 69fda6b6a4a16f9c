/*
 * Read-only credit reply. The user's summary values come first, followed by three lists; credit is
 * text, while myrank and sign_count are ints.
 */
package com.solsatro.net.course.bean;

import java.util.List;

/**
 * Credit/info: the user's credit, rank and sign days, the credit levels sorted by min, the exam
 * counts per exam type and the credit ranking.
 */
public class CreditInfoEntity {

    private String credit;
    private int myrank;
    private int sign_count;
    private List<CreditLevelBean> credit_level;
    private List<ExamTypeBean> examType;
    private List<RankBean> rank;

    public String getCredit() {
        return credit;
    }

    public int getMyrank() {
        return myrank;
    }

    public int getSign_count() {
        return sign_count;
    }

    public List<CreditLevelBean> getCredit_level() {
        return credit_level;
    }

    public List<ExamTypeBean> getExamType() {
        return examType;
    }

    public List<RankBean> getRank() {
        return rank;
    }

    public static class CreditLevelBean {
        private String title;
        /**
         * min and max are ints while credit is text, so the credit must be parsed before it is
         * compared with these bounds.
         */
        private int min;
        private int max;

        public String getTitle() {
            return title;
        }

        public int getMin() {
            return min;
        }

        public int getMax() {
            return max;
        }
    }

    public static class ExamTypeBean {
        /**
         * id is text, and examcount is the matching number for that type.
         */
        private String id;
        private int examcount;

        public String getId() {
            return id;
        }

        public int getExamcount() {
            return examcount;
        }
    }

    public static class RankBean {
        private String realname;
        /**
         * The ranking's credit is text, like the user's credit above.
         */
        private String credit;
        private String face;

        public String getRealname() {
            return realname;
        }

        public String getCredit() {
            return credit;
        }

        public String getFace() {
            return face;
        }
    }
}
