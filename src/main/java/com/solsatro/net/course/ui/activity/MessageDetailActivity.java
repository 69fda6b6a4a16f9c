/*
 * Shows one notice passed in the intent: its title, author, formatted date and HTML body in a
 * WebView. It also sends a NoticeViewApi request whose reply is only logged. If the notice has an
 * attachment id other than "0", a label is shown, and tapping it builds a download URL from the
 * notice id and the URL-encoded stored key. The file goes into a per-user folder and is fetched by
 * a DownloadTask. That task reports to progressHandler on the main looper, which updates the
 * progress ring, saves a download record when done and then opens MyDownloadActivity. onDestroy
 * cancels pending handler work and closes the record store.
 */
package com.solsatro.net.course.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solsatro.net.course.R;
import com.solsatro.net.course.api.NoticeViewApi;
import com.solsatro.net.course.bean.NoticeListEntity;
import com.solsatro.net.course.bean.OfficeEntity;
import com.solsatro.net.course.document.DownloadTask;
import com.solsatro.net.course.util.LogUtil;
import com.solsatro.net.course.util.RealmRepository;
import com.solsatro.net.course.util.TimeFormatUtil;
import com.solsatro.net.course.view.CircleProgressView;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Constant;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.DataCleanManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.SharePreUtil;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;

/**
 * 消息详情
 */

public class MessageDetailActivity extends RxAppCompatActivity {

    @BindView(R.id.iv_course_rec_back)
    ImageView iv_course_rec_back;
    @BindView(R.id.tv_title_rec)
    TextView tv_title_rec;
    @BindView(R.id.tv_small_title_rec)
    TextView tv_small_title_rec;
    @BindView(R.id.tv_title_time_rec)
    TextView tv_title_time_rec;
    @BindView(R.id.tv_message_enclosure)
    TextView tv_message_enclosure;
    @BindView(R.id.web_comment_content)
    WebView web_comment_content;
    @BindView(R.id.tv_progress_speed)
    TextView tv_progress_speed;
    @BindView(R.id.tv_progress_title)
    TextView tv_progress_title;
    @BindView(R.id.circleProgressbar)
    CircleProgressView circleProgressbar;
    @BindView(R.id.ll_pregress_container)
    LinearLayout ll_pregress_container;
    private HttpManager httpManager;
    private NoticeViewApi noticeRequest;
    /**
     * Set in downloadFile before the task starts, because the handler reads its path when the
     * download completes.
     */
    private File downloadFile;
    private String fileName;
    private String username;
    /**
     * Created only for notices with an attachment; saveDownloadRecord and onDestroy both use it.
     */
    private RealmRepository downloadDao;
    private String fileUrl;
    /**
     * Starts as "" so a failed encoding leaves an empty k parameter rather than null.
     */
    private String encodedKey;
    private String fileType;
    private DownloadTask downloadTask;

