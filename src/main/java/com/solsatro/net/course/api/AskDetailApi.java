/*
 * Fetches the detail of one question: the id given to the constructor is stored and later passed
 * to getAskDetail on a Retrofit-created CourseApiService, with "Ask/detail" as the method name.
 */
package com.solsatro.net.course.api;

import rx.Observable;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import retrofit2.Retrofit;

/**
 * 提问详情
 */
public class AskDetailApi extends BaseApi {

    /**
     * The "" default never reaches the request, because the constructor always assigns the
     * argument.
     */
    private String id = "";

    public AskDetailApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity,
                        String id) {
        super(listener, rxAppCompatActivity);
        setShowProgress(true);
        setCache(false);
        this.id = id;
        setMethod("Ask/detail");
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(CourseApiService.class).getAskDetail(id);
    }
}
