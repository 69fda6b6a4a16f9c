/*
 * Mutable id and name pair without equals or hashCode, so two Users holding the same values still
 * compare unequal.
 */
package com.solsatro.net.course.model;

/**
 * Plain pair of an id and a name; both fields are public and can be reassigned.
 */
public class User {
    public long id;
    public String name;

    public User(long id, String name) {
        this.id = id;
        this.name = name;
    }
}
