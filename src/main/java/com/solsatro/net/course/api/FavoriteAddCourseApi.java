/*
 * Adds one course to favourites: the course id from the constructor is kept and passed to
 * addFavoriteCourse on a Retrofit-created CourseApiService, with "Favorite/addcourse" as the
 * method name.
 */
package com.solsatro.net.course.api;

import rx.Observable;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import retrofit2.Retrofit;

/**
 * 收藏课程
 */
public class FavoriteAddCourseApi extends BaseApi {

    /**
     * The constructor argument always replaces the "" default, null included.
     */
    private String courseId = "";

    public FavoriteAddCourseApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity,
                             String courseId) {
        super(listener, rxAppCompatActivity);
        setShowProgress(true);
        setCache(false);
        this.courseId = courseId;
        setMethod("Favorite/addcourse");
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(CourseApiService.class).addFavoriteCourse(courseId);
    }
}
