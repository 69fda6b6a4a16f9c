/*
 * Shows a homework exam page in a WebView and reports the outcome to the activity that started it.
 * onCreate reads the title, position and exam extras, formats the title and calls loadHomeWork.
 * loadHomeWork builds the page URL, configures the WebView, sends auth and device headers plus a
 * cookie, and installs a client that watches navigations. A navigation containing "doneexam" sets
 * submitted, so leaving by the back icon or system Back returns status 1 with the position. A
 * navigation ending in "examnew.html" returns status 0 and closes the page. File inputs on the
 * page go through FileChooserChromeClient, which launches an image picker whose result
 * onActivityResult passes back to the page.
 */
package com.solsatro.net.course.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solsatro.net.course.R;
import com.solsatro.net.course.util.LogUtil;
import com.solsatro.net.course.util.StringUtils;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Constant;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.RxRetrofitApp;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.CookUtil;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.SharePreUtil;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.SystemUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class WebHomeWorkActivity extends AppCompatActivity {

    @BindView(R.id.home_work_webview)
    WebView home_work_webview;
    @BindView(R.id.iv_no_course_data)
    ImageView iv_no_course_data;
    @BindView(R.id.tv_course_rec_title)
    TextView tv_course_rec_title;
    @BindView(R.id.iv_course_rec_back)
    ImageView iv_course_rec_back;

    private String homeWorkUrl;
    private boolean submitted = false;
    private int position = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_home_work);
        ButterKnife.bind(this);

        // The back icon goes through a click helper built from this activity, while onBackClicked
        // holds the same submitted check as onBackPressed.
        iv_course_rec_back.setOnClickListener(WebHomeWorkBackClick.create(this));
        Intent intent = getIntent();
        if (null != intent) {
            String esubject = intent.getStringExtra("esubject").trim();
            // Echoed back in the result so the caller can tell which list entry to update.
            position = intent.getIntExtra("position", 0);
            // Long titles are split onto two lines and the text size is reduced to 16. For a
            // 40-character title, the result is characters 0 to 17, a newline, then characters 18
            // to 32 followed by "...". A 25-character title becomes 18 characters, a newline and
            // the remaining 7. Titles of 18 characters or fewer keep the default size.
            if(StringUtils.isNotEmpty(esubject)&&esubject.length()>18){
                int countFirst=18;
                if(esubject.length()>33){
                    esubject=esubject.substring(0,countFirst)+"\n" +esubject.substring(countFirst,33)+"...";
                }
                else{
                    esubject=esubject.substring(0,countFirst)+"\n" +esubject.substring(countFirst);
                }
                tv_course_rec_title.setTextSize(16);
            }
            tv_course_rec_title.setText(esubject);
            loadHomeWork(intent.getStringExtra("eid"), intent.getStringExtra("hasdo"));
        }
    }

    /**
     * Returns status 1 and the position only after a submission was seen; otherwise the activity
     * finishes with no result set.
     */
    final void onBackClicked(View v) {
        if (submitted) {
            setResult(RESULT_OK, new Intent().putExtra("status", 1).putExtra("position", position));
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        if (submitted) {
            setResult(RESULT_OK, new Intent().putExtra("status", 1).putExtra("position", position));
        }
        super.onBackPressed();
    }

    private void loadHomeWork(String eid, String hasdo) {
        // "hasdo" opens the finished-exam page and anything else opens the do-exam page, both
        // wrapped in the server's Redirect/go endpoint. For example, eid 42 gives BASE_URL +
        // "Redirect/go?url=" + BASE_URL + "myroom/examnew/doexam/42.html".
        if (hasdo.equals("hasdo")) {
            homeWorkUrl = Constant.BASE_URL + "Redirect/go?url=" + Constant.BASE_URL + "myroom/examnew/doneexam/" + eid + ".html";
        } else {
            homeWorkUrl = Constant.BASE_URL + "Redirect/go?url=" + Constant.BASE_URL + "myroom/examnew/doexam/" + eid + ".html";
        }
        LogUtil.info("url: "+homeWorkUrl);

        WebSettings webSettings = home_work_webview.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSettings.setLoadsImagesAutomatically(true);
        } else {
            webSettings.setLoadsImagesAutomatically(false);
        }

        webSettings.setJavaScriptEnabled(true);//启用javascript
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true); // 设置允许访问文件数据

        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);   //自适应屏幕
        webSettings.setDomStorageEnabled(true);

        webSettings.setSupportZoom(false);//不支持缩放
        webSettings.setBuiltInZoomControls(true);  //启用内置缩放控件
        webSettings.setLoadsImagesAutomatically(true); //自动加载图片

        webSettings.setUseWideViewPort(true);

        // The stored JWT is sent as the authorization header; it is an empty string when nobody is
        // logged in.
        String jwt = (String) SharePreUtil.getData(RxRetrofitApp.getApplication(), "jwt", "");
        // WebView applies these extra headers only to this loadUrl request, not to links the page
        // follows later.
        headers = new HashMap<>();
        headers.put("version", "" + SystemUtil.getOsVersion());
        headers.put("os", "" + SystemUtil.getOsVersion());
        headers.put("ostype", Constant.HCY_TE_OSTYPE);
        headers.put("authorization", jwt);
        headers.put("system", "android");
        headers.put("systemversion", "" + SystemUtil.getSystemversion());
        headers.put("browser", Constant.HCY_TE_OSTYPE);
        headers.put("broversion", "" + SystemUtil.getOsVersion());
        headers.put("vendor", "" + SystemUtil.getVendor());
        headers.put("screen", "" + SystemUtil.getScrrenSize(RxRetrofitApp.getApplication()));
        // The cookie for the target URL is set before the load so that the first request carries
        // it.
        CookUtil.setCookie(this, homeWorkUrl);

        home_work_webview.loadUrl(homeWorkUrl, headers);

        home_work_webview.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                LogUtil.info(" --跳转的url: "+url);
                // Runs for navigations started by the page. The exam list URL closes the activity
                // with status 0, and any URL containing "doneexam" marks the homework as submitted
                // for the back handlers.
                if (url.endsWith("examnew.html")) {
                    LogUtil.debug("RESULT_OK");
                    WebHomeWorkActivity.this.setResult(RESULT_OK, new Intent().putExtra("status", 0).putExtra("position", position));
                    WebHomeWorkActivity.this.finish();
                } else if (url.contains("doneexam")) {
                    submitted = true;
                }

                // The default returns false, so the WebView still loads the URL itself, including
                // the one that triggered finish.
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {

                if (!view.getSettings().getLoadsImagesAutomatically()) {
                    view.getSettings().setLoadsImagesAutomatically(true);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                home_work_webview.setVisibility(View.GONE);
                iv_no_course_data.setVisibility(View.VISIBLE);
            }

        });
        home_work_webview.setWebChromeClient(new FileChooserChromeClient());
    }

    private Map<String, String> headers;
    /**
     * Request codes used to match picker results in onActivityResult; the chrome client launches
     * the picker with multiFileRequestCode.
     */
    private final int singleFileRequestCode = 1;
    private ValueCallback<Uri> filePathCallback;
    private ValueCallback<Uri[]> filePathCallbacks;
    private final int multiFileRequestCode = 2;

    /**
     * The WebView's file callback must receive a value, null on cancel, before the page can open
     * another chooser. For that reason, any non-OK result answers every pending callback with null
     * and clears it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != RESULT_OK) {
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(null);
                filePathCallback = null;
            }
            if (filePathCallbacks != null) {
                filePathCallbacks.onReceiveValue(null);
                filePathCallbacks = null;
            }
            return;
        }

        // A result with no pending callback is ignored.
        if (filePathCallback == null && filePathCallbacks == null) {
            return;
        }

        switch (requestCode) {

            case singleFileRequestCode:
                if (data != null) {
                    Uri uri = data.getData();
                    if (filePathCallback != null) {
                        filePathCallback.onReceiveValue(uri);
                        filePathCallback = null;
                    }
                }
                break;
            case multiFileRequestCode:

                if (data != null) {
                    // Only the single Uri from getData is passed on, wrapped in a one-element
                    // array.
                    Uri result = data.getData();
                    if (filePathCallbacks != null) {
                        filePathCallbacks.onReceiveValue(new Uri[]{result});
                        filePathCallbacks = null;
                    }
                }
                break;
        }

    }

    /**
     * Path prepared by startFileChooser for a temporary compress.png in the app cache.
     */
    String tempImagePath = "";

    /**
     * Bridges page file inputs to an Android image picker; the outer activity receives the result.
     */
    class FileChooserChromeClient extends WebChromeClient {

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            // The callback is kept in the outer field so onActivityResult can answer it; returning
            // true tells the WebView the app will call it.
            filePathCallbacks = filePathCallback;
            startFileChooser(multiFileRequestCode);
            return true;
        }

        private void startFileChooser(int requestCode) {

            // Creates the temp folder in the app cache if needed and deletes any earlier
            // compress.png before opening the picker.
            tempImagePath = getCacheDir() + "/LEARNHUB/temp";
            File f = new File(tempImagePath);
            if (!f.exists()) {

                f.mkdirs();
            }
            tempImagePath += File.separator + "compress.png";
            File file = new File(tempImagePath);
            if (file.exists()) {

                file.delete();
            }
            // Asks for any openable image through a system chooser; the choice comes back to
            // onActivityResult with the given request code.
            Intent i = new Intent();
            i.setType("image/*");
            i.setAction(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            Intent chooserIntent = Intent.createChooser(i, "File Chooser");
            startActivityForResult(chooserIntent, requestCode);
        }

    }

}
