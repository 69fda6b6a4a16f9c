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

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class DisplayWordkActivity extends RxAppCompatActivity {

    /**
     * Page address built by loadWebPage; the client callbacks get their own url parameter and do
     * not read this field.
     */
    private String url;

    @BindView(R.id.iv_course_rec_back)
    ImageView iv_course_rec_back;

    @BindView(R.id.tv_course_rec_title)
    TextView tv_course_rec_title;

    @BindView(R.id.home_work_webview)
    WebView home_work_webview;

    @BindView(R.id.iv_no_course_data)
    ImageView iv_no_course_data;
    /**
     * Extra request headers passed with the loadUrl call in loadWebPage; the map is rebuilt each
     * time that method runs.
     */
    private Map<String, String> headers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_home_work);
        ButterKnife.bind(this);

        iv_course_rec_back.setOnClickListener(view -> onBackClick(view));

        Intent intent = getIntent();
        // With no intent nothing is loaded and the views keep the visibility set in the layout.
        if (intent != null) {

            String type = intent.getStringExtra("type");
            String cwid = intent.getStringExtra("cwid");
            String livekey = intent.getStringExtra("livekey");
            tv_course_rec_title.setText(type);
            loadWebPage(type, cwid, livekey);
            // The page is shown before any response arrives; onReceivedError reverses this if the
            // load fails.
            home_work_webview.setVisibility(View.VISIBLE);
            iv_no_course_data.setVisibility(View.GONE);
        }


    }

    void onBackClick(View view) {
        finish();
    }

    private void loadWebPage(String title, String cwid, String livekey) {
        // cwid and livekey are percent-encoded, so a value such as "a&b" becomes "a%26b" and
        // cannot add extra query parameters.
        url = Constant.BASE_URL + "Redirect/go?url=" + Constant.BASE_URL + "pdf.html?cwid=" + encodeParam(cwid) + "&k=" + encodeParam(livekey);
        LogUtil.log("url: " + url);
        WebSettings settings = home_work_webview.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            settings.setLoadsImagesAutomatically(true);
        } else {
            settings.setLoadsImagesAutomatically(false);
        }
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        settings.setSupportZoom(false);// 不支持缩放
        settings.setBuiltInZoomControls(false);// 隐藏缩放控件
        settings.setLoadsImagesAutomatically(true);// 支持自动加载图片
        // The saved jwt, or an empty string when none is stored, is sent as the authorization
        // header.
        String token = (String) SharePreUtil.getData(RxRetrofitApp.getApplication(), "jwt", "");
        headers = new HashMap<>();
        headers.put("version", "" + SystemUtil.getOsVersion());
        headers.put("os", "" + SystemUtil.getOsVersion());
        headers.put("ostype", Constant.HCY_TE_OSTYPE);
        headers.put("authorization", token);
        headers.put("system", "android");
        headers.put("systemversion", "" + SystemUtil.getSystemversion());
        headers.put("browser", Constant.HCY_TE_OSTYPE);
        headers.put("broversion", "" + SystemUtil.getOsVersion());
        headers.put("vendor", "" + SystemUtil.getVendor());
        headers.put("screen", "" + SystemUtil.getScrrenSize(RxRetrofitApp.getApplication()));

        // The cookie is set for this exact URL before loadUrl, so the first request can carry it.
        CookUtil.setCookie(this, url);//要保存cookie信息
        home_work_webview.loadUrl(url, headers);

        home_work_webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.log(" --跳转的url: " + url);
                // Returning the default result lets the WebView follow every link itself; the
                // override only logs the target.
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Turns image loading back on if it was off when the page finished, so the page's
                // images load.
                if (!view.getSettings().getLoadsImagesAutomatically()) {
                    view.getSettings().setLoadsImagesAutomatically(true);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Any load error hides the page and shows the empty-state image instead.
                home_work_webview.setVisibility(View.GONE);
                iv_no_course_data.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * String.valueOf turns a null extra into the text "null" before encoding, so a missing value
     * is sent as that word rather than throwing. UTF-8 is a required charset, so the catch is not
     * expected to run.
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // createInstance comes before CookieManager for older platforms that need the sync
        // manager. removeAllCookie then drops all WebView cookies, including the one set in
        // loadWebPage.
        CookieSyncManager.createInstance(getApplicationContext());
        CookieManager.getInstance().removeAllCookie();
    }
}
