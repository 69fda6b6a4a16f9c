/*
 * Realm model holding string fields for an entry plus a save time kept as text, with a natural
 * ordering that puts the latest save time first.
 */
package com.solsatro.net.course.bean;

import android.support.annotation.NonNull;

import io.realm.RealmObject;

public class OfficeEntity  extends RealmObject implements Comparable<OfficeEntity>{
    private String id;
    private String name;
    private String age;
    private String livekey;
    private String cwid;
    private String cwname;
    private String username;
    /**
     * Stored as a string, so ordering works only if it parses as a long; the setter never checks
     * this.
     */
    private String saveTimeMillimis;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCwid() {
        return cwid;
    }

    public void setCwid(String cwid) {
        this.cwid = cwid;
    }

    public String getLivekey() {
        return livekey;
    }

    public void setLivekey(String livekey) {
        this.livekey = livekey;
    }

    public String getCwname() {
        return cwname;
    }

    public void setCwname(String cwname) {
        this.cwname = cwname;
    }

    public String getSaveTimeMillimis() {
        return saveTimeMillimis;
    }

    public void setSaveTimeMillimis(String saveTimeMillimis) {
        this.saveTimeMillimis = saveTimeMillimis;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Parses both saveTimeMillimis strings as longs on each comparison, so a null or non-numeric
     * value throws NumberFormatException and aborts the sort. Negating Long.compare reverses the
     * order: times 2000 and 1000 sort as 2000 then 1000.
     */
    @Override
    public int compareTo(@NonNull OfficeEntity another) {
        // newest saved first
        return -Long.compare(Long.parseLong(this.getSaveTimeMillimis()), Long.parseLong(another.getSaveTimeMillimis()));
    }
}