    private Handler progressHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The download thread runs on after onDestroy (the file still completes), but its
            // reports then touch no view, record or screen.
            if (isDestroyed()) {
                return;
            }
            // Codes 1, 2 and 4 are handled; any other code falls through to default and does
            // nothing.
            switch (msg.what) {
                case 1:
                    circleProgressbar.setProgress(0);
                    break;
                case 2:
                    // Code 2 serves both as progress tick and completion: once the task reports
                    // finished, the same message saves the record and hides the progress panel.
                    if (!downloadTask.isFinished()) {
                        circleProgressbar.setProgress(downloadTask.getProgress());
                        // The text reads "<downloaded>k/<formatted total>", using the task's raw
                        // downloaded size and DataCleanManager's formatting of the total.
                        tv_progress_speed.setText(downloadTask.getDownloadedSize() + "k/" + DataCleanManager.getFormatSize(downloadTask.getTotalSize()));
                        tv_progress_title.setText(fileName);
                    } else {
                        LogUtil.debug("下载完成");
                        saveDownloadRecord(downloadFile.getAbsolutePath(), fileType, fileName);
                        ll_pregress_container.setVisibility(View.GONE);
                    }
                    break;
                case 4:
                    ll_pregress_container.setVisibility(View.GONE);
                    Toast.makeText(MessageDetailActivity.this, "下载失败" ,Toast.LENGTH_LONG).show();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_rec);
        ButterKnife.bind(MessageDetailActivity.this);
        iv_course_rec_back.setOnClickListener(MessageDetailClickListener.create(this));
        httpManager = HttpManager.getInstance();
        // A missing or empty stored name becomes "", so the folder is then just "HCY".
        username = (String) SharePreUtil.getData(this, "username", "");
        if (TextUtils.isEmpty(username)) {
            username = "";
        }
        Intent intent = getIntent();
        if (intent != null) {
            NoticeListEntity.ListBean noticeListEntity = (NoticeListEntity.ListBean) intent
                    .getSerializableExtra("NoticeListEntity");
            tv_title_rec.setText(noticeListEntity.getTitle());
            noticeRequest = new NoticeViewApi(noticeListener, this, noticeListEntity.getNoticeid());
            httpManager.doHttpDeal(noticeRequest);
            tv_small_title_rec.setText(noticeListEntity.getRealname());
            // The dateline must be a numeric string; Long.parseLong throws on anything else.
            tv_title_time_rec.setText(TimeFormatUtil.formatDotDateAlt(Long.parseLong(noticeListEntity.getDateline())));
            if (!noticeListEntity.getAttid().equals("0")) {
                //如果有附件，则显示
                downloadDao = new RealmRepository(this);
                tv_message_enclosure.setText("附件：" + noticeListEntity.getAttname());
                tv_message_enclosure.setVisibility(View.VISIBLE);
                // Takes the text after the last dot: "plan.v2.docx" gives "docx". With no dot
                // lastIndexOf is -1, so the whole name is kept.
                fileType = noticeListEntity.getAttname().substring(noticeListEntity.getAttname().lastIndexOf(".") + 1);
                LogUtil.debug("*** courseType: " + fileType);
                LogUtil.debug("*** noticeListEntity.getNoticeid(): " + noticeListEntity.getNoticeid());
                String down_key = (String) SharePreUtil.getData(this, "down_key", "");
                LogUtil.debug("*** down_key --" + (TextUtils.isEmpty(down_key) ? "empty" : "present"));
                encodedKey = "";
                try {
                    encodedKey = urlEncode(down_key);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                tv_message_enclosure.setOnClickListener(MessageDetailAttachmentClickListener.create(this, noticeListEntity));
            }
            //拼装后的HTML
            String html = "<html><header>" + styleHeader + "</header>" + noticeListEntity.getMessage() + "</html>";
            web_comment_content.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
            web_comment_content.getSettings().setJavaScriptEnabled(true);
            web_comment_content.setWebViewClient(new WebPageClient());
            web_comment_content.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            web_comment_content.getSettings().setDomStorageEnabled(false);
            web_comment_content.setHorizontalScrollBarEnabled(false);
            web_comment_content.setOverScrollMode(WebView.OVER_SCROLL_NEVER);
            // 隐藏缩放控制组件
            web_comment_content.getSettings().setDisplayZoomControls(false);
        }
    }

    void onBackClicked(View view) {
        finish();
    }

    final void onAttachmentClicked(NoticeListEntity.ListBean noticeListEntity,View view) {
        LogUtil.debug("*** tv_downlaod --");
        LogUtil.debug("*** enc_down_key --" + (TextUtils.isEmpty(encodedKey) ? "empty" : "present"));
        // The notice id and encoded key go into the query string as noticeid and k.
        fileUrl = Constant.BASE_URL + "attach.html?noticeid=" + noticeListEntity.getNoticeid() + "&k=" + encodedKey;
        // Kept in a field so the progress handler can show it as the panel title.
        fileName = noticeListEntity.getAttname();
        LogUtil.debug("*** cwname --");
        downloadFile(fileUrl, fileType, noticeListEntity.getAttname());
    }

    /**
     * Returns "" for null or empty input. Otherwise it re-reads the default-charset bytes as UTF-8
     * and percent-encodes them, for example "a b+c" becomes "a+b%2Bc". Any exception is logged and
     * "" is returned.
     */
    public static String urlEncode(String value) {
        String strRet = "";
        if (value == null || value.equals("")) {
            LogUtil.info("toURLEncoded error:" + value);
            return strRet;
        }
        try {
            String temp = new String(value.getBytes(), "UTF-8");
            strRet = URLEncoder.encode(temp, "UTF-8");
        } catch (Exception e) {
            LogUtil.error("toURLEncoded error:" + value, e);
        }
        return strRet;
    }

