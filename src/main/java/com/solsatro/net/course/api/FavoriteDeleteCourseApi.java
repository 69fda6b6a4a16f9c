/*
 * Removes one course from favourites by its favourite id, the only value this request carries. The
 * id is stored at construction and passed to deleteFavoriteCourse, with "Favorite/deletecourse" as
 * the method name.
 */
package com.solsatro.net.course.api;

import rx.Observable;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import retrofit2.Retrofit;

/**
 * 删除课程收藏
 */
public class FavoriteDeleteCourseApi extends BaseApi {

    /**
     * The "" default is always overwritten. The favourite id passed in, null included, goes to
     * deleteFavoriteCourse unchanged.
     */
    private String favoriteId = "";

    public FavoriteDeleteCourseApi(HttpOnNextListener listener,
                                   RxAppCompatActivity rxAppCompatActivity,
                                   String favoriteId) {
        super(listener, rxAppCompatActivity);
        setShowProgress(true);
        setCache(false);
        this.favoriteId = favoriteId;
        setMethod("Favorite/deletecourse");
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        // A new CourseApiService proxy is built from the given Retrofit on every call.
        return retrofit.create(CourseApiService.class).deleteFavoriteCourse(favoriteId);
    }
}
