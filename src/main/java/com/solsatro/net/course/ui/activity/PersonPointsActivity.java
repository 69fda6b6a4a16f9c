/*
 * Shows a shorter credit summary. onCreate binds the layout through ButterKnife, reads the avatar
 * source from the launching intent and sends a single credit request through HttpManager. On
 * success the listener fills points, rank, sign days and the user's circle-cropped avatar. When
 * the rank list is non-empty, it also fills the credit and avatar of that list's first entry. On
 * failure it only logs.
 */
package com.solsatro.net.course.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.solsatro.net.course.R;
import com.solsatro.net.course.api.CreditInfoApi;
import com.solsatro.net.course.bean.CreditInfoEntity;
import com.solsatro.net.course.util.LogUtil;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

public class PersonPointsActivity extends RxAppCompatActivity {

    @BindView(R.id.iv_person_back)
    ImageView ivPersonBack;
    @BindView(R.id.tv_person_ponits)
    TextView tvPersonPonits;
    @BindView(R.id.tv_sign_days)
    TextView tvSignDays;
    @BindView(R.id.tv_learned_course)
    TextView tvLearnedCourse;
    @BindView(R.id.tv_exam_num)
    TextView tvExamNum;
    @BindView(R.id.tv_test_num)
    TextView tvTestNum;
    @BindView(R.id.tv_myrank)
    TextView tvMyrank;
    @BindView(R.id.iv_user_face)
    ImageView ivUserFace;
    @BindView(R.id.tv_user_credit)
    TextView tvUserCredit;
    @BindView(R.id.iv_top_face)
    ImageView ivTopFace;
    @BindView(R.id.tv_top_credit)
    TextView tvTopCredit;

    /**
     * Filled from intent extras in onCreate. userFace feeds the avatar load in the credit listener
     * and stays null when the extra is missing.
     */
    private String realname, userFace;
    private HttpManager httpManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_points);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent != null) {
            realname = intent.getStringExtra("realname");
            userFace = intent.getStringExtra("face");
        }

        httpManager = HttpManager.getInstance();
        CreditInfoApi creditInfoApi = new CreditInfoApi(creditInfoListener, this);
        httpManager.doHttpDeal(creditInfoApi);
    }


    /**
     * Writes only views bound by ButterKnife, so it depends on the bind in onCreate having run
     * before the request is sent.
     */
    HttpOnNextListener creditInfoListener = new HttpOnNextListener() {
        @Override
        public void onNext(Object o) {
            showCreditInfo((CreditInfoEntity) o);
        }

        public void showCreditInfo(CreditInfoEntity entity) {
            LogUtil.log(" --jwt: ");

            tvPersonPonits.setText(entity.getCredit() + "");
            tvMyrank.setText(entity.getMyrank() + "");
            // Sign days get a day-unit character appended, unlike the other counts, which are
            // shown as bare numbers.
            tvSignDays.setText(entity.getSign_count() + "天");
            tvUserCredit.setText(entity.getCredit() + "");
            Glide.with(PersonPointsActivity.this).load(userFace)
                    .crossFade()
                    .bitmapTransform(new com.bumptech.glide.load.Transformation[]{new jp.wasabeef.glide.transformations.CropCircleTransformation(PersonPointsActivity.this)})
                    .placeholder(R.drawable.default_portrait_icon)
                    .into(ivUserFace);
            // Only the first entry of the rank list is read, and it fills the top views. A null or
            // empty list leaves ivTopFace and tvTopCredit untouched.
            if (entity.getRank() != null && entity.getRank().size() > 0) {
                tvTopCredit.setText(entity.getRank().get(0).getCredit());
                // The later crossFade(1000) call gives this image a 1000 ms fade.
                Glide.with(PersonPointsActivity.this).load(entity.getRank().get(0).getFace())
                        .crossFade()
                        .bitmapTransform(new com.bumptech.glide.load.Transformation[]{new jp.wasabeef.glide.transformations.CropCircleTransformation(PersonPointsActivity.this)})
                        .crossFade(1000)
                        .placeholder(R.drawable.default_portrait_icon)
                        .into(ivTopFace);
            }

        }


        // A failure is only printed; no view changes.
        @Override
        public void onError(Throwable e) {
            super.onError(e);
            e.printStackTrace();
        }

    };
}
