/*
 * Models one category with its id, name and list of sub-categories. The outer class has only
 * getters, but SonBean has setters, so a sub-category's name, pid and sid can be changed after
 * parsing or set up by hand.
 */
package com.solsatro.net.course.bean;

import java.util.List;

/**
 * One Package/list category: its id, name and sub-categories (son).
 */
public class PackageListEntity {

    private String pid;
    private String pname;
    private List<SonBean> son;

    public String getPid() {
        return pid;
    }

    public String getPname() {
        return pname;
    }

    public List<SonBean> getSon() {
        return son;
    }

    public static class SonBean {
        private String name;
        /**
         * SonBean carries its own pid next to sid; nothing here ties it to the enclosing
         * category's pid.
         */
        private String pid;
        private String sid;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public String getSid() {
            return sid;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }
    }
}
