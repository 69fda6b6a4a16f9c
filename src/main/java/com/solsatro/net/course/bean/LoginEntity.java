/*
 * Read-only holder of three strings; no code here assigns them, so each getter returns null until
 * the fields are filled from outside.
 */
package com.solsatro.net.course.bean;

/**
 * Passport/login: the token, the user's real name and the download key.
 */
public class LoginEntity {

    private String jwt;
    private String realname;
    private String key;

    public String getJwt() {
        return jwt;
    }

    public String getRealname() {
        return realname;
    }

    public String getKey() {
        return key;
    }
}
