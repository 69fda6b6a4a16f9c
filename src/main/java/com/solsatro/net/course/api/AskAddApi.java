package com.solsatro.net.course.api;

import rx.Observable;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import retrofit2.Retrofit;

/**
 * 提问提交
 */
public class AskAddApi extends BaseApi {
    /**
     * Holds the question fields until getObservable runs. Each setter fills one field and returns
     * this, so calls can be chained in any order before the request is sent.
     */
    private Params params;

    public AskAddApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        setCache(false);
        setShowProgress(true);
        setMethod("Ask/add");
        params = new Params();
    }

    // 提问标题
    public AskAddApi setTitle(String title) {
        params.title = title;
        return this;
    }

    // 提问内容
    public AskAddApi setContent(String content) {
        params.content = content;
        return this;
    }

    // 提问的图片
    public AskAddApi setImage(String image) {
        params.image = image;
        return this;
    }

    // 提问分类ID
    public AskAddApi setCategory(String cateId) {
        params.category = cateId;
        return this;
    }

    // 问题关联的对应课程 ID
    public AskAddApi setCourseId(String courseid) {
        params.courseId = courseid;
        return this;
    }

    // 问题的关键词标签ID
    public AskAddApi setTag(String tag) {
        params.tag = tag;
        return this;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        // Any field whose setter was never called is passed to addAsk as null. The argument order
        // here must match the addAsk signature.
        return retrofit.create(CourseApiService.class)
                .addAsk(params.title, params.content, params.image, params.category, params.courseId, params.tag);
    }

    /**
     * This is a non-static inner class created once per request object, so a second send reuses
     * whatever values were set before.
     */
    class Params {
        public String title;        // 提问标题
        public String content;      // 提问内容
        public String image;        // 提问的图片
        public String category;     // 提问分类ID
        public String courseId;     // 问题关联的对应课程 ID
        public String tag;          // 问题的关键词标签ID
    }
}
