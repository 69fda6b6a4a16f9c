/*
 * Sends one new value through updateSex and shares the "User/update" method name with
 * UserUpdateApi; the value is taken at construction and sent unchanged.
 */
package com.solsatro.net.course.api;

import rx.Observable;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import retrofit2.Retrofit;

/**
 * 修改性别
 */
public class UserUpdateFieldApi extends BaseApi {

    /**
     * Holds whatever the caller passed; nothing here limits it to particular values.
     */
    private String value;

    public UserUpdateFieldApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity,
                              String value) {
        super(listener, rxAppCompatActivity);
        setShowProgress(true);
        setCache(false);
        setMethod("User/update");
        this.value = value;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(CourseApiService.class).updateSex(value);
    }
}
