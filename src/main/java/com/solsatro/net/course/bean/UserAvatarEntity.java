/*
 * Holds one string face value, set through setFace and shown by toString.
 */
package com.solsatro.net.course.bean;

/**
 * @@Description: 获取用户头像
 */
public class UserAvatarEntity {
    /**
     * face : 45F84B8C7264BDCE5034DDDBAD98918B.png
     */
    @Override
    public String toString() {
        // An unset face prints as face='null' inside the quotes.
        return "UserAvatarEntity{" +
                "face='" + face + '\'' +
                '}';
    }

    private String face;

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }
}
