/*
 * Shows a received message's web page inside the app. The url extra is wrapped into the server's
 * redirect address, and the WebView is set up with JavaScript, DOM storage and a wide viewport.
 * The page is then loaded with device and login headers. Order in onCreate matters: the address
 * must exist before cookies are synced for it and before the load. A progress bar shows while a
 * page loads.
 */
package com.solsatro.net.course.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.solsatro.net.course.R;
import com.solsatro.net.course.base.BaseActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Constant;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.RxRetrofitApp;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.CookUtil;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.SharePreUtil;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.SystemUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 接收消息
 */
@SuppressLint("SetJavaScriptEnabled")
public class ReceiverMessageActivity extends BaseActivity {
    /**
     * 网页
     */
    private WebView webView;
    /**
     * 链接
     */
    private String url;
    /**
     * 加载框
     */
    private ProgressBar progressBar;
    /**
     * 请求头信息
     */
    private Map<String, String> headers;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receiver_message);
        readUrlExtra();
        initWebView();
        loadPage();
    }

    private void readUrlExtra() {
        Intent intent=getIntent();
        if (intent!=null){
            // The extra is appended as it is after url=, e.g. a value x gives BASE_URL +
            // "Redirect/go?url=x"; with no intent, url stays null.
            url= Constant.BASE_URL + "Redirect/go?url="+intent.getStringExtra("url");
        }
    }

    private void initWebView() {
        webView = (WebView) findViewById(R.id.web);
        progressBar=(ProgressBar) findViewById(R.id.pbLoading);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        // 设置支持缩放
        webSettings.setSupportZoom(false);
        // 设置是否出现缩放工具
        webSettings.setBuiltInZoomControls(false);
        // 支持自动加载图片
        webSettings.setLoadsImagesAutomatically(true);
        // The saved login token goes out as the authorization header; headers passed to loadUrl
        // are sent with that first request only.
        String jwt = (String) SharePreUtil.getData(RxRetrofitApp.getApplication(), "jwt", "");
        headers = new HashMap<>();
        // version, os and broversion all carry the same OS version value.
        headers.put("version", "" + SystemUtil.getOsVersion());
        headers.put("os",""+ SystemUtil.getOsVersion());
        headers.put("ostype", Constant.HCY_TE_OSTYPE);
        headers.put("authorization", jwt);
        headers.put("system", "android");
        headers.put("systemversion",""+ SystemUtil.getSystemversion());
        headers.put("browser", Constant.HCY_TE_OSTYPE);
        headers.put("broversion",""+ SystemUtil.getOsVersion());
        headers.put("vendor", ""+SystemUtil.getVendor());
        headers.put("screen",""+ SystemUtil.getScrrenSize(RxRetrofitApp.getApplication()));
        //cookie同步
        CookUtil.setCookie(this,url);
    }


    private void loadPage() {
        webView.loadUrl(url, headers);
        // 设置不用系统浏览器打开,直接显示在当前Webview
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The bar shows on every page start, redirects included, and hides when that page
                // finishes.
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
            }
        });

    }

}
