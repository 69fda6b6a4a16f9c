package com.lzx.autoverticallibrary.bean;

/** Stand-in for the AutoVerticalView library's item: one line of text to roll. */
public class AutoVerticalViewDataData {

    public final String title;

    public AutoVerticalViewDataData(String title) {
        this.title = title;
    }
}
