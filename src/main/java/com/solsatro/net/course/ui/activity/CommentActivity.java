/*
 * Hosts a rich-text editor used either to write a comment or, for any other "type" extra, to edit
 * a note preloaded from "ftext". Each text change is kept in noteStr, and the confirm icon returns
 * noteStr as a RESULT_OK extra. The back icon asks for confirmation; confirming clears noteStr and
 * finishes without a result.
 */
package com.solsatro.net.course.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsatro.net.course.R;
import com.solsatro.net.course.util.LogUtil;
import com.solsatro.net.course.view.TwoButtonDialog;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;

import jp.wasabeef.richeditor.RichEditor;

public class CommentActivity extends RxAppCompatActivity {


    @BindView(R.id.iv_course_rec_back)
    ImageView ivCourseRecBack;
    @BindView(R.id.tv_course_rec_title)
    TextView tvCourseRecTitle;
    @BindView(R.id.iv_comnent_certain)
    ImageView ivComnentCertain;
    @BindView(R.id.re_comment_content)
    RichEditor re_comment_content;
    private HttpManager httpManager;

    private String courseWareId;
    /**
     * Holds the latest text from the editor's change listener and is the only content returned to
     * the caller; it starts empty.
     */
    private String noteStr = "";
    private String openType = "";
    /**
     * Set only in note-edit mode, from the "ftext" extra.
     */
    private String initialHtml = "";
    String editorStyle = "<style type=\"text/css\">body {word-wrap:break-word;}</style>";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        ButterKnife.bind(this);
        httpManager = HttpManager.getInstance();
        Intent intent = getIntent();
        if (intent != null) {
            openType = intent.getStringExtra("type");
            courseWareId = intent.getStringExtra("cwid");
            LogUtil.log("type: " + openType);
            // Any type other than "comment" switches the screen to note editing: it changes the
            // title and loads the existing HTML.
            if (!openType.equals("comment")) {
                tvCourseRecTitle.setText("编辑笔记");
                //编辑笔记
                initialHtml = intent.getStringExtra("ftext");
            }
        }

        re_comment_content.setEditorWidth(200);
        re_comment_content.setEditorFontSize(14);
        re_comment_content.setPadding(10, 10, 10, 10);
        // An empty editor shows the placeholder, otherwise the existing note HTML is loaded.
        if (TextUtils.isEmpty(initialHtml)) {
            re_comment_content.setPlaceholder("请输入您想输入的内容......");
        } else {
            re_comment_content.setHtml(initialHtml);
        }

        LogUtil.d("ftext: " + initialHtml);

        re_comment_content.setOnTextChangeListener(text -> setNoteStr(text));
    }

    void setNoteStr(String text) {
        noteStr = text;
        LogUtil.log("noteStr:" + noteStr);
        // Shows the placeholder again once the user clears all text.
        if (TextUtils.isEmpty(noteStr)) {
            re_comment_content.setPlaceholder("请输入您想输入的内容......");
        }
    }

    @OnClick({R.id.iv_course_rec_back, R.id.iv_comnent_certain})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_course_rec_back:
                showExitConfirm();
                break;
            case R.id.iv_comnent_certain:
                String html = re_comment_content.getHtml();
                LogUtil.d("html: " + html);
                LogUtil.d("noteStr:" + noteStr);
                // Counts as empty only when both noteStr and the editor HTML are empty; the result
                // still carries noteStr, not html.
                if (TextUtils.isEmpty(noteStr) && TextUtils.isEmpty(html)) {
                    Toast.makeText(this, "编辑内容为空", Toast.LENGTH_LONG).show();
                    return;
                } else {
                    LogUtil.log("iv_comnent_certain");
                    // The caller reads the text from the "noteStr" extra.
                    setResult(RESULT_OK, new Intent().putExtra("noteStr", noteStr));
                    finish();
                }
                break;
        }
    }

    private void showExitConfirm() {
        TwoButtonDialog dialog = new TwoButtonDialog(this);
        dialog.builder().setMessage("退出此次编辑？")
                .setPositiveButton("确认", this::discardEdit)
                .setNegativeButton("取消", CommentActivity::onNoopClick)
                .show();
    }

    /**
     * Finishes without calling setResult, so the caller gets Android's default RESULT_CANCELED.
     */
    final void discardEdit(View view) {
        noteStr = "";
        finish();
    }

    /**
     * Does nothing; the cancel button only leaves the user in the editor.
     */
    static void onNoopClick(View view) {
    }
}
