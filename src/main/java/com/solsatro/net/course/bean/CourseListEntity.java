/*
 * Page reply whose only mutable parts are the list, through setList, and each entry's group name,
 * through setSname.
 */
package com.solsatro.net.course.bean;

import java.util.List;

/**
 * Course/list: one page of a folder's coursewares and the total count, as text.
 */
public class CourseListEntity {

    /**
     * Text, so comparing it with the number of loaded items needs a parse first.
     */
    private String total;
    private List<childDataBean> list;

    public String getTotal() {
        return total;
    }

    public List<childDataBean> getList() {
        return list;
    }

    /**
     * Replaces the reference only; the old list is neither copied nor merged.
     */
    public void setList(List<childDataBean> list) {
        this.list = list;
    }

    /**
     * One courseware. sname names its group; islive "1" marks a live lesson.
     */
    public static class childDataBean {
        private String cwid;
        private String title;
        private String realname;
        private String summary;
        private String logo;
        private String cwurl;
        private String sname;
        private String islive;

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

        public String getSname() {
            return sname;
        }

        /**
         * Overwrites the value that came from the reply.
         */
        public void setSname(String sname) {
            this.sname = sname;
        }

        public String getIslive() {
            return islive;
        }
    }
}
