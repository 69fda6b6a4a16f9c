package me.iwf.photopicker;

/** Stand-in for a PhotoPicker setting: a static counter that the app resets to 0. */
public class a_2 {
    public static int a;
}
