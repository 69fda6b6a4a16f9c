package com.wzgiceman.rxretrofitlibrary.retrofit_rx;

/**
 * Stand-in for the RxRetrofit library's settings (not served by any registry). BASE_URL is the one
 * setting for the course server's address: the system property "course.server", else the
 * environment variable COURSE_SERVER, else this machine. It always ends with "/".
 */
public class Constant {

    public static final String HCY_TE_OSTYPE = "android";
    public static final String HCY_TE_SCHOOL_ID = "1029";
    public static final String HCY_TE_EXAM_ID = "51";
    public static final String HCY_TE_TEST_ID = "50";

    public static String BASE_URL = serverAddress();

    /** Every environment uses the one server setting; it is read again here. */
    public static void setEnvironment(int environment) {
        BASE_URL = serverAddress();
    }

    private static String serverAddress() {
        String address = System.getProperty("course.server");
        if (address == null || address.isEmpty()) {
            address = System.getenv("COURSE_SERVER");
        }
        if (address == null || address.isEmpty()) {
            address = "http://localhost:8390/";
        }
        return address.endsWith("/") ? address : address + "/";
    }
}
