/*
 * Flat record of six string fields, set through setters and echoed by toString; no field is parsed
 * or checked, so numeric-looking values such as crid, template and isschool stay as text.
 */
package com.solsatro.net.course.bean;

public class SelectRoomListEntity {

    /**
     * crid : 4
     * crname : sdfsdf sdfsdf
     * summary :
     * cface :
     * template : 1
     * isschool : 1
     */

    private String crid;
    private String crname;
    private String summary;
    private String cface;
    private String template;
    /**
     * Text, not a boolean: "1" and "0" are only strings here.
     */
    private String isschool;

    public String getCrid() {
        return crid;
    }

    public void setCrid(String crid) {
        this.crid = crid;
    }

    public String getCrname() {
        return crname;
    }

    public void setCrname(String crname) {
        this.crname = crname;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getCface() {
        return cface;
    }

    public void setCface(String cface) {
        this.cface = cface;
    }

    public String getTemplate() {
        return template;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public String getIsschool() {
        return isschool;
    }

    public void setIsschool(String isschool) {
        this.isschool = isschool;
    }

    @Override
    public String toString() {
        // Quotes every value, so an empty summary prints as summary='' while an unset one prints
        // as summary='null', which keeps the two cases apart in logs.
        return "SelectRoomListEntity{" +
                "crid='" + crid + '\'' +
                ", crname='" + crname + '\'' +
                ", summary='" + summary + '\'' +
                ", cface='" + cface + '\'' +
                ", template='" + template + '\'' +
                ", isschool='" + isschool + '\'' +
                '}';
    }
}
