/*
 * A single boolean field, false unless the parsed reply sets it.
 */
package com.solsatro.net.course.bean;

/**
 * Classroom/exist: whether the user belongs to the school.
 */
public class CheckHasAccountBean {

    private boolean exist;

    public boolean isExist() {
        return exist;
    }
}
