/*
 * Lists questions, filtered by course, folder and an ownership flag. After construction, chained
 * setters fill a Params holder, and getObservable reads it to call getAskList. Filters that are
 * never set stay null and are sent as null, so callers pick which filters to send by which setters
 * they call before the request starts.
 */
package com.solsatro.net.course.api;

import rx.Observable;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import retrofit2.Retrofit;

/**
 * 提问列表
 */
public class AskListApi extends BaseApi {
    /**
     * Created once in the constructor and shared by all three setters and getObservable.
     */
    private Params params;

    public AskListApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        setShowProgress(true);
        setCache(false);
        setMethod("Ask/list");
        params = new Params();
    }

    // 课程id
    public AskListApi setCourseId(String courseid) {
        params.courseId = courseid;
        return this;
    }

    // 栏目id
    public AskListApi setFolderId(String folderId) {
        params.folderId = folderId;
        return this;
    }

    // "1" 只列出我的提问
    public AskListApi setMine(String mine) {
        params.mine = mine;
        return this;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        // The arguments are passed in the order course id, folder id, mine, matching getAskList.
        return retrofit.create(CourseApiService.class)
                .getAskList(params.courseId, params.folderId, params.mine);
    }

    /**
     * A non-static inner class, so each holder belongs to the AskListApi that created it; its
     * fields start as null.
     */
    class Params {
        public String courseId;     // 课程id
        public String folderId;     // 栏目id
        public String mine;         // "1" 只列出我的提问
    }
}
