package com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener;

/**
 * Stand-in for the RxRetrofit library's result listener: onNext gets the answer's data,
 * onCacheNext a kept answer (the whole envelope as JSON text), onError the failure.
 */
public abstract class HttpOnNextListener<T> {

    public abstract void onNext(T t);

    public void onCacheNext(String json) {
    }

    public void onError(Throwable e) {
    }
}
