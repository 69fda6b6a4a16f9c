/*
 * Read-only id and name pair whose string form is the name, null if unset.
 */
package com.solsatro.net.course.model;

public class NamedItem {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
