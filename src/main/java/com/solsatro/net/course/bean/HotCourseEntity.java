/*
 * Holds an int show value and an ArrayList of entries, each entry a flat record of string and int
 * fields read and written through getters and setters. Unlike the items in HomeEntity, folderid
 * here stays plain text beside separate int pid and sid fields, and nothing in the class splits or
 * parses it. toString chains down through the list to each entry's toString.
 */
package com.solsatro.net.course.bean;

import java.util.ArrayList;

public class HotCourseEntity {

    @Override
    public String toString() {
        // A null datalist prints as "datalist=null", an empty one as "datalist=[]".
        return "HotCourseEntity{" +
                "show=" + show +
                ", datalist=" + datalist +
                '}';
    }

    /**
     * Defaults to 0 until setShow is called; nothing here interprets the number.
     */
    private int show;
    /**
     * Declared as ArrayList rather than List, so setDatalist accepts only that concrete type; null
     * until set.
     */
    private ArrayList<DatalistBean> datalist;

    public int getShow() {
        return show;
    }

    public void setShow(int show) {
        this.show = show;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up in this entity.
     */
    public ArrayList<DatalistBean> getDatalist() {
        return datalist;
    }

    public void setDatalist(ArrayList<DatalistBean> datalist) {
        this.datalist = datalist;
    }

    /**
     * Each entry mixes string and int fields; the int fields such as itemid, pid, sid, cannotpay
     * and permission read 0 until set, so 0 cannot be told apart from an unset value.
     */
    public static class DatalistBean {
        /**
         * folderid : 5742_251
         * foldername : 通用测试专用
         * coursewarenum : 2
         * fprice : 0.01
         * grade : 高中
         * district : 北京
         * summary : asdrdrdr
         * viewnum : 600
         * playmode : A
         * isschoolfree : N
         * itemid : 5742
         * iprice : 0
         * pid : 5742
         * sid : 251
         * pname : null
         * cannotpay : 1
         * permission : 1
         */

        private String folderid;
        private String foldername;
        private String img;
        /**
         * Counts and prices such as coursewarenum, fprice and viewnum are strings, so a price like
         * "0.01" stays exact text and any math needs the caller to parse it.
         */
        private String coursewarenum;
        private String fprice;
        private String grade;
        private String district;
        private String summary;
        private String viewnum;
        private String playmode;
        private String uid;
        private String isschoolfree;
        private String speaker;
        /**
         * itemid, pid and sid are ints while folderid holds combined text; the class keeps them
         * independent and never checks that they match.
         */
        private int itemid;
        private int iprice;
        private int pid;
        private int sid;
        /**
         * Kept as a string that may be null; toString then prints pname='null' inside the quotes.
         */
        private String pname;
        /**
         * Stored as an int with no enforced range; the class attaches no meaning to its values.
         */
        private int cannotpay;
        private int permission;

        @Override
        public String toString() {
            return "DatalistBean{" +
                    "folderid='" + folderid + '\'' +
                    ", foldername='" + foldername + '\'' +
                    ", img='" + img + '\'' +
                    ", coursewarenum='" + coursewarenum + '\'' +
                    ", fprice='" + fprice + '\'' +
                    ", grade='" + grade + '\'' +
                    ", district='" + district + '\'' +
                    ", summary='" + summary + '\'' +
                    ", viewnum='" + viewnum + '\'' +
                    ", playmode='" + playmode + '\'' +
                    ", uid='" + uid + '\'' +
                    ", isschoolfree='" + isschoolfree + '\'' +
                    ", speaker='" + speaker + '\'' +
                    ", itemid=" + itemid +
                    ", iprice=" + iprice +
                    ", pid=" + pid +
                    ", sid=" + sid +
                    ", pname='" + pname + '\'' +
                    ", cannotpay=" + cannotpay +
                    ", permission=" + permission +
                    '}';
        }

        /**
         * Returns folderid unsplit; splitting at '_' is left to the caller.
         */
        public String getFolderid() {
            return folderid;
        }

        public void setFolderid(String folderid) {
            this.folderid = folderid;
        }

        public String getFoldername() {
            return foldername;
        }

        public void setFoldername(String foldername) {
            this.foldername = foldername;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getCoursewarenum() {
            return coursewarenum;
        }

        public void setCoursewarenum(String coursewarenum) {
            this.coursewarenum = coursewarenum;
        }

        public String getFprice() {
            return fprice;
        }

        public void setFprice(String fprice) {
            this.fprice = fprice;
        }

        public String getGrade() {
            return grade;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }

        public String getDistrict() {
            return district;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public String getViewnum() {
            return viewnum;
        }

        public void setViewnum(String viewnum) {
            this.viewnum = viewnum;
        }

        public String getPlaymode() {
            return playmode;
        }

        public void setPlaymode(String playmode) {
            this.playmode = playmode;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getIsschoolfree() {
            return isschoolfree;
        }

        public void setIsschoolfree(String isschoolfree) {
            this.isschoolfree = isschoolfree;
        }

        public String getSpeaker() {
            return speaker;
        }

        public void setSpeaker(String speaker) {
            this.speaker = speaker;
        }

        public int getItemid() {
            return itemid;
        }

        public void setItemid(int itemid) {
            this.itemid = itemid;
        }

        public int getIprice() {
            return iprice;
        }

        public void setIprice(int iprice) {
            this.iprice = iprice;
        }

        public int getPid() {
            return pid;
        }

        public void setPid(int pid) {
            this.pid = pid;
        }

        public int getSid() {
            return sid;
        }

        public void setSid(int sid) {
            this.sid = sid;
        }

        public String getPname() {
            return pname;
        }

        public void setPname(String pname) {
            this.pname = pname;
        }

        public int getCannotpay() {
            return cannotpay;
        }

        public void setCannotpay(int cannotpay) {
            this.cannotpay = cannotpay;
        }

        public int getPermission() {
            return permission;
        }

        public void setPermission(int permission) {
            this.permission = permission;
        }
    }
}