    private void downloadFile(String fileUrl, String courseType, String fileName) {
        LogUtil.debug("*** downLoadDoc --");
        // The folder is named per user, under external storage when it is mounted, otherwise under
        // the app cache.
        String FileDir = "HCY" + username;
        File destDir;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            destDir = new File(Environment.getExternalStorageDirectory(), FileDir);
        } else {
            // 如果没有sdcard空间,用这个私有目录;这个目录在APP被卸载时,会被清空
            destDir = new File(getCacheDir(), FileDir);
        }

        // mkdir makes one level only; the parent, external storage or the cache dir, is expected
        // to exist.
        if (!destDir.exists())
            destDir.mkdir();
        //生成文件保存位置
        File targetFile = new File(destDir, fileName);
        // The attachment name can contain path parts, so the resolved file must still sit inside
        // the folder; otherwise the download stops with a failure toast.
        if (!isInsideDir(destDir, targetFile)) {
            Toast.makeText(MessageDetailActivity.this, "下载失败", Toast.LENGTH_LONG).show();
            LogUtil.info("==== 下载失败 ====");
            return;
        }
        downloadFile = targetFile;
        // A failure to create the file is only printed; the task still starts with that path.
        if (!downloadFile.exists()) {
            try {
                downloadFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        LogUtil.debug("*** filepath: " + downloadFile);

        try {
            // The panel is shown before the task starts, and the handler hides it on completion or
            // on code 4.
            ll_pregress_container.setVisibility(View.VISIBLE);
            downloadTask = new DownloadTask(progressHandler, fileUrl, downloadFile.getAbsolutePath(), fileName);
            downloadTask.start();
            LogUtil.info("==== filePath: " + downloadFile);
        } catch (Exception e) {
            e.printStackTrace();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(MessageDetailActivity.this, "下载失败", Toast.LENGTH_LONG).show();
                }
            });
            LogUtil.info("==== 下载失败 ====");
        }
    }


    /**
     * Adds a trailing separator before the prefix test so a sibling folder such as "HCYbob2" does
     * not pass as inside "HCYbob". Canonical paths resolve "..", and any IOException counts as
     * outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    // 下载完成后保存下载记录
    private void saveDownloadRecord(String filePath, String courseType, String fileName) {
        OfficeEntity entity = new OfficeEntity();
        entity.setName(filePath);
        entity.setAge(courseType);
        entity.setCwname(fileName);
        // Seconds, not milliseconds, despite the setter name; the same value feeds the id.
        long timeSeconds = System.currentTimeMillis() / 1000;
        entity.setSaveTimeMillimis(timeSeconds + "");
        // The id is these seconds minus a fixed offset, so two saves in the same second share an
        // id.
        int saveId = (int) (timeSeconds - 1505002012);
        entity.setId(saveId + "");
        entity.setUsername(username);

        // A record is stored only when neither that id nor that file path is present yet. The
        // success toast below shows either way.
        if (!downloadDao.hasHistory(saveId + "") && !downloadDao.hasOfficeName(filePath)) {
            downloadDao.saveOffice(entity);
        }

        Toast.makeText(MessageDetailActivity.this, "下载成功", Toast.LENGTH_LONG).show();
        // Posted on progressHandler so that removeCallbacksAndMessages in onDestroy also cancels
        // this delayed jump if the screen closes within the second.
        progressHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(MessageDetailActivity.this, MyDownloadActivity.class));
            }
        }, 1000);
    }

    String  styleHeader = "<style type=\"text/css\">body {word-wrap:break-word;}</style>";

    /**
     * The view request's reply is only logged; errors print the stack and leave the screen
     * unchanged.
     */
    HttpOnNextListener noticeListener = new HttpOnNextListener<Object>() {
        @Override
        public void onNext(Object o) {
            LogUtil.info("=====noticeView success=====");
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            e.printStackTrace();
        }
    };


    class WebPageClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            injectImageStyle();
        }

        /**
         * Returning true after loadUrl keeps followed links inside this WebView instead of handing
         * them to another app.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

    /**
     * Runs after each page finishes and caps every img at the page width with auto height. It
     * depends on JavaScript being enabled in onCreate.
     */
    private void injectImageStyle() {
        web_comment_content.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{" +
                "var img = objs[i];       " +
                "img.style.maxWidth = '100%'; img.style.height = 'auto';  " +
                "}" +
                "})()");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears pending progress messages and the delayed download-list launch.
        if (progressHandler != null) progressHandler.removeCallbacksAndMessages(null);
        // Only a notice with an attachment opens the store.
        if (downloadDao != null) {
            downloadDao.close();
        }
    }

}
