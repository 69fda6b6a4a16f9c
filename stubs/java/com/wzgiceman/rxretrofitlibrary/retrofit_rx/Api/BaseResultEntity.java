package com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api;

/**
 * Stand-in for the RxRetrofit library's answer envelope {"ret": int, "msg": String, "data": T},
 * filled by Gson; ret 200 means success.
 */
public class BaseResultEntity<T> {

    private int ret;
    private String msg;
    private T data;

    public int getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
