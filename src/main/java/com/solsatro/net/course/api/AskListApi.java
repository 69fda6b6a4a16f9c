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
     * Holds the list filters. Each setter returns this for chaining, and any filter that is never
     * set goes to getAskList as null.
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

    // 页数
    public AskListApi setPage(String page) {
        params.page = page;
        return this;
    }

    // 关键词
    public AskListApi setKeyword(String keyword) {
        params.keyword = keyword;
        return this;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        // The arguments are passed in the order course id, page, keyword, matching getAskList.
        return retrofit.create(CourseApiService.class)
                .getAskList(params.courseId, params.page, params.keyword);
    }

    class Params {
        public String courseId;     // 课程id
        public String page;         // 页数
        public String keyword;      // 关键词
    }
}
