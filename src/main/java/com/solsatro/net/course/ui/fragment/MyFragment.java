/*
 * Shows the signed-in user's profile screen: avatar, name, points, signature, finished-course
 * count, sign-in state and the number of wrong answers. Each onResume sends three requests
 * (profile, sign status, wrong-answer count) through the shared httpManager. Their listeners write
 * into the bound views and into the fields userInfo, hasWrongBooks and signedStatus, which onClick
 * later reads when it opens other screens. A sign-in tap first re-checks the status and posts a
 * sign-in only if the server reports none; a successful sign-in refreshes the status and the
 * points. A receiver registered in onCreate and unregistered in onDestroy refetches the
 * wrong-answer count whenever another screen broadcasts the update action.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.solsatro.net.course.R;
import com.solsatro.net.course.api.ExamErrApi;
import com.solsatro.net.course.api.SignApi;
import com.solsatro.net.course.api.SignStatusApi;
import com.solsatro.net.course.api.UserInfoApi;
import com.solsatro.net.course.base.BaseFragment;
import com.solsatro.net.course.bean.ExamErrEntity;
import com.solsatro.net.course.bean.SignStatusEntity;
import com.solsatro.net.course.bean.UserInfoEntity;
import com.solsatro.net.course.ui.activity.CompletedTestActivity;
import com.solsatro.net.course.ui.activity.LearnedCourseActivity;
import com.solsatro.net.course.ui.activity.MyCollectionActivity;
import com.solsatro.net.course.ui.activity.MyDownloadActivity;
import com.solsatro.net.course.ui.activity.MyQuizActivity;
import com.solsatro.net.course.ui.activity.NoteCenterActivity;
import com.solsatro.net.course.ui.activity.PersonInfoActivity;
import com.solsatro.net.course.ui.activity.PersonPointActivity;
import com.solsatro.net.course.ui.activity.SettingActivity;
import com.solsatro.net.course.ui.activity.WrongBookskActivity;
import com.solsatro.net.course.util.LogUtil;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.SharePreUtil;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * 我-----fragment
 */

