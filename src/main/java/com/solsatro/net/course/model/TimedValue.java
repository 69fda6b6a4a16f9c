package com.solsatro.net.course.model;

/**
 * Plain pair of a time and its text; both fields are public and can be reassigned.
 */
public class TimedValue {
    public long time;
    public String text;

    public TimedValue(long time, String text) {
        this.time = time;
        this.text = text;
    }
}
