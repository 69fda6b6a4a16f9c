/*
 * Wraps one answer submission: the question id and answer text are fixed at construction and
 * handed to answerAsk on a CourseApiService built by Retrofit, under the method name "Ask/answer".
 */
package com.solsatro.net.course.api;

import rx.Observable;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import retrofit2.Retrofit;

/**
 * 回答提问
 */
public class AskAnswerApi extends BaseApi {

    /**
     * The constructor always replaces these "" defaults with its arguments, so a null argument is
     * sent as null, not as an empty string.
     */
    private String questionId = "";
    private String content = "";

    public AskAnswerApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity,
                        String questionId, String content) {
        super(listener, rxAppCompatActivity);
        setShowProgress(true);
        setCache(false);
        this.questionId = questionId;
        this.content = content;
        setMethod("Ask/answer");
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(CourseApiService.class).answerAsk(questionId, content);
    }
}
