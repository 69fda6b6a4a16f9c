/*
 * Fetches one page of notes from Note/list, with the page fixed when the object is built.
 */
package com.solsatro.net.course.api;

import rx.Observable;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import retrofit2.Retrofit;

public class NoteListApi extends BaseApi {

    private String page = "1";

    /**
     * page arrives as a string and is sent unchanged as the p field. There is no setter, so
     * loading another page needs a new NoteListApi.
     */
    public NoteListApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity, String page) {
        super(listener, rxAppCompatActivity);
        setShowProgress(true);
        setCache(false);
        this.page = page;
        setMethod("Note/list");
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        CourseApiService httpService = retrofit.create(CourseApiService.class);
        return httpService.getNoteList(page);
    }
}
