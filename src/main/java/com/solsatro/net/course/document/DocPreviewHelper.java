/*
 * Drives a course-document card: the constructor chooses an icon and which preview and download
 * buttons stay visible from the file type and a conversion flag, then wires both buttons through
 * two small listener classes back to onPreviewClick and onDownloadClick. Preview opens a viewer
 * activity with type, cwid and livekey. Download builds a per-user folder, checks that the target
 * file stays inside it, and starts a DownloadTask that reports back through a main-thread handler.
 * That handler updates the progress panel and, on completion, saves a record to the Realm
 * repository and opens the downloads screen.
 */
package com.solsatro.net.course.document;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solsatro.net.course.R;
import com.solsatro.net.course.bean.OfficeEntity;
import com.solsatro.net.course.util.LogUtil;
import com.solsatro.net.course.util.RealmRepository;
import com.solsatro.net.course.ui.activity.DisplayWordkActivity;
import com.solsatro.net.course.ui.activity.MyDownloadActivity;
import com.solsatro.net.course.view.CircleProgressView;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.DataCleanManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.SharePreUtil;

import java.io.File;
import java.io.IOException;

/**
 * 生成文档预览
 */
public class DocPreviewHelper {

    private ImageView iconView;
    private TextView previewButton, downloadButton;
    private String type, cwid, livekey, cwname, username, downloadUrl;
    private Context context;

    /**
     * Main-looper handler passed to each DownloadTask; its message codes drive the progress panel,
     * completion and failure, so all view updates run on the UI thread.
     */
    private Handler handler;
    private DownloadTask downloadTask;
    /**
     * Target file of the current download, set by startDownload and read by the handler on
     * completion, so a completion message depends on startDownload having run first.
     */
    private File downloadedFile;
    private LinearLayout downloadLayout;
    private CircleProgressView progressView;
    private TextView courseNameView, progressText;
    private RealmRepository officeDao;


