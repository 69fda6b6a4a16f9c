/*
 * Holds a single reply field that is read only through its getter.
 */
package com.solsatro.net.course.bean;

/**
 * Ask/add: the id of the new question.
 */
public class AskAddEntity {

    private String qid;

    public String getQid() {
        return qid;
    }
}
