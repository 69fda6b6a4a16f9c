/*
 * Fetches the sign-in status with no caller input. Unlike SignApi, it also sets two cookie time
 * values on the base class before any request is made.
 */
package com.solsatro.net.course.api;

import rx.Observable;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import retrofit2.Retrofit;

/**
 * 签到状态
 */
public class SignStatusApi extends BaseApi {

    public SignStatusApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        setShowProgress(true);
        setCache(false);
        setMethod("Sign/status");
        setCookieNetWorkTime(60);
        // The argument is 24 * 60 * 60 * 30, which evaluates to 2,592,000.
        setCookieNoNetWorkTime(24 * 60 * 60 * 30);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(CourseApiService.class).getSignStatus("");
    }
}
