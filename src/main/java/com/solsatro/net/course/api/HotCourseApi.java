/*
 * Requests the hot course list from Folder/hot. The count sent as num is "30" unless the
 * three-argument constructor supplies another value.
 */
package com.solsatro.net.course.api;

import rx.Observable;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import retrofit2.Retrofit;

public class HotCourseApi extends BaseApi {

    private String num = "30";

    /**
     * This constructor neither turns on the progress display nor sets cookie times, so both keep
     * whatever BaseApi starts with.
     */
    public HotCourseApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        setCache(false);
        setMethod("Folder/hot");
    }

    /**
     * num is passed through as a string unchanged; a null here leaves num null, and Retrofit then
     * omits the field.
     */
    public HotCourseApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity, String num) {
        super(listener, rxAppCompatActivity);
        setShowProgress(true);
        setCache(false);
        this.num = num;
        setMethod("Folder/hot");

        //设缓存有效期1分钟
        setCookieNetWorkTime(60);
        //设缓存有效期1个月
        setCookieNoNetWorkTime(24 * 60 * 60 * 30);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        CourseApiService httpService = retrofit.create(CourseApiService.class);
        return httpService.getHotCourses(num);
    }
}
