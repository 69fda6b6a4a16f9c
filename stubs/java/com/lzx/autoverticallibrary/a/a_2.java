package com.lzx.autoverticallibrary.a;

/** Stand-in for the AutoVerticalView library's item: one line of text to roll. */
public class a_2 {

    public final String title;

    public a_2(String title) {
        this.title = title;
    }
}
