/*
 * Wraps the request that deletes one question by id: the constructor stores the id and sets
 * "Ask/delete" as the method, and getObservable passes that id to deleteAsk.
 */
package com.solsatro.net.course.api;

import rx.Observable;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import retrofit2.Retrofit;

/**
 * 删除提问
 */
public class AskDeleteApi extends BaseApi {

    /**
     * Has no default, so it holds whatever the constructor received, null included.
     */
    private String id;

    public AskDeleteApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity,
                        String id) {
        super(listener, rxAppCompatActivity);
        setShowProgress(true);
        setCache(false);
        setMethod("Ask/delete");
        this.id = id;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(CourseApiService.class).deleteAsk(id);
    }
}
