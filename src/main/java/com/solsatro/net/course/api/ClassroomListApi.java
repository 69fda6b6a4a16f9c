/*
 * Requests the classroom list with no caller input; the constructor only sets "Classroom/list" as
 * the method and does not call setShowProgress.
 */
package com.solsatro.net.course.api;

import rx.Observable;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import retrofit2.Retrofit;

/**
 * 课堂列表
 */
public class ClassroomListApi extends BaseApi {

    public ClassroomListApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        setCache(false);
        setMethod("Classroom/list");
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        // getClassroomList takes one string argument, and this request always fills it with an
        // empty string.
        return retrofit.create(CourseApiService.class).getClassroomList("");
    }
}
