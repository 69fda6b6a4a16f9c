/*
 * Uploads a new avatar as a multipart part the caller has already built; the part is stored at
 * construction and sent through uploadAvatar under "User/avatar".
 */
package com.solsatro.net.course.api;

import rx.Observable;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import okhttp3.MultipartBody;

import retrofit2.Retrofit;

/**
 * 上传头像
 */
public class UserAvatarApi extends BaseApi {

    private MultipartBody.Part avatar;

    public UserAvatarApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity,
                         MultipartBody.Part image) {
        super(listener, rxAppCompatActivity);
        setShowProgress(true);
        setCache(false);
        setMethod("User/avatar");
        // The constructor parameter is named image but is kept in the avatar field, which
        // getObservable passes on unchanged.
        avatar = image;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(CourseApiService.class).uploadAvatar(avatar);
    }
}
