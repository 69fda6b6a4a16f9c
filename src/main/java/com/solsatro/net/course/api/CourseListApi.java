package com.solsatro.net.course.api;

import rx.Observable;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import retrofit2.Retrofit;

/**
 * 课程列表
 */
public class CourseListApi extends BaseApi {

    /**
     * The folder id defaults to "", but the constructor always overwrites it. Passing null
     * therefore sends null, not an empty folder id.
     */
    private String folderId = "";
    /**
     * page has no default of its own and is always taken from the constructor argument.
     */
    private String page;

    public CourseListApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity,
                         String folderId, String page) {
        super(listener, rxAppCompatActivity);
        setShowProgress(true);
        setCache(false);
        this.folderId = folderId;
        this.page = page;
        setMethod("Course/list");
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(CourseApiService.class).getCourseList(folderId, page);
    }
}
