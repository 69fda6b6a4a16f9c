/*
 * Runs the change-password screen: it checks the three password fields, then posts the old and new
 * password as a form to the "User/password" endpoint, authorized by the token stored under "jwt".
 * The reply is read on an OkHttp worker thread and parsed into a BaseResultEntity. A ret of 200
 * shows a success toast, then after 800 ms opens LoginActivity, wipes stored login data and
 * finishes. Any other ret shows the server message, and network or parse failures show a generic
 * error. All UI work from the callback is posted back to the main thread, and onDestroy drops the
 * delayed navigation.
 */
package com.solsatro.net.course.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.solsatro.net.course.R;
import com.solsatro.net.course.base.BaseActivity;
import com.solsatro.net.course.util.LogUtil;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseResultEntity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Constant;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.RxRetrofitApp;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.SharePreUtil;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.SystemUtil;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

//修改密码
public class ChangePwdActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Bound by ButterKnife.bind in onCreate, so these fields are null until then; a click on
     * btn_save_phone runs checkInput.
     */
    @BindView(R.id.btn_save_phone)
    TextView btn_save_phone;
    @BindView(R.id.et_old_pwd)
    EditText et_old_pwd;
    @BindView(R.id.et_new_password)
    EditText et_new_password;
    @BindView(R.id.et_comfirm_password)
    EditText et_comfirm_password;
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    /**
     * Built anew by createHttpClient on every valid submit, and it must exist before
     * submitPasswordChange uses it.
     */
    private OkHttpClient okHttpClient;
    /**
     * Tied to the main looper so the delayed navigation runs on the UI thread; onDestroy clears
     * its pending posts.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pwd);
        // Must come before the listener calls below, because the view fields are null until bound.
        ButterKnife.bind(this);
        btn_save_phone.setOnClickListener(this);
        ll_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.btn_save_phone:
                checkInput();
                break;
        }
    }

    /**
     * Each check stops at its first failure with a toast, so a request is sent only when all of
     * them pass.
     */
    private void checkInput() {
        if (TextUtils.isEmpty(et_old_pwd.getText().toString())) {
            Toast.makeText(ChangePwdActivity.this, "请输入您的旧密码", Toast.LENGTH_LONG).show();
            return;
        }

        if (TextUtils.isEmpty(et_new_password.getText().toString())) {
            Toast.makeText(ChangePwdActivity.this, "请输入您的新密码", Toast.LENGTH_LONG).show();
            return;
        }

        if (TextUtils.isEmpty(et_comfirm_password.getText().toString())) {
            Toast.makeText(ChangePwdActivity.this, "请再次确认您的新密码", Toast.LENGTH_LONG).show();
            return;
        }

        // Compares the raw text before trimming, so "abc123 " and "abc123" count as different.
        if (!et_new_password.getText().toString().equals(et_comfirm_password.getText().toString())) {
            Toast.makeText(ChangePwdActivity.this, "两次密码输入不一致", Toast.LENGTH_LONG).show();
            return;
        }

        // Length limits use the trimmed value, so "  12345 " trims to 5 characters and is
        // rejected, while 6 to 16 passes; the trimmed value is sent, but the old password is sent
        // as typed.
        String password = et_comfirm_password.getText().toString().trim();
        if (password.length() < 6) {
            Toast.makeText(this, "密码长度不能小于6位", Toast.LENGTH_LONG).show();
            return;
        }
        if (password.length() > 16) {
            Toast.makeText(this, "密码长度不能大于16位", Toast.LENGTH_LONG).show();
            return;
        }
        // Must run before submitPasswordChange, which uses okHttpClient.
        createHttpClient();
        String oldPassword = et_old_pwd.getText().toString();
        submitPasswordChange(oldPassword, password);
    }

    private void createHttpClient() {
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build();
    }

    private void submitPasswordChange(String oldPassword, String newPassword) {
        final Request request = buildChangeRequest(oldPassword, newPassword);
        // enqueue returns at once; ResponseCallback runs later on an OkHttp worker thread, not the
        // UI thread.
        okHttpClient.newCall(request)
                .enqueue(new ResponseCallback()
                );
    }

    private Request buildChangeRequest(String oldPassword, String newPassword) {
        // The stored token, or an empty string if none is saved, goes into the authorization
        // header.
        String tenantToken = (String) SharePreUtil.getData(RxRetrofitApp.getApplication(), "jwt", "");
        FormBody body = new FormBody.Builder()
                .add("oldpwd", oldPassword)
                .add("password", newPassword)
                .build();
        Request request = new Request.Builder()
                .addHeader("version", SystemUtil.getOsVersion() + "")
                .addHeader("os", SystemUtil.getOsVersion() + "")
                .addHeader("ostype", Constant.HCY_TE_OSTYPE)
                .addHeader("authorization", tenantToken)
                .addHeader("system", "android")
                .addHeader("systemversion", SystemUtil.getSystemversion() + "")
                .addHeader("browser", Constant.HCY_TE_OSTYPE)
                .addHeader("broversion", SystemUtil.getOsVersion() + "")
                .addHeader("vendor", SystemUtil.getVendor() + "")
                .addHeader("screen", SystemUtil.getScrrenSize(RxRetrofitApp.getApplication()) + "")
                .url(Constant.BASE_URL + "User/password")
                .post(body)
                .build();
        return request;
    }

    /**
     * Inner class so it can reach the activity; because it runs off the main thread, every UI
     * change goes through runOnUiThread or mainHandler.
     */
    class ResponseCallback implements okhttp3.Callback {
        @Override
        public void onFailure(Call call, IOException exception) {
            // Also called from onResponse when the body can't be parsed, so the same toast covers
            // both network and parse failures.
            exception.printStackTrace();
            runOnUiThread(() -> Toast.makeText(ChangePwdActivity.this, "未知错误", Toast.LENGTH_LONG).show());
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            // Reads the whole body into memory, and the body can be read only once.
            String resultString = response.body().string();
            // Stays null if Gson throws, and also when Gson returns null for an empty body.
            BaseResultEntity<Object> parsed = null;
            try {
                parsed = new Gson().fromJson(
                        resultString,
                        new TypeToken<BaseResultEntity<Object>>() {
                        }.getType()
                );
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
            // An empty or non-JSON body, such as an HTTP 500 page, fails like the request itself.
            if (parsed == null) {
                onFailure(call, new IOException("HTTP " + response.code() + ": " + resultString));
                return;
            }
            BaseResultEntity<Object> resultEntity = parsed;
            // This is the ret field from the JSON body, not the HTTP status; only 200 counts as
            // success.
            int ret = resultEntity.getRet();
            LogUtil.d(" ----ret " + ret);
            if (ret != 200) {
                runOnUiThread(() -> showErrorToast(resultEntity));
            } else {
                //修改成功 跳转到登录页面逻辑
                runOnUiThread(() -> showSuccessToast());
                // The 800 ms delay lets the success toast show before leaving; if the activity is
                // destroyed first, onDestroy removes this post and navigation is skipped.
                mainHandler.postDelayed(() -> navigateToLogin(), 800);
            }
        }

        final void showSuccessToast() {
            Toast.makeText(ChangePwdActivity.this ,"密码修改成功" ,Toast.LENGTH_LONG).show();
        }

        /**
         * Starts the login screen first, then clears the stored login data, then closes this
         * screen.
         */
        final void navigateToLogin() {
            startActivity(new Intent(ChangePwdActivity.this ,LoginActivity.class));
            clearLoginState();
            ChangePwdActivity.this.finish();
        }

        final void showErrorToast(BaseResultEntity<Object> resultEntity) {
            Toast.makeText(ChangePwdActivity.this ,resultEntity.getMsg() ,Toast.LENGTH_LONG).show();
        }
    }

    /**
     * After clearData, "jwt" and "realname" are written again explicitly as empty strings.
     */
    private void clearLoginState() {
        SharePreUtil.clearData(ChangePwdActivity.this);
        SharePreUtil.saveData(ChangePwdActivity.this, "jwt", "");
        SharePreUtil.saveData(ChangePwdActivity.this, "realname", "");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending navigateToLogin so it can't start LoginActivity or finish after the
        // activity is gone.
        mainHandler.removeCallbacksAndMessages(null);
    }

}
