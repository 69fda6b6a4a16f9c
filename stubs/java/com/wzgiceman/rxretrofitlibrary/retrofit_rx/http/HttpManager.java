package com.wzgiceman.rxretrofitlibrary.retrofit_rx.http;

import android.app.Application;
import android.app.ProgressDialog;

import com.trello.rxlifecycle.android.ActivityEvent;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseResultEntity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Constant;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.RxRetrofitApp;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.CookieDbUtil;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.SharePreUtil;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.SystemUtil;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Stand-in for the RxRetrofit library's request runner, handing the work on to Retrofit + OkHttp.
 * A request goes to Constant.BASE_URL with the app's headers; the answer's data goes to onNext on
 * the main thread when ret is 200, else an error carrying msg goes to onError. With cache on, the
 * whole answer is kept per method: a kept answer younger than the network time is given to
 * onCacheNext instead of asking the server; after a failure, one younger than the no-network time
 * is given to onCacheNext instead of onError.
 */
public class HttpManager {

    private static HttpManager instance;

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .addInterceptor(chain -> chain.proceed(withHeaders(chain.request())))
            .build();

    public static synchronized HttpManager getInstance() {
        if (instance == null) {
            instance = new HttpManager();
        }
        return instance;
    }

    @SuppressWarnings("unchecked")
    public void doHttpDeal(final BaseApi api) {
        final HttpOnNextListener listener = api.getListener();
        final String key = Constant.BASE_URL + api.getMethod();
        final String kept = api.isCache()
                ? CookieDbUtil.getInstance().query(key, api.getCookieNetWorkTime()) : null;
        final String[] answer = new String[1];
        Observable<Object> results;
        if (kept != null) {
            results = Observable.just((Object) kept);
        } else {
            results = ((Observable<Object>) api.getObservable(retrofit(api.isCache() ? answer : null)))
                    .map(result -> {
                        BaseResultEntity<Object> entity = (BaseResultEntity<Object>) result;
                        if (entity.getRet() != 200) {
                            throw new RuntimeException(entity.getMsg());
                        }
                        if (answer[0] != null) {
                            CookieDbUtil.getInstance().save(key, answer[0]);
                        }
                        return entity.getData();
                    });
        }
        final ProgressDialog progress = api.isShowProgress()
                ? ProgressDialog.show(api.getActivity(), null, "加载中...") : null;
        results.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(api.getActivity().<Object>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        if (kept != null) {
                            listener.onCacheNext(kept);
                        } else {
                            listener.onNext(o);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        dismiss(progress);
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismiss(progress);
                        String old = api.isCache()
                                ? CookieDbUtil.getInstance().query(key, api.getCookieNoNetWorkTime()) : null;
                        if (old != null) {
                            listener.onCacheNext(old);
                        } else {
                            listener.onError(e);
                        }
                    }
                });
    }

    /** answer, when given, receives the answer's text (the whole envelope JSON). */
    private Retrofit retrofit(final String[] answer) {
        OkHttpClient http = client;
        if (answer != null) {
            http = client.newBuilder().addInterceptor(chain -> {
                Response response = chain.proceed(chain.request());
                answer[0] = response.peekBody(Long.MAX_VALUE).string();
                return response;
            }).build();
        }
        return new Retrofit.Builder()
                .baseUrl(Constant.BASE_URL)
                .client(http)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    /** The headers the app's own requests send; the token is read when the request is made. */
    private static Request withHeaders(Request request) {
        Application app = RxRetrofitApp.getApplication();
        return request.newBuilder()
                .addHeader("version", SystemUtil.getOsVersion())
                .addHeader("os", SystemUtil.getOsVersion())
                .addHeader("ostype", Constant.HCY_TE_OSTYPE)
                .addHeader("authorization", (String) SharePreUtil.getData(app, "jwt", ""))
                .addHeader("system", "android")
                .addHeader("systemversion", SystemUtil.getSystemversion())
                .addHeader("browser", Constant.HCY_TE_OSTYPE)
                .addHeader("broversion", SystemUtil.getOsVersion())
                .addHeader("vendor", SystemUtil.getVendor())
                .addHeader("screen", SystemUtil.getScrrenSize(app))
                .build();
    }

    private static void dismiss(ProgressDialog progress) {
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }
}
