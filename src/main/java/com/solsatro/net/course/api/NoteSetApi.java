/*
 * Sends note text for the given cwid to Note/set, with both values fixed at construction.
 */
package com.solsatro.net.course.api;

import rx.Observable;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import retrofit2.Retrofit;

public class NoteSetApi extends BaseApi {
    private String cwid, ftext;

    /**
     * cwid and ftext are stored as given and sent as fields of the same names. There are no
     * setters, so new text needs a new NoteSetApi.
     */
    public NoteSetApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity, String cwid, String ftext) {
        super(listener, rxAppCompatActivity);
        setShowProgress(true);
        setCache(false);
        setMethod("Note/set");
        this.cwid = cwid;
        this.ftext = ftext;
    }


    @Override
    public Observable getObservable(Retrofit retrofit) {
        CourseApiService httpService = retrofit.create(CourseApiService.class);
        return httpService.setNote(cwid, ftext);
    }
}
