/*
 * Describes the wrong-answer list request for the library's BaseApi: with a progress indicator,
 * without caching, and with getObservable building the Retrofit call.
 */
package com.solsatro.net.course.api;

import rx.Observable;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import retrofit2.Retrofit;

/**
 * 错题列表
 */
public class ExamErrApi extends BaseApi {

    public ExamErrApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        // Progress display and caching are fixed here for every instance.
        setShowProgress(true);
        setCache(false);
        setMethod("Ask/err");
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        // The method is "Ask/err", but the call goes to getExamErrors. Its only argument is always
        // an empty string.
        return retrofit.create(CourseApiService.class).getExamErrors("");
    }
}
