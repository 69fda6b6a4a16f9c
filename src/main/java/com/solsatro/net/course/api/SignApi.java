/*
 * Performs the user's sign-in with no caller input, under the method name "Sign/sign"; each
 * getObservable call builds a new service proxy.
 */
package com.solsatro.net.course.api;

import rx.Observable;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import retrofit2.Retrofit;

/**
 * 用户签到
 */
public class SignApi extends BaseApi {

    public SignApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        setShowProgress(true);
        setCache(false);
        setMethod("Sign/sign");
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        // signIn takes one string, and this request always sends it empty.
        return retrofit.create(CourseApiService.class).signIn("");
    }
}
