/*
 * Holds a single int logid, which reads 0 until setLogid is called.
 */
package com.solsatro.net.course.bean;

/**
 *@@Description: 签到
 */
public class StudylogAddEntity {

    /**
     * logid : 2
     */

    private int logid;

    public int getLogid() {
        return logid;
    }

    public void setLogid(int logid) {
        this.logid = logid;
    }
}
