/*
 * Shows one question with its answers and lets the user post an answer, open the linked courseware
 * or delete the question. onCreate inflates a header view, reads the "qid" extra and sends a
 * detail request. The listener for that request fills the header (title, HTML body in a WebView,
 * date, author, images, answer count) and then builds the answer list with the header on top.
 * Tapping the header opens a bottom menu that opens the course detail, deletes the question or
 * closes the menu. A posted answer is added to the list at once and sent to the server; on success
 * the detail is fetched again only to refresh the count.
 */
package com.solsatro.net.course.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.lemon.multi.MultiView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.solsatro.net.course.R;
import com.solsatro.net.course.adapter.CommentAdapter;
import com.solsatro.net.course.adapter.CommentItem;
import com.solsatro.net.course.api.AskAnswerApi;
import com.solsatro.net.course.api.AskDeleteApi;
import com.solsatro.net.course.api.AskDetailApi;
import com.solsatro.net.course.api.CourseDetailApi;
import com.solsatro.net.course.bean.AskDetailEntity;
import com.solsatro.net.course.bean.CourseDetailEntity;
import com.solsatro.net.course.model.User;
import com.solsatro.net.course.util.DialogUtil;
import com.solsatro.net.course.util.HtmlUtil;
import com.solsatro.net.course.util.KeyboardUtil;
import com.solsatro.net.course.util.LogUtil;
import com.solsatro.net.course.util.TimeFormatUtil;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.SharePreUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ProblemActivity extends RxAppCompatActivity {


    /**
     * Static, so it is shared by every instance. bindDetail overwrites its name with the stored
     * realname and its id with the question id.
     */
    public static User currentUser = new User(1L, "走向远方");
    public static ArrayList<Object> pendingObjects = new ArrayList<>();
    // 图片缓存目录
    public static final String externalStorageDir = Environment.getExternalStorageDirectory().toString();
    /**
     * Root of the image disk cache that initImageLoader hands to UnlimitedDiskCache; it is built
     * once, when the class loads, from the external storage root.
     */
    public static final String imageCacheDir = externalStorageDir + File.separator + "demo" + File.separator + "images" + File.separator;
    MultiView multiView;
    /**
     * Static and rebuilt by initImageLoader on every onCreate; the same options also become the
     * loader's defaults.
     */
    public static DisplayImageOptions imageOptions;
    @BindView(R.id.iv_problem_back)
    ImageView iv_problem_back;
    /**
     * These header widgets are found by initHeaderViews rather than ButterKnife, because they live
     * in the separately inflated header view and not in the content view.
     */
    TextView titleView;
    ImageView commentButton;
    WebView webView;
    TextView timeView;
    TextView nameView;
    TextView answerCountView;
    LinearLayout container;
    @BindView(R.id.iv_problem_abandon)
    ImageView iv_problem_abandon;
    @BindView(R.id.list_moment)
    ListView list_moment;
    /**
     * Numeric question id parsed in bindDetail and sent with each posted answer; it stays 0 until
     * the detail response arrives.
     */
    int qid;
    private AskDetailEntity askDetail;
    private CommentAdapter adapter;
    private ArrayList answerList;
    private HttpManager httpManager;
    private AskDetailApi detailRequest;
    private AskAnswerApi commentRequest;
    String[] imageUrls;
    private CourseDetailApi courseRequest;
    /**
     * Raw "qid" extra, reused as-is for both the first detail request and the refresh after
     * posting.
     */
    private String qidExtra;
    private View headerView;
    private boolean fromMyQuiz;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_problem);
        // Must follow setContentView, since the bound views are looked up in the content view; the
        // header views must exist before the request is sent, because its listener writes into
        // them.
        ButterKnife.bind(this);
        initImageLoader(this);
        initHeaderViews();
        Intent intent = getIntent();
        // The detail request is sent only when an intent is present; all question content on
        // screen is filled later by questionDetailListener.
        if (intent != null) {

            qidExtra = intent.getStringExtra("qid");
            fromMyQuiz = intent.getBooleanExtra("from_my_quiz", false);
            httpManager = HttpManager.getInstance();
            detailRequest = new AskDetailApi(questionDetailListener, this, qidExtra);
            httpManager.doHttpDeal(detailRequest);

        }

        iv_problem_back.setOnClickListener(v -> onBackClicked(v));
    }

    /**
     * Reports RESULT_OK before closing, the same result deleteQuestion returns.
     */
    void onBackClicked(View view) {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Handles the first detail response; everything the header shows comes from bindDetail.
     */
    HttpOnNextListener questionDetailListener = new HttpOnNextListener<AskDetailEntity>() {

        @Override
        public void onNext(AskDetailEntity entity) {
            bindDetail(entity);
        }

        final void onContainerClick(AskDetailEntity entity, View view) {
            showQuestionMenu(entity);
        }

        public void bindDetail(final AskDetailEntity entity){
            // setOnClickListener makes the container clickable, so the setClickable(false) below
            // must come after it for the owner check to take effect.
            container.setOnClickListener(v -> onContainerClick(entity, v));

            Object currentUserName = SharePreUtil.getData(ProblemActivity.this, "realname", "");
            // Ownership is decided by comparing the question's realname with the realname saved in
            // preferences. The owner loses the comment and abandon icons but keeps the clickable
            // header menu; anyone else keeps the icons but cannot open the menu.
            if (entity.getRealname().equals(currentUserName)) {
                commentButton.setVisibility(View.GONE);
                iv_problem_abandon.setVisibility(View.GONE);
            } else {
                container.setClickable(false);
            }
            titleView.setText(entity.getTitle());
            // The question body is wrapped with htmlStyle so long words wrap and images are capped
            // at the view width.
            String html = "<html><header>" + htmlStyle + "</header>" + entity.getMessage() + "</html>";
            webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
            webView.getSettings().setJavaScriptEnabled(false);
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            webView.getSettings().setDomStorageEnabled(false);
            webView.setHorizontalScrollBarEnabled(false);
            webView.setOverScrollMode(WebView.OVER_SCROLL_NEVER);
            webView.getSettings().setDisplayZoomControls(false);
            // ContentWebViewClient keeps link navigation inside this WebView and runs
            // adjustImageWidth after each page finishes.
            webView.setWebViewClient(new ContentWebViewClient());
            // The dateline is parsed as a long; a non-numeric value throws NumberFormatException
            // here and the rest of the header stays unset.
            String dateString = TimeFormatUtil.formatDotDate(Long.parseLong(entity.getDateline()));
            timeView.setText(dateString);
            nameView.setText(entity.getRealname());
            // The image field is split on commas only when it contains an http: or https: marker.
            // A value holding two comma-separated URLs gives an array of two; otherwise imageUrls
            // is not assigned and showImages shows nothing.
            if (entity.getImagesrc().contains("http:") || entity.getImagesrc().contains("https:")) {
                imageUrls = entity.getImagesrc().split(",");
            }
            showImages();
            answerCountView.setText(entity.getAnswercount() + "个回答");
            currentUser.name = (String) SharePreUtil.getData(ProblemActivity.this, "realname", "");
            currentUser.id = Integer.parseInt(entity.getQid());
            qid = Integer.parseInt(entity.getQid());
            final List<AskDetailEntity.AnswersBean> answers = entity.getAnswers();
            // Sorts the entity's own answer list in place, using the natural ordering defined by
            // AnswersBean.
            Collections.sort(answers);
            showAnswers(answers);
        }

        @Override
        public void onCacheNext(String string) {
            LogUtil.log(" --cache:--- ");
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            e.printStackTrace();
        }

        // Assigned when the listener object is built, so it is already set when onNext runs.
        String htmlStyle = "<style type=\"text/css\">body {word-wrap:break-word;} img {max-width:100%; height:auto;}</style>";
    };

    /**
     * Reuses the generic bottom_mul_choose layout: the tv_openCamera entry opens the linked course
     * and tv_openAlbum deletes the question.
     */
    void showQuestionMenu(final AskDetailEntity entity) {
        final Dialog dialog = DialogUtil.createDialog(this, R.layout.bottom_mul_choose);
        TextView openCamera = (TextView) dialog.findViewById(R.id.tv_openCamera);
        TextView openAlbum = (TextView) dialog.findViewById(R.id.tv_openAlbum);
        TextView cancel = (TextView) dialog.findViewById(R.id.tv_cancel);
        openCamera.setOnClickListener(v -> openCourseDetail(dialog, entity, v));
        openAlbum.setOnClickListener(v -> deleteQuestion(entity, dialog, v));
        cancel.setOnClickListener(v -> dismissDialog(dialog, v));
    }

    private void openCourseDetail(Dialog dialog, final AskDetailEntity entity, View view) {
        dialog.dismiss();
        LogUtil.log("--from_my_quiz--");
        // Kept so courseDetailListener can read the cwid when the response arrives later.
        this.askDetail = entity;
        courseRequest = new CourseDetailApi(courseDetailListener, this,entity.getCwid());
        httpManager.doHttpDeal(courseRequest);

        LogUtil.log("--cwid ProblemActivity: " + entity.getCwid());
    }

    /**
     * The delete request is sent, then the activity finishes with RESULT_OK at once, without
     * waiting for the response; deleteListener only logs the outcome.
     */
    void deleteQuestion(final AskDetailEntity entity, Dialog dialog, View view) {
        final AskDeleteApi deleteRequest = new AskDeleteApi(deleteListener, this, entity.getQid());
        httpManager.doHttpDeal(deleteRequest);
        dialog.dismiss();
        setResult(RESULT_OK);
        finish();
    }
    HttpOnNextListener deleteListener = new HttpOnNextListener<Object>() {
        @Override
        public void onNext(Object o) {
            LogUtil.log("---删除提问---");
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            e.printStackTrace();
        }
    };

    static void dismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Each answer's HTML is reduced to plain text and paired with its author name. The header is
     * added before setAdapter, the order older ListView versions require. It runs once per first
     * detail response.
     */
    private void showAnswers(List<AskDetailEntity.AnswersBean> answers) {
        answerList = new ArrayList();
        for (int i = 0; i < answers.size(); ++i) {
            String content = HtmlUtil.toPlainText(answers.get(i).getMessage());
            answerList.add(new CommentItem(answers.get(i).getRealname(), content));
        }
        adapter = new CommentAdapter(getApplicationContext(), answerList);
        list_moment.addHeaderView(headerView);
        list_moment.setAdapter(adapter);
        list_moment.setHeaderDividersEnabled(true);
        list_moment.setVerticalScrollBarEnabled(false);
        list_moment.setFastScrollEnabled(false);
    }

    // 让网页中的图片宽度适应屏幕
    private void adjustImageWidth() {
        // Injects a script that gives every img a max width of 100% and automatic height, the same
        // rule htmlStyle sets in the page CSS.
        webView.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{" +
                "var img = objs[i];       " +
                "img.style.maxWidth = '100%'; img.style.height = 'auto';  " +
                "}" +
                "})()");
        LogUtil.log("+ url: " + webView.getUrl());
    }

    /**
     * A successful course response means the courseware exists. The intent carries the cwid saved
     * in askDetail, not data from the response; an error only logs.
     */
    HttpOnNextListener courseDetailListener = new HttpOnNextListener<CourseDetailEntity>() {

        @Override
        public void onNext(CourseDetailEntity course) {
            startCourseDetail(course);
        }

        public void startCourseDetail(CourseDetailEntity course){
            LogUtil.log(" -:--- courseDetailOnNextListener 课件存在 ");
            Intent intent = new Intent(ProblemActivity.this, CourseDetailActivity.class);
            intent.putExtra("cwid", askDetail.getCwid());
            startActivity(intent);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            e.printStackTrace();
            LogUtil.log(" -:--- onError 课件不存在 ");
        }
    };

    /**
     * Inflated without a parent so the view can later be added as a ListView header; all header
     * widgets are looked up from it here.
     */
    private void initHeaderViews(){
        headerView = View.inflate(this, R.layout.problem_topview, null);
        titleView = (TextView) headerView.findViewById(R.id.tv_problem_title);
        container = (LinearLayout) headerView.findViewById(R.id.ll_problem_container);
        timeView = (TextView) headerView.findViewById(R.id.tv_quiz_time);
        nameView = (TextView) headerView.findViewById(R.id.et_quiz_time_point);
        webView = (WebView) headerView.findViewById(R.id.web_problem_content);
        commentButton = (ImageView) headerView.findViewById(R.id.iv_problem_comment);
        multiView = (MultiView) headerView.findViewById(R.id.multi_view);
        answerCountView = (TextView) headerView.findViewById(R.id.tv_problem_num);
    }

    /**
     * Only a non-null, non-empty array is passed on, so the image grid stays unset when the
     * question has no URLs.
     */
    final void showImages() {
        if (imageUrls != null && imageUrls.length > 0) {
            multiView.setImages(imageUrls);
        }
    }

    private void initImageLoader(Context context) {
        // One fifth of the maximum heap; with a 256 MB limit that is about 51 MB.
        int memoryCacheSize = (int) (Runtime.getRuntime().maxMemory() / 5);
        com.nostra13.universalimageloader.cache.memory.MemoryCache memoryCache;
        // On Gingerbread and later a plain LruMemoryCache is used; older versions get
        // LRULimitedMemoryCache of the same size.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD) {
            memoryCache = new com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache(memoryCacheSize);
        } else {
            memoryCache = new com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache(memoryCacheSize);
        }
        // RGB_565 stores 2 bytes per pixel instead of 4, halving bitmap memory at the cost of the
        // alpha channel.
        imageOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
        // LIFO loads the most recently requested images first. Three threads are used, one cached
        // size per image is kept in memory, and the disk cache in imageCacheDir has no size limit.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .defaultDisplayImageOptions(imageOptions)
                .denyCacheImageMultipleSizesInMemory()
                .diskCache(new com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache(new File(imageCacheDir)))
                .memoryCache(memoryCache)
                .tasksProcessingOrder(com.nostra13.universalimageloader.core.assist.QueueProcessingType.LIFO)
                .threadPriority(3)
                .threadPoolSize(3)
                .build();
        ImageLoader.getInstance().init(config);
    }

    class ContentWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL itself and returning true keeps every followed link inside this
            // WebView instead of handing it to another app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            adjustImageWidth();
        }
    }

    /**
     * After a successful post, the detail is fetched again through answerCountListener, which only
     * updates the count text; the list is not rebuilt, since publishComment already added the item
     * locally.
     */
    private HttpOnNextListener commentListener = new HttpOnNextListener<Object>() {

        @Override
        public void onNext(Object obj) {

            LogUtil.log("----------");
            detailRequest = new AskDetailApi(answerCountListener, ProblemActivity.this, qidExtra);
            httpManager.doHttpDeal(detailRequest);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            e.printStackTrace();
        }
    };

    HttpOnNextListener answerCountListener = new HttpOnNextListener<AskDetailEntity>() {

        @Override
        public void onNext(AskDetailEntity entity) {
            showAnswerCount(entity);
        }

        public void showAnswerCount(AskDetailEntity entity) {
            answerCountView.setText(entity.getAnswercount() + "个回答");
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            e.printStackTrace();
        }
    };

    /**
     * Shows the keyboard, then opens a translucent full-screen input dialog. Tapping its outer
     * container dismisses it; the publish button passes the text to publishComment.
     */
    public void problem_comment(View view) {
        KeyboardUtil.showKeyboard(this);
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.view_input_comment);
        final EditText input_comment = (EditText) dialog.findViewById(R.id.input_comment);
        input_comment.setHint("请输入评论...");
        dialog.findViewById(R.id.input_comment_dialog_container).setOnClickListener(
                v -> onCommentDialogDismiss(dialog, v));
        TextView publish_comment = (TextView) dialog.findViewById(R.id.btn_publish_comment);
        publish_comment.setOnClickListener(
                v -> onPublishClick(input_comment, dialog, v));
        dialog.setCancelable(true);
        dialog.show();
    }

    final void onCommentDialogDismiss(Dialog dialog, View view) {
        dialog.dismiss();
        KeyboardUtil.hideKeyboard(ProblemActivity.this);
        // The keyboard is hidden right away and again after 250 ms through a Handler on the main
        // thread.
        new Handler().postDelayed(() -> hideKeyboard(), 250);
    }

    final void hideKeyboard() {
        KeyboardUtil.hideKeyboard(ProblemActivity.this);
    }

    void onPublishClick(EditText input_comment, Dialog dialog, View view) {
        // 发表评论
        publishComment(input_comment, dialog);
    }

    /**
     * Only exactly empty text is rejected, so whitespace-only input passes and is sent as
     * "<p></p>" after trim; "  hi " becomes "<p>hi</p>". The item is added to the adapter before
     * the request is sent, so it stays listed even if the post fails.
     */
    public void publishComment(EditText input_comment,Dialog dialog) {
        if (input_comment.getText().toString().equals("")) {
            Toast.makeText(getApplicationContext(), "回复内容不能为空", Toast.LENGTH_SHORT)
                    .show();
        } else {

            CommentItem commentItem = new CommentItem();
            commentItem.setName((String) SharePreUtil.getData(ProblemActivity.this,"realname",""));
            commentItem.setContent(input_comment.getText().toString());
            adapter.addComment(commentItem);
            // 隐藏键盘
            InputMethodManager imm = (InputMethodManager) getApplicationContext()
                    .getSystemService(INPUT_METHOD_SERVICE);
            // Hides the keyboard using the input field's window token before the dialog is
            // dismissed.
            imm.hideSoftInputFromWindow(input_comment.getWindowToken(), 0);
            dialog.dismiss();
            String content = "<p>" + input_comment.getText().toString().trim() + "</p>";
            commentRequest = new AskAnswerApi(commentListener, ProblemActivity.this, "" + qid, content);
            httpManager.doHttpDeal(commentRequest);
            // Cleared only after the content string has been built, so the request still carries
            // the typed text.
            input_comment.setText("");
        }
    }

}
