/*
 * Sends a notice id to Notice/view.
 */
package com.solsatro.net.course.api;

import rx.Observable;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import retrofit2.Retrofit;

public class NoticeViewApi extends BaseApi {
    private String noticeId ="";
    /**
     * Progress is switched off explicitly, unlike the other classes here that set it, so this call
     * runs without a progress display. The id given replaces the empty default and is sent as
     * noticeid.
     */
    public NoticeViewApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity,String noticeId) {
        super(listener, rxAppCompatActivity);
        setShowProgress(false);
        setCache(false);
        this.noticeId = noticeId;
        setMethod("Notice/view");

    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        CourseApiService httpService = retrofit.create(CourseApiService.class);
        return httpService.viewNotice(noticeId);
    }
}
