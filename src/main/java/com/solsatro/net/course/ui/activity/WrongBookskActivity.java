/*
 * Shows the wrong-answer list page in a WebView, or a no-data image instead. onCreate reads the
 * "havaData" intent flag and calls loadWebPage only when it is true; loadWebPage builds the
 * redirect URL, configures WebView settings, sets cookies, attaches a header map carrying the
 * stored JWT, and loads the page. A WebViewClient swaps back to the no-data image when loading
 * fails. onDestroy clears every cookie in the WebView cookie store.
 */
package com.solsatro.net.course.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solsatro.net.course.R;
import com.solsatro.net.course.util.LogUtil;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Constant;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.RxRetrofitApp;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.CookUtil;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.SharePreUtil;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.SystemUtil;

import java.util.HashMap;
import java.util.Map;

public class WrongBookskActivity extends RxAppCompatActivity {
    @BindView(R.id.home_work_webview)
    WebView home_work_webview;
    @BindView(R.id.iv_no_course_data)
    ImageView iv_no_course_data;
    @BindView(R.id.iv_course_rec_back)
    ImageView iv_course_rec_back;
    @BindView(R.id.tv_course_rec_title)
    TextView tv_course_rec_title;
    /**
     * Built in loadWebPage; the same value is given to CookUtil and to loadUrl, so cookies are set
     * for the address that is actually loaded.
     */
    private String url;
    /**
     * Recreated on each loadWebPage call and sent with that initial loadUrl request; navigation
     * the WebView performs by itself does not reuse this map.
     */
    private Map<String, String> headers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_home_work);
        ButterKnife.bind(this);
        // Back only finishes the activity; it never steps back through WebView history.
        iv_course_rec_back.setOnClickListener(this::onBackClicked);
        tv_course_rec_title.setText("错题本");

        Intent intent = getIntent();
        // With no intent neither branch runs, so both views keep the visibility the layout gives
        // them.
        if (intent != null) {
            // A missing extra defaults to false, which shows the no-data image.
            boolean havaData = intent.getBooleanExtra("havaData", false);
            if (havaData) {
                loadWebPage();
                home_work_webview.setVisibility(View.VISIBLE);
                iv_no_course_data.setVisibility(View.GONE);
            } else {
                home_work_webview.setVisibility(View.GONE);
                iv_no_course_data.setVisibility(View.VISIBLE);
            }
        }
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void loadWebPage() {
        // The inner page address is appended as is, without URL encoding, after the Redirect/go
        // query key.
        url = Constant.BASE_URL + "Redirect/go?url=" + Constant.BASE_URL + "myroom/examnew/errlist.html";
        LogUtil.log("url: " + url);
        WebSettings webSettings = home_work_webview.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSettings.setLoadsImagesAutomatically(true);
        } else {
            webSettings.setLoadsImagesAutomatically(false);
        }
        //支持js脚本
        webSettings.setJavaScriptEnabled(true);
        //设置可访问文件
        webSettings.setAllowFileAccess(true);
        // Wide viewport together with overview mode fits the page's declared width to the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // DOM storage lets the page's scripts use localStorage and sessionStorage.
        webSettings.setDomStorageEnabled(true);
        //不支持缩放
        webSettings.setSupportZoom(false);
        //设置不支持变焦
        webSettings.setBuiltInZoomControls(false);
        //默认开启图片加载
        webSettings.setLoadsImagesAutomatically(true);
        // The JWT saved in shared preferences becomes the authorization header; with none saved,
        // the default passed here is used.
        String jwt = (String) SharePreUtil.getData(RxRetrofitApp.getApplication(), "jwt", "");
        //请求信息
        headers = new HashMap<>();
        // Appending "" turns each result into text; version, os and broversion all take
        // getOsVersion.
        headers.put("version", SystemUtil.getOsVersion() + "");
        headers.put("os", SystemUtil.getOsVersion() + "");
        // ostype and browser both carry HCY_TE_OSTYPE.
        headers.put("ostype", Constant.HCY_TE_OSTYPE);
        headers.put("authorization", jwt);
        headers.put("system", "android");
        headers.put("systemversion", SystemUtil.getSystemversion() + "");
        headers.put("browser", Constant.HCY_TE_OSTYPE);
        headers.put("broversion", SystemUtil.getOsVersion() + "");
        headers.put("vendor", SystemUtil.getVendor() + "");
        headers.put("screen", SystemUtil.getScrrenSize(RxRetrofitApp.getApplication()) + "");
        // Cookies are set before loadUrl so the first request already carries them.
        CookUtil.setCookie(this, url);
        home_work_webview.loadUrl(url, headers);
        home_work_webview.setWebViewClient(new WebViewClient() {
            // Returning the default result lets the WebView follow each link itself; the link is
            // only logged, and these follow-up requests do not get the custom headers.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.log(" --跳转的url: " + url);
                //加载跳转url
                return super.shouldOverrideUrlLoading(view, url);

            }


            // Turns automatic image loading on after each page finishes if it was off.
            @Override
            public void onPageFinished(WebView view, String url) {
                if (!view.getSettings().getLoadsImagesAutomatically()) {
                    view.getSettings().setLoadsImagesAutomatically(true);
                }
            }

            // On any reported load error, the WebView is hidden and the no-data image shown;
            // nothing retries the load.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

                home_work_webview.setVisibility(View.GONE);
                iv_no_course_data.setVisibility(View.VISIBLE);

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Older Android versions need CookieSyncManager created before CookieManager is used;
        // removeAllCookie then clears cookies for every WebView in the app, not only this page.
        CookieSyncManager.createInstance(getApplicationContext());
        CookieManager.getInstance().removeAllCookie();
    }
}