    public DocPreviewHelper(Context context,
                            String type,
                            LinearLayout layout,
                            String downLoadUrl,
                            String cwid,
                            String livekey,
                            String isPreView,
                            String cwname,
                            LinearLayout mDownloadLayout,
                            CircleProgressView progressView,
                            TextView tvCourseName,
                            TextView tvProgress
    ) {
        this.livekey = "";
        downloadTask = null;
        // Code 1 resets the progress ring, 2 is a progress tick that also detects completion, 3 is
        // ignored, and 4 hides the panel and shows a failure toast.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        progressView.setProgress(0);
                        break;
                    case 2:
                        // Each tick checks the current task: while it is running, the percentage,
                        // sizes and course name are copied into the panel; once it has finished,
                        // the record is stored and the panel is hidden, so no separate completion
                        // code is needed.
                        if (!downloadTask.isFinished()) {
                            progressView.setProgress(downloadTask.getProgress());
                            progressText.setText(downloadTask.getDownloadedSize() + "k/" + DataCleanManager.getFormatSize(downloadTask.getTotalSize()));
                            courseNameView.setText(DocPreviewHelper.this.cwname);
                        } else {
                            LogUtil.info("下载完成");
                            recordDownload(downloadedFile.getAbsolutePath(), DocPreviewHelper.this.type, DocPreviewHelper.this.cwid, DocPreviewHelper.this.livekey, DocPreviewHelper.this.cwname);
                            downloadLayout.setVisibility(View.GONE);
                        }
                        break;
                    case 3:
                        break;
                    case 4:
                        downloadLayout.setVisibility(View.GONE);
                        Toast.makeText(DocPreviewHelper.this.context, "下载失败", Toast.LENGTH_LONG).show();
                        break;
                }
                super.handleMessage(msg);
            }
        };
        // Falls back to an empty username when none is stored; the username names the download
        // folder and is saved with each record.
        username = (String) SharePreUtil.getData(context, "username", "");
        if (TextUtils.isEmpty(username)) {
            username = "";
        }
        officeDao = new RealmRepository(context);
        this.type = type;
        this.context = context;
        this.cwid = cwid;
        this.livekey = livekey;
        this.downloadUrl = downLoadUrl;
        this.cwname = cwname;
        this.downloadLayout = mDownloadLayout;
        this.progressView = progressView;
        this.courseNameView = tvCourseName;
        this.progressText = tvProgress;
        LogUtil.debug("downLoadUrl========:" + downLoadUrl);
        LogUtil.debug("type========:" + type);
        LogUtil.debug("cwid========:" + cwid);
        LogUtil.debug("cwname========:" + cwname);
        LogUtil.debug("isPreView========:" + isPreView);

        // The three views are looked up in the given layout before bindListeners runs, because
        // bindListeners dereferences both buttons.
        iconView = (ImageView) layout.findViewById(R.id.iv_show_doc);
        previewButton = (TextView) layout.findViewById(R.id.tv_preview);
        downloadButton = (TextView) layout.findViewById(R.id.tv_downlaod);
        /** 绑定监听 **/
        bindListeners();

        /** 文档名称图标设置 **/
        if ("".equals(type)) {
            iconView.setImageResource(R.drawable.no_course_bg);
            previewButton.setVisibility(View.GONE);
            downloadButton.setVisibility(View.GONE);
            return;
        }
        if ("swf".equals(type) || "ebhp".equals(type) || "zip".equals(type) || "rar".equals(type)
                || "7z".equals(type)) {
            iconView.setImageResource(R.drawable.not_support_z);
            iconView.setBackgroundColor(Color.parseColor("#2783ea"));
            previewButton.setVisibility(View.GONE);
            downloadButton.setBackgroundColor(Color.parseColor("#2783ea"));
            downloadButton.setTextColor(Color.parseColor("#ffffff"));
            return;
        }
        if ("wps".equals(type)) {
            iconView.setImageResource(R.drawable.word_default_icon);
            iconView.setBackgroundColor(Color.parseColor("#2783ea"));
            previewButton.setVisibility(View.GONE);
            downloadButton.setTextColor(Color.parseColor("#ffffff"));
            downloadButton.setBackgroundColor(Color.parseColor("#2783ea"));
            return;
        }
        if ("excel".equals(type) || "xls".equals(type) || ("xlsx").equals(type)) {
            iconView.setImageResource(R.drawable.exe_default_icon);
            iconView.setBackgroundColor(Color.parseColor("#2783ea"));
            previewButton.setVisibility(View.GONE);
            downloadButton.setTextColor(Color.parseColor("#ffffff"));
            downloadButton.setBackgroundColor(Color.parseColor("#2783ea"));
            return;
        }

        if ("pdf".equals(type)) {
            iconView.setImageResource(R.drawable.pdf_default_icon);
            iconView.setBackgroundColor(Color.parseColor("#2783ea"));
            return;
        }
        // Every other type depends on the conversion flag, and only the exact string "1" counts as
        // converted. Converted ppt and doc files keep both buttons, other converted types keep
        // only download, and unconverted files hide both buttons and show the transcoding icon.
        if (!TextUtils.isEmpty(isPreView) && isPreView.equals("1")) { // 转PDF成功
            LogUtil.info("*** 转pdf成功..");
            iconView.setEnabled(true);
            if ("ppt".equals(type) || ("pptx").equals(type)) {
                iconView.setImageResource(R.drawable.ppt_default_icon);
                iconView.setBackgroundColor(Color.parseColor("#2783ea"));
            } else if ("doc".equals(type) || ("docx").equals(type)) {
                iconView.setImageResource(R.drawable.word_default_icon);
                iconView.setBackgroundColor(Color.parseColor("#2783ea"));
            } else {
                iconView.setImageResource(R.drawable.not_support_z);
                previewButton.setVisibility(View.GONE);
                iconView.setBackgroundColor(Color.parseColor("#2783ea"));
                downloadButton.setBackgroundColor(Color.parseColor("#2783ea"));
                downloadButton.setTextColor(Color.parseColor("#ffffff"));
            }
        } else { // 尚未转PDF
            LogUtil.info("*** else..");
            previewButton.setVisibility(View.GONE);
            downloadButton.setVisibility(View.GONE);
            iconView.setImageResource(R.drawable.transe_coding_icon_pdf);
        }
    }

    /**
     * 绑定监听
     */
    private void bindListeners() {
        previewButton.setOnClickListener(PreviewClickListener.create(this));
        downloadButton.setOnClickListener(DownloadClickListener.create(this));
    }

    /**
     * Exceptions from building or launching the viewer intent are logged and swallowed, so a
     * failed launch leaves the card as it was.
     */
    final void onPreviewClick(View v) {
        try {
            LogUtil.info("*** initListener --");
            openPreviewActivity();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    final void onDownloadClick(View v) {
        LogUtil.info("*** tv_downlaod --");
        // Passes the stored fields through; the folder name is built from the username field
        // inside startDownload, not from these arguments.
        startDownload(downloadUrl, type, cwid, livekey, cwname);
    }

    /**
     * 打开预览
     */
    private void openPreviewActivity() {
        // The viewer receives only type, cwid and livekey; the download URL and course name are
        // not passed.
        Intent intent = new Intent(context, DisplayWordkActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("cwid", cwid);
        bundle.putString("livekey", livekey);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    /**
     * 开始下载
     */
    private void startDownload(String downLoadUrl, String type, String cwid, String livekey, String cwname) {
        LogUtil.info("*** downLoadDoc --");
        // The folder name is "HCY" plus the username, so user "bob" gives HCYbob. It goes under
        // external storage when that is mounted and under the app cache directory otherwise.
        String path = "HCY" + username;
        File dicFile;
        // getExternalStorageDirectory()：获取的是根目录mnt/sdcard/
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            dicFile = new File(Environment.getExternalStorageDirectory(), path);
        } else {
            // getCacheDir()：缓存目录
            dicFile = new File(iconView.getContext().getCacheDir(), path);
        }
        // mkdir creates only this single level, and its result is not checked.
        if (!dicFile.exists()) { // 如果dicFile不存在
            dicFile.mkdir();
        }
        // The course name becomes the file name, so it must pass the containment check below
        // before any file is created.
        downloadedFile = new File(dicFile,cwname);
        if (!isInsideFolder(dicFile, downloadedFile)) {
            Toast.makeText(context, "下载失败", Toast.LENGTH_LONG).show();
            LogUtil.debug("==== 下载失败 ====");
            return;
        }
        // An existing file with the same name is reused. If creating a new file fails, the error
        // is only logged and the download still starts.
        if (!downloadedFile.exists()) {
            try {
                downloadedFile.createNewFile();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
        LogUtil.info("*** filepath: " + downloadedFile);
        // The panel is shown before the task starts, so the first progress message has a visible
        // place to draw.
        downloadLayout.setVisibility(View.VISIBLE);
        try {
            // The task receives the main-thread handler and the absolute path. downloadTask is
            // replaced on every click, and the handler always reads whichever task is current.
            downloadTask = new DownloadTask(handler, downLoadUrl,
                    downloadedFile.getAbsolutePath(), cwname);
            downloadTask.start();
            LogUtil.debug("==== filePath: " + downloadedFile);
        } catch (Exception e) {
            e.printStackTrace();
            ((Activity) context).runOnUiThread(new Runnable() { // 执行在主线程
                @Override
                public void run() {
                    Toast.makeText(context, "下载失败", Toast.LENGTH_LONG).show();
                }
            });
            LogUtil.debug("==== 下载失败 ====");
        }
    }


    /**
     * Both paths are made canonical, so ".", ".." and symlinks are resolved before comparing. The
     * trailing separator stops a sibling such as HCYbob2 from matching the base HCYbob. For
     * example, base /sdcard/HCYbob with name "../x" resolves to /sdcard/x and is rejected. Any
     * IOException counts as outside the folder.
     */
    private static boolean isInsideFolder(File folder, File file) {
        try {
            String base = folder.getCanonicalPath();
            String target = file.getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }


    /**
     * 存下载信息
     */
    private void recordDownload(String name, String age, String cwid, String livekey, String cwname) {
        OfficeEntity office = new OfficeEntity();
        office.setName(name);
        // The second parameter carries the document type from the handler, and it is stored
        // through setAge.
        office.setAge(age);
        office.setCwid(cwid);
        office.setLivekey(livekey);
        office.setCwname(cwname);
        long currentTimeStamp = System.currentTimeMillis() / 1000;
        office.setSaveTimeMillimis(currentTimeStamp + "");
        // The id is seconds since the epoch minus a fixed offset, cast to int; a timestamp of
        // 1505002112 gives id 100.
        int id = (int) (currentTimeStamp - 1505002012L);
        office.setId(id + "");
        office.setUsername(username);
        // The record is saved only when neither this id nor this file path is already stored, but
        // the success toast and the navigation below happen in both cases.
        if (!officeDao.hasHistory(id + "") && !officeDao.hasOfficeName(name)) {
            officeDao.saveOffice(office);
        }
        Toast.makeText(context, "下载成功", Toast.LENGTH_LONG).show();
        // The downloads screen opens one second later on the main looper, after the success toast
        // has been shown.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(context,
                        MyDownloadActivity.class);
                context.startActivity(intent);
            }
        }, 1000);
    }

}
