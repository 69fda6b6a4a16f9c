package com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import retrofit2.Retrofit;
import rx.Observable;

/**
 * Stand-in for the RxRetrofit library's request base: one request to the course server, run by
 * HttpManager.doHttpDeal. method is the key its answer is kept under when cache is on; the two
 * times (seconds) say how long a kept answer serves instead of the network, and after a failure.
 */
public abstract class BaseApi {

    private final HttpOnNextListener listener;
    private final RxAppCompatActivity activity;
    private boolean showProgress = true;
    private boolean cache;
    private String method = "";
    private int cookieNetWorkTime = 60;
    private int cookieNoNetWorkTime = 24 * 60 * 60 * 30;

    public BaseApi(HttpOnNextListener listener, RxAppCompatActivity activity) {
        this.listener = listener;
        this.activity = activity;
    }

    /** The request itself; emits a BaseResultEntity. */
    public abstract Observable getObservable(Retrofit retrofit);

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    public void setCache(boolean cache) {
        this.cache = cache;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setCookieNetWorkTime(int seconds) {
        this.cookieNetWorkTime = seconds;
    }

    public void setCookieNoNetWorkTime(int seconds) {
        this.cookieNoNetWorkTime = seconds;
    }

    public HttpOnNextListener getListener() {
        return listener;
    }

    public RxAppCompatActivity getActivity() {
        return activity;
    }

    public boolean isShowProgress() {
        return showProgress;
    }

    public boolean isCache() {
        return cache;
    }

    public String getMethod() {
        return method;
    }

    public int getCookieNetWorkTime() {
        return cookieNetWorkTime;
    }

    public int getCookieNoNetWorkTime() {
        return cookieNoNetWorkTime;
    }
}
