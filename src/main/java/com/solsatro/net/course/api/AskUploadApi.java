/*
 * Uploads one image for the question-and-answer feature as a prebuilt multipart part, sent through
 * uploadAsk with "Ask/upload" as the method name.
 */
package com.solsatro.net.course.api;

import rx.Observable;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import okhttp3.MultipartBody;

import retrofit2.Retrofit;

/**
 * 上传图片（问答）
 */
public class AskUploadApi extends BaseApi {

    /**
     * The caller builds the part, including its form name and body; this class only stores it and
     * passes it on at request time.
     */
    private MultipartBody.Part file;

    public AskUploadApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity,
                        MultipartBody.Part file) {
        super(listener, rxAppCompatActivity);
        setShowProgress(true);
        setCache(false);
        setMethod("Ask/upload");
        this.file = file;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(CourseApiService.class).uploadAsk(file);
    }
}
