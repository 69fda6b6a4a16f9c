/*
 * A single text field, null until parsing fills it.
 */
package com.solsatro.net.course.bean;

/**
 * Classroom/select: the school-scoped token.
 */
public class ClassroomSelectEntity {

    private String jwt;

    public String getJwt() {
        return jwt;
    }
}
