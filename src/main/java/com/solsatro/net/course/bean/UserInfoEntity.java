/*
 * Read-only profile holder in which every value, credit and extend.has_study included, is a
 * string, so numbers must be parsed before use. The extend object is a separate nested bean and
 * may be null, and then getExtend().getHas_study() throws NullPointerException.
 */
package com.solsatro.net.course.bean;

/**
 * User/info: the profile. sex "0" is male; extend.has_study counts the courses learned.
 */
public class UserInfoEntity {

    private String realname;
    private String username;
    private String face;
    private String credit;
    private String mysign;
    private String sex;
    private ExtendBean extend;

    public String getRealname() {
        return realname;
    }

    public String getUsername() {
        return username;
    }

    public String getFace() {
        return face;
    }

    public String getCredit() {
        return credit;
    }

    public String getMysign() {
        return mysign;
    }

    public String getSex() {
        return sex;
    }

    public ExtendBean getExtend() {
        return extend;
    }

    public static class ExtendBean {
        private String has_study;

        public String getHas_study() {
            return has_study;
        }
    }
}
