package com.solsatro.net.course.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsatro.net.course.R;

public class EditPersonSexActivity extends AppCompatActivity {

    @BindView(R.id.iv_person_back)
    ImageView ivPersonBack;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_person_complete)
    TextView tvPersonComplete;
    @BindView(R.id.iv_person_choosed_man)
    ImageView ivPersonChoosedMan;
    @BindView(R.id.ll_person_choosed_man)
    RelativeLayout llPersonChoosedMan;
    @BindView(R.id.iv_person_choosed_women)
    ImageView ivPersonChoosedWomen;
    @BindView(R.id.ll_person_choosed_women)
    RelativeLayout llPersonChoosedWomen;
    /**
     * Value returned to the caller. It stays "0" when the activity has no intent.
     */
    private String sex = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_person_sex);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent != null) {
            sex = intent.getStringExtra("sex");
            // Only "1" marks the women row; any other value, such as "0", marks the man row.
            if(sex.equals("1")){
                ivPersonChoosedWomen.setVisibility(View.VISIBLE);
            }else {
                ivPersonChoosedMan.setVisibility(View.VISIBLE);
            }

        }


    }


    @OnClick({R.id.ll_back, R.id.tv_person_complete,  R.id.ll_person_choosed_man, R.id.ll_person_choosed_women})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                // Back sets no result, so the caller sees the default cancelled result and keeps
                // its value.
                this.finish();
                break;
            case R.id.tv_person_complete:
                // Returns the value read in onCreate, with no change made by the user.
                setResult(RESULT_OK,new Intent().putExtra("sex",sex));
                finish();
                break;
            case R.id.ll_person_choosed_man:
                // Choosing a row both sets and returns the value, so no separate tap on done is
                // needed.
                sex = "0";
                ivPersonChoosedMan.setVisibility(View.VISIBLE);
                ivPersonChoosedWomen.setVisibility(View.GONE);
                setResult(RESULT_OK,new Intent().putExtra("sex",sex));
                finish();
                break;
            case R.id.ll_person_choosed_women:
                sex = "1";
                ivPersonChoosedMan.setVisibility(View.GONE);
                ivPersonChoosedWomen.setVisibility(View.VISIBLE);
                setResult(RESULT_OK,new Intent().putExtra("sex",sex));
                finish();
                break;
            default:
                break;
        }
    }
}
