package com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils;

import android.content.Context;
import android.webkit.CookieManager;

import com.wzgiceman.rxretrofitlibrary.retrofit_rx.RxRetrofitApp;

/**
 * Stand-in for the RxRetrofit library's WebView cookie helper: puts the saved token ("jwt"
 * preference) as the cookie "authorization" for the given address.
 */
public class CookUtil {

    public static void setCookie(Context context, String url) {
        String jwt = (String) SharePreUtil.getData(RxRetrofitApp.getApplication(), "jwt", "");
        CookieManager cookies = CookieManager.getInstance();
        cookies.setAcceptCookie(true);
        cookies.setCookie(url, "authorization=" + jwt);
        cookies.flush();
    }
}
