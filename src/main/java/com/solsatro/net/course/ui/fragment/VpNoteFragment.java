/*
 * Shows the user's note for a course as HTML in a WebView and lets them edit it. It waits for
 * CourseDetailActivity's "action.hcy.onfinishedloaded" broadcast, then takes the activity's
 * courseDetail, sets the title, renders the note and keeps the note's raw text in noteText.
 * Tapping the edit row opens CommentActivity with request code 66 and the current note. Non-empty
 * returned text is saved with NoteSetApi, and on success the course detail is fetched again so the
 * page shows the saved note. After each page load, a script fits images to the view width.
 */
package com.solsatro.net.course.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solsatro.net.course.R;
import com.solsatro.net.course.api.CourseDetailApi;
import com.solsatro.net.course.api.NoteSetApi;
import com.solsatro.net.course.base.BaseFragment;
import com.solsatro.net.course.bean.CourseDetailEntity;
import com.solsatro.net.course.ui.activity.CommentActivity;
import com.solsatro.net.course.ui.activity.CourseDetailActivity;
import com.solsatro.net.course.util.LogUtil;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

public class VpNoteFragment extends BaseFragment implements View.OnClickListener {
    /*广播相关*/
    private BroadcastReceiver receiver;
    private HttpManager httpManager;
    private NoteSetApi noteSaveRequest;
    private CourseDetailEntity courseDetail;
    private CourseDetailApi courseDetailRequest;

    @BindView(R.id.tv_fg_sum_title)
    TextView tv_fg_sum_title;
    @BindView(R.id.tv_fg_note_content)
    WebView web_fg_note_content;
    @BindView(R.id.iv_fg_edit)
    ImageView iv_fg_edit;
    @BindView(R.id.ll_note_edit)
    LinearLayout llEdite;

    /**
     * Raw note text handed to the editor as "ftext". It starts empty and is replaced by getNote()
     * after each detail load, which may set it to null.
     */
    private String noteText = "";

    /**
     * Placed inside the page header by loadNoteHtml so long words wrap instead of widening the
     * page.
     */
    String noteStyle = "<style type=\"text/css\">body {word-wrap:break-word;}</style>";

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ll_note_edit:
                // No course detail has come yet (or it failed), so there is no course to note.
                if (courseDetail == null) {
                    break;
                }
                Bundle bundle = new Bundle();
                bundle.putString("type", "note");
                bundle.putString("cwid", courseDetail.getCwid());
                // A null note is sent as an empty string, so the editor always receives text.
                bundle.putString("ftext", noteText == null ? "" : noteText);
                LogUtil.debug("*** ftext: " + noteText);

                Intent intent = new Intent(CourseDetailActivity.instance, CommentActivity.class);
                intent.putExtras(bundle);

                // Request code 66 must match the case in onActivityResult.
                startActivityForResult(intent, 66);
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 66:
                    Bundle b = data.getExtras(); // data为B中回传的Intent
                    String str = b.getString("noteStr");// str即为从B中返回的字符串
                    LogUtil.info("*** noteStr: " + str);
                    // An empty or missing result sends no save request, and the shown note stays
                    // as it was.
                    if (!TextUtils.isEmpty(str)) {
                        noteSaveRequest = new NoteSetApi(noteSaveListener, CourseDetailActivity.instance, courseDetail.getCwid(), str);
                        httpManager.doHttpDeal(noteSaveRequest);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_note;
    }

    @Override
    protected void initView() {
        httpManager = HttpManager.getInstance();
    }

    @Override
    protected void initData() {
        llEdite.setOnClickListener(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("action.hcy.onfinishedloaded")) {
                    courseDetail = CourseDetailActivity.instance.courseDetail;
                    if (courseDetail != null) {
                        // The try keeps a failure in setting the title or loading the WebView
                        // inside onReceive. noteText is updated only if both of those steps
                        // succeed.
                        try {
                            tv_fg_sum_title.setText(courseDetail.getTitle());
                            loadNoteHtml();
                            noteText = courseDetail.getNote();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("action.hcy.onfinishedloaded");
        try {
            if (CourseDetailActivity.instance != null) {
                CourseDetailActivity.instance.registerReceiver(receiver, filter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps the note as "<html><header>" + style + "</header>" + note + "</html>". For example,
     * "<p>Hi</p>" becomes the style header followed by "<p>Hi</p>". JavaScript is enabled here
     * because scaleNoteImages runs through a javascript: URL. The client and settings are applied
     * again on every call.
     */
    private void loadNoteHtml() {
        String noteHtml = "<html><header>" + noteStyle + "</header>" + courseDetail.getNote() + "</html>";
        web_fg_note_content.loadDataWithBaseURL(null, noteHtml, "text/html", "utf-8", null);
        web_fg_note_content.getSettings().setJavaScriptEnabled(true);
        web_fg_note_content.setWebViewClient(new NoteWebViewClient());
        web_fg_note_content.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        web_fg_note_content.getSettings().setDomStorageEnabled(false);
        web_fg_note_content.setHorizontalScrollBarEnabled(false);
        web_fg_note_content.setOverScrollMode(WebView.OVER_SCROLL_NEVER);
        web_fg_note_content.getSettings().setDisplayZoomControls(false);
    }

    /**
     * Runs a script that gives every img a max width of 100% and auto height, so wide images fit
     * the WebView. This needs JavaScript, which loadNoteHtml enables.
     */
    private void scaleNoteImages() {
        web_fg_note_content.loadUrl("javascript:(function(){var objs = document.getElementsByTagName('img'); for(var i=0;i<objs.length;i++)  " +
                "{var img = objs[i];       img.style.maxWidth = '100%'; img.style.height = 'auto';  }})()");
    }

    class NoteWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Runs after the page finishes loading so the images are already in the document.
            scaleNoteImages();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The link replaces the note page in this same WebView. onPageFinished then runs image
            // scaling on the new page.
            view.loadUrl(url);
            return true;// 返回true以后 点击WebView里面的链接不会自己调用系统浏览器
        }
    }

    /**
     * After a save succeeds, fetches the course detail again so the note text and page reflect
     * what the server stored.
     */
    HttpOnNextListener noteSaveListener = new HttpOnNextListener() {

        @Override
        public void onNext(Object o) {
            LogUtil.info(" --noteSet success--- ");
            courseDetailRequest = new CourseDetailApi(courseDetailListener, CourseDetailActivity.instance, courseDetail.getCwid());
            httpManager.doHttpDeal(courseDetailRequest);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            e.printStackTrace();
        }
    };

    HttpOnNextListener courseDetailListener = new HttpOnNextListener<CourseDetailEntity>() {
        @Override
        public void onNext(CourseDetailEntity entity) {
            onDetailLoaded(entity);
        }

        // Replaces only this fragment's courseDetail; CourseDetailActivity.instance.courseDetail
        // is left unchanged. The page is then re-rendered and noteText is updated.
        public void onDetailLoaded(CourseDetailEntity entity) {
            courseDetail = entity;
            loadNoteHtml();
            noteText = entity.getNote();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            e.printStackTrace();
        }
    };

    /**
     * Unregisters from the activity the receiver was registered on and nulls it, so a repeated
     * call does nothing.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (receiver != null && CourseDetailActivity.instance != null) {
                CourseDetailActivity.instance.unregisterReceiver(receiver);
                receiver = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
