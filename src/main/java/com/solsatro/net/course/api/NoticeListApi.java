/*
 * Fetches one page of notices from Notice/list with a progress display, using the same cookie
 * times as HomeApi.
 */
package com.solsatro.net.course.api;

import rx.Observable;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import retrofit2.Retrofit;

public class NoticeListApi extends BaseApi {
    private String page;

    public NoticeListApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity, String page) {
        super(listener, rxAppCompatActivity);
        setShowProgress(true);
        setCache(false);
        this.page = page;
        setMethod("Notice/list");
        // 60 matches the one-minute time noted in HotCourseApi, and 24 * 60 * 60 * 30 = 2,592,000
        // seconds, which is 30 days.
        setCookieNetWorkTime(60);
        setCookieNoNetWorkTime(24 * 60 * 60 * 30);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        CourseApiService httpService = retrofit.create(CourseApiService.class);
        return httpService.getNoticeList(page);
    }
}
