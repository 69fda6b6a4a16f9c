/*
 * Fetches the detail of one course. The course id passed to the constructor is stored and sent
 * through getCourseDetail on a Retrofit-created CourseApiService, with "Course/detail" as the
 * method name and setCache called with false.
 */
package com.solsatro.net.course.api;

import rx.Observable;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import retrofit2.Retrofit;

/**
 * 课程详情
 */
public class CourseDetailApi extends BaseApi {

    private String courseId = "";

    /**
     * courseId is sent to getCourseDetail. The "" default is always overwritten.
     */
    public CourseDetailApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity,
                           String courseId) {

        super(listener, rxAppCompatActivity);
        setShowProgress(true);
        setCache(false);
        this.courseId = courseId;
        setMethod("Course/detail");
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        // A new service proxy is created on each call, and the stored id is not checked, so a null
        // or empty id goes out as given.
        return retrofit.create(CourseApiService.class).getCourseDetail(courseId);
    }
}
