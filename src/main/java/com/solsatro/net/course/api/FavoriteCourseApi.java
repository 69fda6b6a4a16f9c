/*
 * Requests one page of favourite courses; the page string from the constructor goes unchanged to
 * getFavoriteCourses under "Favorite/course".
 */
package com.solsatro.net.course.api;

import rx.Observable;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import retrofit2.Retrofit;

/**
 * 课程收藏列表
 */
public class FavoriteCourseApi extends BaseApi {

    /**
     * The constructor always overwrites the "1" default, so the page sent is exactly the one the
     * caller passed.
     */
    private String page = "1";

    public FavoriteCourseApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity,
                             String page) {
        super(listener, rxAppCompatActivity);
        setShowProgress(true);
        setCache(false);
        this.page = page;
        setMethod("Favorite/course");
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(CourseApiService.class).getFavoriteCourses(page);
    }
}
