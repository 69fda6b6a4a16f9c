/*
 * Builds the request that submits a new question. The constructor fixes the base-class settings
 * and the method name "Ask/add". Chained setters then fill a Params holder, and getObservable
 * reads that holder to call addAsk on a Retrofit-created CourseApiService. The values are read
 * only when getObservable runs, so every setter must be called before the request starts; any
 * field left unset is sent as null.
 */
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
     * Created once in the constructor and changed only by the setters, so one instance carries the
     * values of a single question.
     */
    private Params params;

    public AskAddApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        setCache(false);
        setShowProgress(true);
        setMethod("Ask/add");
        params = new Params();
    }

    // 问题所在栏目ID
    public AskAddApi setFolderId(String folderId) {
        params.folderId = folderId;
        return this;
    }

    // 问题关联的对应课程 ID
    public AskAddApi setCourseId(String courseId) {
        params.courseId = courseId;
        return this;
    }

    // 提问标题
    public AskAddApi setTitle(String title) {
        params.title = title;
        return this;
    }

    // 提问内容
    public AskAddApi setMessage(String message) {
        params.message = message;
        return this;
    }

    // 提问图片的名称，逗号分隔
    public AskAddApi setImageNames(String imageNames) {
        params.imageNames = imageNames;
        return this;
    }

    // 提问图片的地址，逗号分隔
    public AskAddApi setImagePaths(String imagePaths) {
        params.imagePaths = imagePaths;
        return this;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        // Arguments go by position as folder, course, title, message, image names and image paths;
        // swapping two here would send one value under another parameter.
        return retrofit.create(CourseApiService.class)
                .addAsk(params.folderId, params.courseId, params.title, params.message, params.imageNames, params.imagePaths);
    }

    class Params {
        public String folderId;     // 问题所在栏目ID
        public String courseId;     // 问题关联的对应课程 ID
        public String title;        // 提问标题
        public String message;      // 提问内容
        public String imageNames;   // 提问图片的名称，逗号分隔
        public String imagePaths;   // 提问图片的地址，逗号分隔
    }
}
