/*
 * Lists reviews for a course and also takes a uid; both values come from the constructor and go,
 * course id first, to getReviewList under "Review/list".
 */
package com.solsatro.net.course.api;

import rx.Observable;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import retrofit2.Retrofit;

/**
 * 课程评论列表
 */
public class ReviewListApi extends BaseApi {

    private String courseId = "";
    /**
     * Like courseId, the "" default is always overwritten, so passing null sends null rather than
     * an empty uid.
     */
    private String uid = "";

    public ReviewListApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity,
                         String courseId, String uid) {
        super(listener, rxAppCompatActivity);
        setShowProgress(true);
        setCache(false);
        this.courseId = courseId;
        this.uid = uid;
        setMethod("Review/list");
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(CourseApiService.class).getReviewList(courseId, uid);
    }
}
