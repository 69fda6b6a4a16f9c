/*
 * Reads the three extras in onCreate, shows the type as the title and cwname as the document name,
 * and keeps type and path for the click handler. onViewClicked closes the screen when the back row
 * is clicked; for the button, it builds an ACTION_VIEW intent and looks up the MIME type by using
 * type as a file extension. Nothing here registers onViewClicked as a listener, so the layout or a
 * caller must attach it to ll_back and bt_document_download.
 */
package com.solsatro.net.course.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solsatro.net.course.R;

import java.io.File;

/**
 * Shows a downloaded document (its type and name, from the extras type, path and cwname) and
 * opens the file with another app.
 */
public class OpenThirdPartyActivity extends AppCompatActivity {

    @BindView(R.id.iv_course_rec_back)
    ImageView ivCourseRecBack;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_course_rec_title)
    TextView tvCourseRecTitle;
    @BindView(R.id.iv_document_type)
    ImageView ivDocumentType;
    @BindView(R.id.tv_document_name)
    TextView tvDocumentName;
    @BindView(R.id.bt_document_download)
    Button btDocumentDownload;

    private String type;
    private String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_third_party);
        // Binding must come after setContentView, because the bound views are looked up in that
        // layout.
        ButterKnife.bind(this);
        // Each getStringExtra returns null when its extra is absent; type must be a bare extension
        // such as "pdf" for the MIME lookup to match.
        type = getIntent().getStringExtra("type");
        path = getIntent().getStringExtra("path");
        tvCourseRecTitle.setText(type);
        tvDocumentName.setText(getIntent().getStringExtra("cwname"));
    }

    public void onViewClicked(View view) {
        // Any view id other than the two handled here falls to default and does nothing.
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.bt_document_download:
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Uri.fromFile gives a file URI for path; the MIME lookup returns null for an
                // extension it does not know, and the intent then carries no type.
                intent.setDataAndType(Uri.fromFile(new File(path)),
                        MimeTypeMap.getSingleton().getMimeTypeFromExtension(type));
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
