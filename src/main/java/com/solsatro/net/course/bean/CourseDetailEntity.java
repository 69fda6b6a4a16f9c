/*
 * Flat, read-only record of a courseware and the user's progress. Most values are text even where
 * they hold numbers, so callers parse them before comparing.
 */
package com.solsatro.net.course.bean;

/**
 * Course/detail: one courseware and the user's state on it. type is the file extension ("" or
 * other for video); submitat/endat are epoch seconds as text ("0" = no bound); has_done is the
 * learned percentage; favorite is the favourite id, 0 when not a favourite; curtime is the last
 * play position in seconds.
 */
public class CourseDetailEntity {

    private String cwid;
    private String uid;
    private String folderid;
    private String title;
    private String summary;
    private String note;
    private String type;
    private String sourcelink;
    private String purl;
    private String thumb;
    private String ism3u8;
    private String ispreview;
    private String livekey;
    private String cwname;
    /**
     * Compare these only after parsing them to numbers. Comparing epoch seconds as strings is
     * right only when both have the same number of digits.
     */
    private String submitat;
    private String endat;
    /**
     * The favourite id is an int, while cwid and the other ids are text.
     */
    private int favorite;
    private int curtime;
    /**
     * A double keeps fractions such as 37.5, but a whole value still prints as "37.0" when
     * concatenated.
     */
    private double has_done;

    public String getCwid() {
        return cwid;
    }

    public String getUid() {
        return uid;
    }

    public String getFolderid() {
        return folderid;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getNote() {
        return note;
    }

    public String getType() {
        return type;
    }

    public String getSourcelink() {
        return sourcelink;
    }

    public String getPurl() {
        return purl;
    }

    public String getThumb() {
        return thumb;
    }

    public String getIsm3u8() {
        return ism3u8;
    }

    public String getIspreview() {
        return ispreview;
    }

    public String getLivekey() {
        return livekey;
    }

    public String getCwname() {
        return cwname;
    }

    public String getSubmitat() {
        return submitat;
    }

    public String getEndat() {
        return endat;
    }

    public int getFavorite() {
        return favorite;
    }

    public int getCurtime() {
        return curtime;
    }

    public double getHas_done() {
        return has_done;
    }
}
