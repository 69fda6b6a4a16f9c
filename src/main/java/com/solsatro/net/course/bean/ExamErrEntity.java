/*
 * Nested read-only reply. getPageInfo() is null unless the reply filled it, so reading the count
 * needs a null check.
 */
package com.solsatro.net.course.bean;

/**
 * Examv2/err: pageInfo.totalElement is the number of wrong questions.
 */
public class ExamErrEntity {

    private PageInfoBean pageInfo;

    public PageInfoBean getPageInfo() {
        return pageInfo;
    }

    public static class PageInfoBean {
        private int totalElement;

        public int getTotalElement() {
            return totalElement;
        }
    }
}
