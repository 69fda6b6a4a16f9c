/*
 * Posts a review for a course: the course id and review text are fixed at construction and passed,
 * in that order, to addReview under the method name "Review/add".
 */
package com.solsatro.net.course.api;

import rx.Observable;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import retrofit2.Retrofit;

/**
 * 课程评论
 */
public class ReviewAddApi extends BaseApi {

    /**
     * Neither field has a default, and only the constructor sets them, so null arguments are sent
     * as null.
     */
    private String courseId;
    private String content;

    public ReviewAddApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity,
                        String courseId, String content) {
        super(listener, rxAppCompatActivity);
        setShowProgress(true);
        setCache(false);
        setMethod("Review/add");
        this.courseId = courseId;
        this.content = content;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(CourseApiService.class).addReview(courseId, content);
    }
}
