/*
 * Flat record of one result: seven int fields and a string remark, each read and written through a
 * getter and setter with no checks or derived values.
 */
package com.solsatro.net.course.bean;

/**
 *@@Description: 一个答题结果
 */
public class UserAnswerEntity {
    private int aid;
    /**
     * Kept as an int, so values above 2147483647 cannot be held; the class does no conversion or
     * range check.
     */
    private int ansdateline;
    private int anstotalscore;
    /**
     * Stored as a whole number; any fraction must be rounded before setCorrectrat, since the class
     * keeps no decimals.
     */
    private int correctrat;
    private String remark;
    private int status;
    private int uid;
    private int usedtime;

    public int getAid() {
        return aid;
    }

    public void setAid(int aid) {
        this.aid = aid;
    }

    public int getAnsdateline() {
        return ansdateline;
    }

    public void setAnsdateline(int ansdateline) {
        this.ansdateline = ansdateline;
    }

    public int getAnstotalscore() {
        return anstotalscore;
    }

    public void setAnstotalscore(int anstotalscore) {
        this.anstotalscore = anstotalscore;
    }

    public int getCorrectrat() {
        return correctrat;
    }

    public void setCorrectrat(int correctrat) {
        this.correctrat = correctrat;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getUsedtime() {
        return usedtime;
    }

    public void setUsedtime(int usedtime) {
        this.usedtime = usedtime;
    }
}
