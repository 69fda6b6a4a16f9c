/*
 * Requests one page of the user's own course list; the page string given to the constructor is
 * passed to getCourseStudy under "Course/study".
 */
package com.solsatro.net.course.api;

import rx.Observable;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import retrofit2.Retrofit;

/**
 * 我的课程列表
 */
public class CourseStudyApi extends BaseApi {

    /**
     * The constructor always overwrites the "1" default, so a caller who wants the first page must
     * pass "1" itself.
     */
    private String page = "1";

    public CourseStudyApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity
            , String page) {
        super(listener, rxAppCompatActivity);
        setShowProgress(true);
        setCache(false);
        this.page = page;
        setMethod("Course/study");
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(CourseApiService.class).getCourseStudy(page);
    }
}
