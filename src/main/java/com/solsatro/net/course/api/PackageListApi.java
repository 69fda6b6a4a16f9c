/*
 * Requests the package list with no caller input; only the method name "Package/list" and the two
 * base-class settings are fixed at construction.
 */
package com.solsatro.net.course.api;

import rx.Observable;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import retrofit2.Retrofit;

/**
 * 套餐列表
 */
public class PackageListApi extends BaseApi {

    public PackageListApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        setShowProgress(true);
        setCache(false);
        setMethod("Package/list");
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        // getPackageList takes one string, and this request always sends it empty.
        return retrofit.create(CourseApiService.class).getPackageList("");
    }
}
