/*
 * Sends a username and password to Passport/login. The caller sets both through chained setters
 * after construction. getObservable, run when the request starts, reads them from the inner params
 * object.
 */
package com.solsatro.net.course.api;

import rx.Observable;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import retrofit2.Retrofit;

public class LoginApi extends BaseApi {

    private LoginParams params;

    public LoginApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        setShowProgress(true);
        setCache(false);
        setMethod("Passport/login");
        params = new LoginParams();
    }


    public LoginApi setUsername(String username) {
        params.username = username;
        return this;
    }


    /**
     * A setter that is not called before the request leaves its value null, and Retrofit then
     * leaves that field out of the form body.
     */
    public LoginApi setPassword(String password) {
        params.password = password;
        return this;
    }


    @Override
    public Observable getObservable(Retrofit retrofit) {
        CourseApiService httpService = retrofit.create(CourseApiService.class);
        return httpService.login(params.username, params.password);
    }

    class LoginParams {
        public String username;
        public String password;
    }

}
