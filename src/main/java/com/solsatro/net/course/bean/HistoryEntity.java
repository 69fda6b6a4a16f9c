/*
 * Realm model with a string id, a string name and an int age, each reached through a plain getter
 * and setter pair with no checks; age reads 0 until setAge is called.
 */
package com.solsatro.net.course.bean;

import io.realm.RealmObject;

/**
 * 测试数据库
 */
public class HistoryEntity extends RealmObject {

    private String id;

    private String name;
    private int age;
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public int getAge() {
        return age;
    }
    public void setAge(int age) {
        this.age = age;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