public class MyFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.iv_fg_photo)
    ImageView iv_fg_photo;//头像

    @BindView(R.id.ll_person_info)
    LinearLayout ll_person_info;//个人信息

    @BindView(R.id.tv_fg_name)
    TextView tv_fg_name;//名字

    @BindView(R.id.ll_fg_personal_points)
    LinearLayout ll_fg_personal_points;//积分

    @BindView(R.id.tv_fg_personal_points)
    TextView tv_fg_personal_points;//积分

    /**
     * A TextView used as the sign-in button; the status listeners show it only while the server
     * reports not signed in, and otherwise show ll_fg_sign_day instead.
     */
    @BindView(R.id.iv_fg_sign_photo)
    TextView iv_fg_sign_photo;//签到

    @BindView(R.id.tv_fg_sign_day)
    TextView tv_fg_sign_day;//签到天数

    @BindView(R.id.ll_fg_sign_day)
    LinearLayout ll_fg_sign_day;//签到

    /**
     * A LinearLayout that takes the click for the wrong-answer book; the count itself is written
     * to tv_wrong_books.
     */
    @BindView(R.id.tv_fg_wrong_books)
    LinearLayout tv_fg_wrong_books;//错题本

    @BindView(R.id.tv_fg_complete_courses)
    TextView tv_fg_complete_courses;//已完成课程数

    @BindView(R.id.tv_fg_signature)
    TextView tv_fg_signature;//个性签名

    @BindView(R.id.ll_fg_my_note)
    LinearLayout ll_fg_my_note;//我的笔记

    @BindView(R.id.ll_fg_completed_courses)
    LinearLayout ll_fg_completed_courses;//我的课程

    @BindView(R.id.ll_fg_complete_courses)
    LinearLayout ll_fg_complete_courses;//已完成测试

    @BindView(R.id.ll_fg_my_collection)
    LinearLayout ll_fg_my_collection;//我的收藏

    @BindView(R.id.ll_fg_my_question)
    LinearLayout ll_fg_my_question;//我的问答

    @BindView(R.id.ll_fg_my_download)
    LinearLayout ll_fg_my_download;//我的下载

    @BindView(R.id.ll_fg_setting)
    LinearLayout ll_fg_setting;//设置

    @BindView(R.id.tv_wrong_books)
    TextView tv_wrong_books;//错题本 数目

    /**
     * Set only by showUserInfo; until a profile response has arrived the info click does nothing
     * and the points screen opens without the avatar.
     */
    private UserInfoEntity userInfo;
    /**
     * True only when the latest count response had a total above 0; a zero total or an error sets
     * it false. onClick passes it to the wrong-book screen under the key "havaData".
     */
    private boolean hasWrongBooks = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    protected void initView() {

    }

    @Override
    public void onResume() {
        super.onResume();
        httpManager = HttpManager.getInstance();
        userInfoRequest = new UserInfoApi(userInfoListener, (RxAppCompatActivity) getActivity());
        // Only the profile request has its cache flag turned off here; the sign-status and count
        // requests keep whatever the library uses by default.
        userInfoRequest.setCache(false);
        httpManager.doHttpDeal(userInfoRequest);

        signStatusRequest = new SignStatusApi(signStatusListener, (RxAppCompatActivity) getActivity());
        httpManager.doHttpDeal(signStatusRequest);

        wrongBookCountRequest = new ExamErrApi(wrongBookCountListener, (RxAppCompatActivity) getActivity());
        httpManager.doHttpDeal(wrongBookCountRequest);
    }

    /**
     * Created and registered in onCreate, then unregistered and nulled in onDestroy.
     */
    private BroadcastReceiver updateReceiver;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册广播,用于更新错题数目
        updateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("action.hcy.updaterrornote")) {

                    wrongBookCountRequest = new ExamErrApi(wrongBookCountListener, (RxAppCompatActivity) getActivity());
                    // Unlike the count request sent from onResume, this broadcast-triggered
                    // refresh turns the progress display off.
                    wrongBookCountRequest.setShowProgress(false);
                    httpManager.doHttpDeal(wrongBookCountRequest);         //发送请求
                }
            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction("action.hcy.updaterrornote");
        // Registration needs an attached activity. If the activity is null or registering throws,
        // the error is printed and the fragment simply gets no live count updates; onDestroy's
        // unregister is guarded the same way.
        try {
            if (getActivity() != null && updateReceiver != null) {
                getActivity().registerReceiver(updateReceiver, filter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {
        // Routes the eleven clickable views below to onClick, where each id has its own case.
        ll_fg_personal_points.setOnClickListener(this);
        ll_fg_my_note.setOnClickListener(this);
        ll_fg_completed_courses.setOnClickListener(this);
        ll_fg_complete_courses.setOnClickListener(this);
        ll_fg_my_collection.setOnClickListener(this);
        ll_fg_my_question.setOnClickListener(this);
        ll_fg_my_download.setOnClickListener(this);
        ll_fg_setting.setOnClickListener(this);
        ll_person_info.setOnClickListener(this);
        iv_fg_sign_photo.setOnClickListener(this);
        tv_fg_wrong_books.setOnClickListener(this);

    }

    /**
     * Reads only the page total from the ExamErrEntity response; the list contents are ignored
     * here.
     */
    HttpOnNextListener wrongBookCountListener = new HttpOnNextListener() {
        @Override
        public void onNext(Object result) {
            showWrongBookCount((ExamErrEntity) result);
        }

        public void showWrongBookCount(ExamErrEntity examErrEntity) {
            LogUtil.debug("onNext  url: ");

            LogUtil.debug("examErrEntity.getPageInfo().getTotalElement() " + examErrEntity.getPageInfo().getTotalElement());
            // With a total of 3, the flag becomes true and the label reads "3". With a total of 0,
            // the flag becomes false but the label is not rewritten, so it keeps whatever text it
            // had before.
            if (examErrEntity.getPageInfo().getTotalElement() > 0) {
                hasWrongBooks = true;
                tv_wrong_books.setText(examErrEntity.getPageInfo().getTotalElement() + "");
            } else {
                hasWrongBooks = false;
            }

        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            e.printStackTrace();
            // A failed count request marks the book as empty, so the wrong-book screen opens with
            // havaData false.
            hasWrongBooks = false;
        }
    };
    private ExamErrApi wrongBookCountRequest;
    /**
     * Handles the full profile fetched in onResume. onCacheNext only logs, so cached content never
     * reaches the views.
     */
    HttpOnNextListener userInfoListener = new HttpOnNextListener() {

        @Override
        public void onCacheNext(String cache) {
            LogUtil.info(" --onCacheNext:--- ");

        }

        @Override
        public void onNext(Object result) {
            onUserInfo((UserInfoEntity) result);
        }

        public void onUserInfo(UserInfoEntity userInfoEntity) {
            LogUtil.debug(" --userInfoOnNextListener:--- ");
            showUserInfo(userInfoEntity);

        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            e.printStackTrace();
        }
    };

    /**
     * Uses the same UserInfoApi response type but updates only the points label, leaving userInfo,
     * the name and the avatar untouched. It is used after sign-in activity.
     */
    HttpOnNextListener userPointsListener = new HttpOnNextListener() {

        @Override
        public void onNext(Object result) {
            onUserPoints((UserInfoEntity) result);
        }

        public void onUserPoints(UserInfoEntity userInfoEntity) {
            LogUtil.info(" --userInfoOnNextListener:--- ");
            tv_fg_personal_points.setText(userInfoEntity.getCredit());
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            e.printStackTrace();
        }
    };

    /**
     * Display-only status handler used by onResume and after a sign-in. Unlike signClickListener,
     * it never posts a sign-in.
     */
    HttpOnNextListener signStatusListener = new HttpOnNextListener() {

        @Override
        public void onNext(Object result) {
            onSignStatus((SignStatusEntity) result);
        }

        public void onSignStatus(SignStatusEntity signStatusEntity) {
            signedStatus = signStatusEntity.getSigned();
            // A signed value of 0 shows the sign-in button. Any other value hides the button and
            // shows the streak; for example, getContinuous() of 5 displays "5".
            if (signedStatus == 0) {
                iv_fg_sign_photo.setVisibility(View.VISIBLE);
                ll_fg_sign_day.setVisibility(View.GONE);
            } else {
                iv_fg_sign_photo.setVisibility(View.GONE);
                ll_fg_sign_day.setVisibility(View.VISIBLE);
                tv_fg_sign_day.setText(signStatusEntity.getContinuous() + "");
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            e.printStackTrace();
        }
    };
    private SignStatusApi signStatusRequest;
    /**
     * The last signed flag from the server. Both status listeners write it and then branch on it
     * at once.
     */
    private int signedStatus = 0;

    /**
     * On success the response body is ignored. The status is re-read through the display-only
     * listener, so this cannot trigger a second sign-in, and the points are refetched.
     */
    HttpOnNextListener signInResultListener = new HttpOnNextListener() {
        @Override
        public void onNext(Object result) {
            signStatusRequest = new SignStatusApi(signStatusListener, (RxAppCompatActivity) getActivity());
            httpManager.doHttpDeal(signStatusRequest);

            userInfoRequest = new UserInfoApi(userPointsListener, (RxAppCompatActivity) getActivity());
            userInfoRequest.setCache(false);
            httpManager.doHttpDeal(userInfoRequest);


        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            e.printStackTrace();
            // A sign-in failure is shown to the user as a long toast; the button stays as it was.
            Toast.makeText(getActivity(), "签到失败", Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Handles the status check started by tapping the sign-in button. Because the server status is
     * checked first, a tap on a stale button does not post a sign-in when one is already recorded.
     */
    HttpOnNextListener signClickListener = new HttpOnNextListener() {

        @Override
        public void onNext(Object result) {
            onSignStatus((SignStatusEntity) result);
        }

        public void onSignStatus(SignStatusEntity signStatusEntity) {
            signedStatus = signStatusEntity.getSigned();
            if (signedStatus == 0) {//未签到
                iv_fg_sign_photo.setVisibility(View.VISIBLE);
                ll_fg_sign_day.setVisibility(View.GONE);


                // Only reached when the server reports 0, i.e. not yet signed in;
                // signInResultListener then refreshes the display.
                signInRequest = new SignApi(signInResultListener, (RxAppCompatActivity) getActivity());
                httpManager.doHttpDeal(signInRequest);

            } else {//已签到
                iv_fg_sign_photo.setVisibility(View.GONE);
                ll_fg_sign_day.setVisibility(View.VISIBLE);
                tv_fg_sign_day.setText(signStatusEntity.getContinuous() + "");
                userInfoRequest = new UserInfoApi(userPointsListener, (RxAppCompatActivity) getActivity());
                userInfoRequest.setCache(false);
                httpManager.doHttpDeal(userInfoRequest);
                Toast.makeText(getActivity(), "您已签到过", Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            e.printStackTrace();
        }
    };

    private SignApi signInRequest;
    /**
     * Null until the first onResume assigns HttpManager.getInstance().
     */
    private HttpManager httpManager;
    /**
     * Reused by onResume, signInResultListener and signClickListener; it holds only the most
     * recently created profile request.
     */
    private UserInfoApi userInfoRequest;

    /**
     * Stores the entity for onClick to read, and saves the real name and user name in shared
     * preferences under "realname" and "username". The avatar is loaded with the default portrait
     * as placeholder, cropped to a circle.
     */
    private void showUserInfo(UserInfoEntity userInfoEntity) {
        userInfo = userInfoEntity;
        //真实姓名
        tv_fg_name.setText(userInfoEntity.getRealname());
        SharePreUtil.saveData(getActivity(), "realname", userInfoEntity.getRealname());
        SharePreUtil.saveData(getActivity(), "username", userInfoEntity.getUsername());//用户名
        //头像
        Glide.with(getActivity())
                .load(userInfoEntity.getFace())
                .placeholder(R.drawable.default_portrait_icon)
                .crossFade().bitmapTransform(new CropCircleTransformation(getActivity()))
                .into(iv_fg_photo);

        //积分
        tv_fg_personal_points.setText(userInfoEntity.getCredit());
        //个性签名
        tv_fg_signature.setText("个性签名: " + userInfoEntity.getMysign());
        //已经完成的课程
        tv_fg_complete_courses.setText(userInfo.getExtend().getHas_study());
    }

    @Override
    public void onClick(View v) {
        // Only the profile, points and wrong-book cases fill a bundle; the other cases open their
        // screen without extras.
        Bundle bundle = null;
        switch (v.getId()) {
            case R.id.ll_person_info://个人信息
                // Until a profile response has arrived there is nothing to pass, so the tap is
                // ignored.
                if (userInfo == null) {
                    break;
                }
                Intent intent = null;
                bundle = new Bundle();
                bundle.putString("realname", userInfo.getRealname());
                bundle.putString("sex", userInfo.getSex());
                bundle.putString("face", userInfo.getFace());
                intent = new Intent(getActivity(), PersonInfoActivity.class);
                intent.putExtras(bundle);
                // The request code 0x15 is the one onActivityResult matches to reload the avatar.
                startActivityForResult(intent, 0x15);
                break;
            case R.id.iv_fg_sign_photo://签到
                // The tap does not sign in directly; signClickListener decides after reading the
                // current status.
                signStatusRequest = new SignStatusApi(signClickListener, (RxAppCompatActivity) getActivity());
                httpManager.doHttpDeal(signStatusRequest);

                break;
            case R.id.ll_fg_personal_points://积分
                bundle = new Bundle();
                // Passes a null face when the profile has not loaded yet.
                bundle.putString("face", userInfo == null ? null : userInfo.getFace()); //头像
                super.openActivity(PersonPointActivity.class, bundle);
                break;
            case R.id.tv_fg_wrong_books://错题本
                bundle = new Bundle();
                bundle.putBoolean("havaData", hasWrongBooks); //是否有错题
                super.openActivity(WrongBookskActivity.class, bundle);
                break;
            case R.id.ll_fg_completed_courses://我的课程
                super.openActivity(LearnedCourseActivity.class);
                break;
            case R.id.ll_fg_complete_courses://已完成测试
                super.openActivity(CompletedTestActivity.class);
                break;
            case R.id.ll_fg_my_note://我的笔记
                super.openActivity(NoteCenterActivity.class);
                break;
            case R.id.ll_fg_my_collection://我的收藏
                super.openActivity(MyCollectionActivity.class);
                break;
            case R.id.ll_fg_my_question://我的问答
                super.openActivity(MyQuizActivity.class);
                break;
            case R.id.ll_fg_my_download://我的下载
                super.openActivity(MyDownloadActivity.class);
                break;
            case R.id.ll_fg_setting://设置

                super.openActivity(SettingActivity.class);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for request 0x15 is handled. The returned Intent must carry extras,
        // because getExtras() is dereferenced directly.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                //修改信息
                case 0x15:
                    String face = data.getExtras().getString("face");
                    // A null or empty face keeps the current avatar; otherwise the new URL is
                    // loaded with the same placeholder and circle crop as in showUserInfo.
                    if (!TextUtils.isEmpty(face)) {
                        Glide.with(getActivity())
                                .load(face)
                                .crossFade()
                                .placeholder(R.drawable.default_portrait_icon)
                                .bitmapTransform(new CropCircleTransformation(getActivity()))
                                .into(iv_fg_photo);

                    }
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Skipped if registration never ran or the activity is gone. Nulling the field afterwards
        // means a repeated onDestroy does not try to unregister again.
        if (updateReceiver != null && getActivity() != null) {
            try {
                getActivity().unregisterReceiver(updateReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            updateReceiver = null;
        }

    }
}
