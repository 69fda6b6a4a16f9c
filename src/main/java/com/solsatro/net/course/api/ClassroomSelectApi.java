/*
 * Sends the choice of a classroom: setClassroomId fills a Params holder after construction, and
 * getObservable passes the stored id to selectClassroom under the method name "Classroom/select".
 */
package com.solsatro.net.course.api;

import rx.Observable;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import retrofit2.Retrofit;

/**
 * 选择关联
 */
public class ClassroomSelectApi extends BaseApi {
    /**
     * Created in the constructor; its single field stays null until setClassroomId runs.
     */
    private Params params;

    public ClassroomSelectApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        setCache(false);
        setMethod("Classroom/select");
        params = new Params();
    }

    // 课堂id
    public ClassroomSelectApi setClassroomId(String classroomId) {
        params.classroomId = classroomId;
        return this;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        // The id is read at call time, so setClassroomId must run first; without it the id goes
        // out as null.
        return retrofit.create(CourseApiService.class).selectClassroom(params.classroomId);
    }

    class Params {
        public String classroomId;      // 课堂id
    }
}
