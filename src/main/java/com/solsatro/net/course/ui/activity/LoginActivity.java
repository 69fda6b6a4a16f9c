/*
 * Signs a user in and then selects the fixed classroom HCY_TE_SCHOOL_ID before opening
 * MainActivity. The steps form a chain of requests on the shared HttpManager: login, then an
 * existence check with that code, then a classroom list, then selecting that classroom. Each
 * listener's onNext starts the next request. The jwt, realname and download key go to shared
 * preferences, and the selection's jwt replaces the login one.
 */
package com.solsatro.net.course.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solsatro.net.course.MainActivity;
import com.solsatro.net.course.R;
import com.solsatro.net.course.api.ClassroomExistApi;
import com.solsatro.net.course.api.ClassroomListApi;
import com.solsatro.net.course.api.ClassroomSelectApi;
import com.solsatro.net.course.api.LoginApi;
import com.solsatro.net.course.app.ActivityStackManager;
import com.solsatro.net.course.app.HCYApplication;
import com.solsatro.net.course.base.BaseActivity;
import com.solsatro.net.course.bean.CheckHasAccountBean;
import com.solsatro.net.course.bean.ClassroomSelectEntity;
import com.solsatro.net.course.bean.LoginEntity;
import com.solsatro.net.course.bean.SelectRoomListEntity;
import com.solsatro.net.course.util.LogUtil;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Constant;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.SharePreUtil;

import java.util.List;

public class LoginActivity extends BaseActivity {


    private LoginApi loginRequest;
    private HttpManager httpManager;
    private ClassroomExistApi schoolRequest;
    private ClassroomListApi selectRoomRequest;
    private ClassroomSelectApi classroomRequest;


    @BindView(R.id.et_login_name)
    EditText et_login_name;
    @BindView(R.id.et_login_psw)
    EditText et_login_psw;
    @BindView(R.id.bt_login)
    Button bt_login;
    @BindView(R.id.tv_forget_password)
    TextView tv_forget_password;


    //检查客户账号是否存在 观察者
    private HttpOnNextListener checkAccountListener = new HttpOnNextListener<CheckHasAccountBean>() {

        @Override
        public void onNext(CheckHasAccountBean bean) {
            handleResult(bean);
        }

        private void handleResult(CheckHasAccountBean bean) {
            // When the check reports a match, the classroom list is requested next. Otherwise a
            // toast is shown and the jwt and realname saved by the login step are blanked.
            if (bean.isExist()) {

                //查询选择网校
                httpManager.doHttpDeal(selectRoomRequest);
            } else {
                Toast.makeText(LoginActivity.this, "账号不存在，请输入正确账号", Toast.LENGTH_SHORT).show();
                SharePreUtil.saveData(LoginActivity.this, "jwt", "");
                SharePreUtil.saveData(LoginActivity.this, "realname", "");
            }
        }

        @Override
        public void onError(Throwable e) {
            // A failed existence check is only printed; no toast appears and the stored login data
            // stays.
            super.onError(e);
            e.printStackTrace();
        }

    };

    //登录 观察者
    HttpOnNextListener loginListener = new HttpOnNextListener<LoginEntity>() {

        @Override
        public void onNext(LoginEntity entity) {
            handleLogin(entity);
        }

        private void handleLogin(LoginEntity entity) {
            // The token itself is never logged, only whether it is empty.
            LogUtil.log(" --jwt: " + (TextUtils.isEmpty(entity.getJwt()) ? "" : "***"));
            // An empty jwt ends the chain silently: nothing is saved and no further request or
            // message follows.
            if(!TextUtils.isEmpty(entity.getJwt())){
                SharePreUtil.saveData(LoginActivity.this, "jwt", entity.getJwt());
                SharePreUtil.saveData(LoginActivity.this, "realname", entity.getRealname());
                SharePreUtil.saveData(LoginActivity.this, "down_key", entity.getKey());

                loadSchools();
            }

        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            e.printStackTrace();
            // Any failure of the login request, network errors included, is reported as wrong
            // credentials and clears the stored jwt and realname.
            Toast.makeText(LoginActivity.this, "用户名或密码不正确", Toast.LENGTH_LONG).show();

            SharePreUtil.saveData(LoginActivity.this, "jwt", "");
            SharePreUtil.saveData(LoginActivity.this, "realname", "");

        }

    };

