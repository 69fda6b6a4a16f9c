/*
 * Sends a changed real name: the string given to the constructor is stored and passed to
 * updateRealname, with "User/update" as the method name.
 */
package com.solsatro.net.course.api;

import rx.Observable;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import retrofit2.Retrofit;

/**
 * 修改姓名
 */
public class UserUpdateApi extends BaseApi {

    /**
     * Sent through updateRealname.
     */
    private String realname;

    /**
     * The parameter value is stored as realname without checks, so an empty or null name is sent
     * as given.
     */
    public UserUpdateApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity,
                         String value) {
        super(listener, rxAppCompatActivity);
        setShowProgress(true);
        setCache(false);
        setMethod("User/update");
        realname = value;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(CourseApiService.class).updateRealname(realname);
    }
}
