package com.solsatro.net.course.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsatro.net.course.R;

public class EditPersonNameActivity extends AppCompatActivity {

    @BindView(R.id.iv_person_back)
    TextView ivPersonBack;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_person_complete)
    TextView tvPersonComplete;
    @BindView(R.id.et_person_name)
    EditText etPersonName;
    @BindView(R.id.iv_person_cancle)
    ImageView ivPersonCancle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_person_info);
        ButterKnife.bind(this);

    }


    @OnClick({R.id.ll_back, R.id.tv_person_complete, R.id.iv_person_cancle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                // No result is set here, so the caller gets the default cancelled result and keeps
                // the old name.
                this.finish();
                break;
            case R.id.tv_person_complete://设置完成
                // Because of the trim, input made only of spaces counts as empty, so it shows the
                // prompt instead of returning.
                String name = etPersonName.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    Toast.makeText(this, "请输入要修改的名字", Toast.LENGTH_LONG).show();
                } else {
                    setResult(RESULT_OK, new Intent().putExtra("changed_name", name));
                    finish();
                }
                break;
            case R.id.iv_person_cancle://将输入框设置为空

                // Only empties the field; the activity stays open.
                etPersonName.setText("");

                break;
            default:
                break;
        }
    }
}
