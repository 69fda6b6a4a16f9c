/*
 * Shows one note passed in the intent as a serializable "noteListEntity": its title, date, cover
 * image and HTML body. The body is wrapped with CSS that wraps long words and loaded into a
 * WebView. After each page finishes, injected JavaScript scales the images to the view width. The
 * cover placeholder is chosen from the extension of the note's cwurl. Another button opens the
 * course detail for the note's cwid.
 */
package com.solsatro.net.course.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.solsatro.net.course.R;
import com.solsatro.net.course.bean.NoteListEntity;
import com.solsatro.net.course.util.LogUtil;
import com.solsatro.net.course.util.TimeFormatUtil;

public class MyNoteActivity extends AppCompatActivity {

    @BindView(R.id.iv_course_rec_back)
    ImageView ivCourseRecBack;
    @BindView(R.id.tv_note_deadtime)
    TextView tvNoteDeadtime;
    @BindView(R.id.iv_course_teacher)
    TextView ivCourseTeacher;
    @BindView(R.id.iv_course_item_content)
    TextView ivCourseItemContent;
    @BindView(R.id.web_note_content)
    WebView web_note_content;
    @BindView(R.id.iv_course_item)
    ImageView ivCourseItem;
    @BindView(R.id.iv_course_item_name)
    ImageView ivCourseItemName;
    private NoteListEntity.ListBean note;
    private Intent intent;
    /**
     * CSS that breaks long words so the text stays within the WebView's width.
     */
    String style="<style type=\"text/css\">body {word-wrap:break-word;}</style>";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_note);
        ButterKnife.bind(this);
        intent=getIntent();
        if(null!=intent){
            // The rest of this block reads note directly, so the extra must be present.
            note= (NoteListEntity.ListBean) intent.getSerializableExtra("noteListEntity");
            ivCourseTeacher.setText(note.getTitle());
            // The timestamp is parsed as a long, and the same value fills both date views.
            ivCourseItemContent.setText(TimeFormatUtil.formatDotDate(Long.parseLong(note.getFdateline())));
            String logoImg= note.getLogo();
            String imgType=note.getCwurl();
            // Keeps the text after the last dot, so "files/lesson.pdf" gives "pdf". With no dot,
            // lastIndexOf returns -1, the whole string is kept, and the cover falls to the default
            // placeholder.
            imgType=imgType.substring(imgType.lastIndexOf(".")+1);
            loadCover(ivCourseItem,logoImg,imgType);
            tvNoteDeadtime.setText(TimeFormatUtil.formatDotDate(Long.parseLong(note.getFdateline())));
            String data="<html><header>"+style+"</header>"+note.getFtext()+"</html>";
            // A null base URL loads the markup as about:blank.
            web_note_content.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
            WebSettings settings = web_note_content.getSettings();
            // JavaScript must be enabled for the javascript: URL in injectImageScaling to run.
            settings.setJavaScriptEnabled(true);
            NoteWebViewClient webViewClient = new NoteWebViewClient();
            web_note_content.setWebViewClient(webViewClient);
            ivCourseItemName.setOnClickListener(this::openCourseDetail);
        }
        ivCourseRecBack.setOnClickListener(this::onBackClick);
    }
    /**
     * Reuses the intent field and passes the note's cwid together with display_note set to 1.
     */
    final void openCourseDetail(View view) {//课程详情
        intent=new Intent(this,CourseDetailActivity.class);
        intent.putExtra("cwid",note.getCwid());
        intent.putExtra("display_note",1);
        LogUtil.info("--cwid favoriteCourse: "+note.getCwid());
        startActivity(intent);
    }
    final void onBackClick(View view) {
        finish();
    }
    /**
     * Scales images after every load and keeps followed links inside this WebView.
     */
    class NoteWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Runs after the page has loaded, when its img elements exist in the document.
            injectImageScaling();//通过JS调整图片宽度
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Loads the link in this same view. Returning true marks the URL as handled, and the
            // new page is then scaled again in onPageFinished.
            view.loadUrl(url);
            return true;
        }
    }

    /**
     * Sets max-width 100% and height auto on every img, so wide images shrink to the view width
     * while keeping their aspect ratio.
     */
    private void injectImageScaling() {
        //JS注入
        web_note_content.loadUrl("javascript:(function(){var objs = document.getElementsByTagName('img'); for(var i=0;i<objs.length;i++)  {var img = objs[i];       img.style.maxWidth = '100%'; img.style.height = 'auto';  }})()");

    }
    /**
     * The type only picks the placeholder drawable, and only when logoUrl is empty. For example,
     * an empty logo with "pptx" shows the ppt icon. A non-empty logo always uses the generic cover
     * placeholder, and unknown types get that placeholder too.
     */
    private void loadCover(ImageView mCover, String logoUrl, String cwType){
        if(TextUtils.isEmpty(logoUrl)) {
            if("mp3".equals(cwType)){
                Glide.with(this).load(logoUrl).crossFade().placeholder(R.drawable.mp3_default_icon).into(mCover);
            }
            else if("doc".equals(cwType)||"docx".equals(cwType)||"wps".equals(cwType)){
                Glide.with(this).load(logoUrl).crossFade().placeholder(R.drawable.word_default_icon).into(mCover);
            }
            else if("pdf".equals(cwType)){
                Glide.with(this).load(logoUrl).crossFade().placeholder(R.drawable.pdf_default_icon).into(mCover);
            }
            else if("ppt".equals(cwType)||"pptx".equals(cwType)){
                Glide.with(this).load(logoUrl).crossFade().placeholder(R.drawable.ppt_default_icon).into(mCover);
            }
            else if("excel".equals(cwType)||"xls".equals(cwType)){
                Glide.with(this).load(logoUrl).crossFade().placeholder(R.drawable.exe_default_icon).into(mCover);
            }
            else if("jpg".equals(cwType)||"jpeg".equals(cwType)||"png".equals(cwType)||"gif".equals(cwType)){
                Glide.with(this).load(logoUrl).crossFade().placeholder(R.drawable.no_couurse_cover_default_icon).into(mCover);
            }
            else{
                Glide.with(this).load(logoUrl).crossFade().placeholder(R.drawable.no_couurse_cover_default_icon).into(mCover);
            }
        }else{
            Glide.with(this).load(logoUrl).crossFade().placeholder(R.drawable.no_couurse_cover_default_icon).into(mCover);
        }
    }

}
