/*
 * Builds and sends the folder list request. The caller creates it with a listener and an activity,
 * then sets type, pid, sid or a search query through chained setters. When the library calls
 * getObservable, the stored params become either a plain list call or a keyword search on
 * Folder/list.
 */
package com.solsatro.net.course.api;

import android.text.TextUtils;

import rx.Observable;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import retrofit2.Retrofit;

public class FolderListApi extends BaseApi {

    private FolderListParams params;

    public FolderListApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        setShowProgress(true);
        setCache(false);
        setMethod("Folder/list");
        params = new FolderListParams();
    }

    /**
     * Setters return this so they can be chained after the constructor; the values wait in params
     * until getObservable reads them.
     */
    public FolderListApi setType(String type) {
        params.type = type;
        return this;
    }

    public FolderListApi setQuery(String query) {
        params.query = query;
        return this;
    }

    public FolderListApi setPid(String pid) {
        params.pid = pid;
        return this;
    }

    public FolderListApi setSid(String sid) {
        params.sid = sid;
        return this;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        CourseApiService httpService = retrofit.create(CourseApiService.class);
        // a non-empty query switches to the keyword search
        return TextUtils.isEmpty(params.query) ? httpService.getFolderList(params.type, params.pid, params.sid):
                httpService.searchFolders(params.type, params.query);
    }

    /**
     * Any value left unset stays null, and Retrofit drops null fields, so each request sends only
     * the fields that were given.
     */
    class FolderListParams {
        public String type;
        public String query;
        public String pid;
        public String sid;
    }

}
