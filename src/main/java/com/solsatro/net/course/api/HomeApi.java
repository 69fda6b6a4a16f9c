/*
 * Requests the home data from App/index with a progress display, setting the library's cookie
 * times to 60 and 24 * 60 * 60 * 30 = 2,592,000 seconds, which is 30 days.
 */
package com.solsatro.net.course.api;

import rx.Observable;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import retrofit2.Retrofit;

public class HomeApi extends BaseApi {

    public HomeApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        setShowProgress(true);
        setCache(false);
        setMethod("App/index");
        setCookieNetWorkTime(60);
        setCookieNoNetWorkTime(24 * 60 * 60 * 30);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        CourseApiService httpService = retrofit.create(CourseApiService.class);
        // The username field is always sent as an empty string, and the class offers no setter for
        // it.
        return httpService.getHome("");
    }
}
