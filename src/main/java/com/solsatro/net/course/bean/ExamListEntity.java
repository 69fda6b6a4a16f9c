/*
 * Three levels of nested read-only types mirror the reply: data holds the page info and the list,
 * each list entry pairs an exam with its publisher, and each exam holds its relations.
 * CompletedExamListAdapter reads esubject, etype, limittime, examtotalscore and the first relation
 * name from ExamBean, and realname from UserInfoBean.
 */
package com.solsatro.net.course.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Examv2/list, parsed from the whole reply body: data.pageinfo.totalPages and data.list, each
 * entry an exam with its publisher (userInfo). Times are epoch seconds; examendtime 0 means no
 * end.
 */
public class ExamListEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private PageinfoBean pageinfo;
        /**
         * Declared as ArrayList rather than List, so it can go straight to
         * CompletedExamListAdapter.setData, whose parameter is an ArrayList.
         */
        private ArrayList<ListBean> list;

        public PageinfoBean getPageinfo() {
            return pageinfo;
        }

        public ArrayList<ListBean> getList() {
            return list;
        }

        public static class PageinfoBean {
            /**
             * An int page count, unlike the text totals used by other replies.
             */
            private int totalPages;

            public int getTotalPages() {
                return totalPages;
            }
        }

        public static class ListBean {
            private ExamBean exam;
            private UserInfoBean userInfo;

            public ExamBean getExam() {
                return exam;
            }

            public UserInfoBean getUserInfo() {
                return userInfo;
            }

            public static class ExamBean {
                private String eid;
                private String esubject;
                private String etype;
                private int limittime;
                /**
                 * Text, shown as it is after "/" in the adapter.
                 */
                private String examtotalscore;
                /**
                 * All times here are long epoch seconds; multiply them by 1000 before building a
                 * java.util.Date, which takes milliseconds.
                 */
                private long dateline;
                private long examstarttime;
                private long examendtime;
                /**
                 * Read from the reply like the other times, independent of the device clock.
                 */
                private long nowtime;
                /**
                 * The adapter reads only element 0 and throws on an empty list.
                 */
                private List<RelationSetBean> relationSet;

                public String getEid() {
                    return eid;
                }

                public String getEsubject() {
                    return esubject;
                }

                public String getEtype() {
                    return etype;
                }

                public int getLimittime() {
                    return limittime;
                }

                public String getExamtotalscore() {
                    return examtotalscore;
                }

                public long getDateline() {
                    return dateline;
                }

                public long getExamstarttime() {
                    return examstarttime;
                }

                public long getExamendtime() {
                    return examendtime;
                }

                public long getNowtime() {
                    return nowtime;
                }

                public List<RelationSetBean> getRelationSet() {
                    return relationSet;
                }

                public static class RelationSetBean {
                    private String relationname;

                    public String getRelationname() {
                        return relationname;
                    }
                }
            }

            public static class UserInfoBean {
                private String realname;

                public String getRealname() {
                    return realname;
                }
            }
        }
    }
}