    private void loadSchools() {


        // schoolRequest is built once in onCreate and reused for every login attempt.
        httpManager.doHttpDeal(schoolRequest);
    }

    //查询选择网校  观察者
    private HttpOnNextListener selectRoomListener = new HttpOnNextListener<List<SelectRoomListEntity>>() {

        @Override
        public void onNext(List<SelectRoomListEntity> entity) {
            handleRooms(entity);
        }

        private void handleRooms(List<SelectRoomListEntity> entity) {
            // A null or empty list ends the chain with no message.
            if (entity != null && entity.size() > 0) {

                for (int i = 0; i < entity.size(); i++) {

                    LogUtil.log(" --crid: " + entity.get(i).getCrid() + "   ---crname: " + entity.get(i).getCrname());

                    // Every entry whose crid equals HCY_TE_SCHOOL_ID sends classroomRequest, so
                    // the selection runs once per matching entry and not at all when none match.
                    if (entity.get(i).getCrid().equals(Constant.HCY_TE_SCHOOL_ID)) {
                        httpManager.doHttpDeal(classroomRequest);
                    }


                }
            }

        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
        }

    };

    //选择一个网校  观察者
    private HttpOnNextListener classroomListener = new HttpOnNextListener<ClassroomSelectEntity>() {

        @Override
        public void onNext(ClassroomSelectEntity entity) {
            handleClassroom(entity);
        }

        private void handleClassroom(ClassroomSelectEntity entity) {
            // The selection's jwt overwrites the login one only when non-empty; MainActivity opens
            // and this activity finishes either way.
            String jwt = entity.getJwt();
            if (!TextUtils.isEmpty(jwt)) {
                SharePreUtil.saveData(LoginActivity.this, "jwt", jwt);
            }

            LogUtil.log(" --jwt: " + "选择一个网校的返回 " + (TextUtils.isEmpty(jwt) ? "" : "***"));


            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
            startActivity(intent);
            finish();

        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);


        HCYApplication.debugEnabled = true;

        LogUtil.log("*** popAllActivityExceptMain ***");


        httpManager = HttpManager.getInstance();

        // The three follow-up requests are built once here with their listeners. Only the login
        // request is rebuilt per click, since it carries the typed credentials.
        schoolRequest = new ClassroomExistApi(checkAccountListener, this).setCode(Constant.HCY_TE_SCHOOL_ID);

        selectRoomRequest = new ClassroomListApi(selectRoomListener, this);

        classroomRequest = new ClassroomSelectApi(classroomListener, this).setClassroomId(Constant.HCY_TE_SCHOOL_ID);


        bt_login.setOnClickListener(view -> onLoginClick(view));
        tv_forget_password.setOnClickListener(view -> onForgetPasswordClick(view));


    }

    final void onLoginClick(View view) {
        // Both values are trimmed, so input made only of spaces counts as empty.
        String username = et_login_name.getText().toString().trim();
        String password = et_login_psw.getText().toString().trim();
        if (checkInput(username, password)) {
            //登录
            loginRequest = new LoginApi(loginListener, this).setUsername(username).setPassword(password);

            httpManager.doHttpDeal(loginRequest);
        }
    }

    void onForgetPasswordClick(View view) {
        startActivity(new Intent(this, RetrievePasswordActivity.class));
    }

    /**
     * Checks the username first, so when both are empty only the username prompt shows; returns
     * true only when both are non-empty.
     */
    private boolean checkInput(String username, String password) {
        boolean result = false;

        if (TextUtils.isEmpty(username)) {
            Toast.makeText(LoginActivity.this, "请输入用户名", Toast.LENGTH_LONG).show();
        } else {
            if (TextUtils.isEmpty(password)) {
                Toast.makeText(LoginActivity.this, "请输入密码", Toast.LENGTH_LONG).show();
            } else {
                result = true;
            }
        }
        return result;
    }

    //退出程序
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back exits the whole app through ActivityStackManager instead of closing only this
        // screen. Any exception from that is printed, and the key is still consumed by returning
        // true.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                ActivityStackManager.getInstance().exitApp(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


}
