/*
 * Checks an invitation code: setCode stores the code in a Params holder, and getObservable passes
 * it to checkClassroomExist. If setCode is never called, null is sent.
 */
package com.solsatro.net.course.api;

import rx.Observable;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import retrofit2.Retrofit;

/**
 * 校验课堂是否存在
 */
public class ClassroomExistApi extends BaseApi {
    private Params params;

    public ClassroomExistApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        // Unlike the question requests, this constructor does not call setShowProgress, so that
        // setting keeps whatever default the base class has.
        setCache(false);
        setMethod("Classroom/exist");
        params = new Params();
    }

    // 邀请码
    public ClassroomExistApi setCode(String code) {
        params.code = code;
        return this;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(CourseApiService.class).checkClassroomExist(params.code);
    }

    class Params {
        public String code;         // 邀请码
    }
}
