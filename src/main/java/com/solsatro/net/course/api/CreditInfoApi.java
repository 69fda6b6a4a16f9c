/*
 * Requests the user's credit information with no caller input, using "Credit/info" as the method
 * name and a fixed argument.
 */
package com.solsatro.net.course.api;

import rx.Observable;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import retrofit2.Retrofit;

/**
 * 学分信息
 */
public class CreditInfoApi extends BaseApi {

    public CreditInfoApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        setShowProgress(true);
        setCache(false);
        setMethod("Credit/info");
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        // getCreditInfo takes one string, and this request always sends it empty.
        return retrofit.create(CourseApiService.class).getCreditInfo("");
    }
}
