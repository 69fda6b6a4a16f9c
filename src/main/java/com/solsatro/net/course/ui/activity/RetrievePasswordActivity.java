/*
 * Runs the password reset screen, which works in two steps over OkHttp. A tap on the SMS icon
 * posts the phone number to Forgot/captcha and starts a 60-second countdown. The countdown is
 * driven by timerHandler messages and shares countDownSeconds with onGetSmsClick and
 * resetCountdown. The confirm button checks the form and posts phone, code and password to
 * Forgot/password. Both callbacks read the reply on OkHttp's background thread, then switch to the
 * UI thread to show toasts, show the unbound-number dialog, reset the countdown or finish the
 * activity.
 */
package com.solsatro.net.course.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solsatro.net.course.R;
import com.solsatro.net.course.util.LogUtil;
import com.solsatro.net.course.view.CommonDialog;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Constant;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class RetrievePasswordActivity extends RxAppCompatActivity {
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.iv_course_rec_back)
    ImageView ivCourseRecBack;
    @BindView(R.id.tv_phone_num)
    TextView tvPhoneNum;
    @BindView(R.id.et_phone_num)
    EditText etPhoneNum;
    @BindView(R.id.et_verification_code)
    EditText etVerificationCode;
    @BindView(R.id.et_new_password)
    EditText etNewPassword;
    @BindView(R.id.et_comfirm_password)
    EditText etComfirmPassword;
    @BindView(R.id.btn_comfirm_pwd)
    Button btnComfirmPwd;
    @BindView(R.id.iv_get_sms)
    ImageView iv_get_sms;
    @BindView(R.id.tv_start_timing)
    TextView tv_start_timing;

    /**
     * Built once in onCreate before any listener is attached, so requestCaptcha and resetPassword
     * always find it non-null.
     */
    private OkHttpClient httpClient;
    /**
     * Seconds left before the SMS icon comes back, shared by the click handler, the tick handler
     * and resetCountdown; 60 is the start value.
     */
    private int countDownSeconds = 60;
    /**
     * Bound to the main looper, so handleMessage runs on the UI thread and can change views
     * directly. Message 50 is the one-second countdown tick, and onDestroy clears and nulls this
     * field.
     */
    Handler timerHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 50) {
                // Decrements before displaying. The first tick after a tap turns 60 into 59, so
                // the label reads 60, then 59 down to 1, and the icon returns on the tick that
                // reaches 0.
                countDownSeconds--;
                if (countDownSeconds > 0) {
                    String text = String.format("%dS后重新获取", countDownSeconds);
                    tv_start_timing.setText(text);
                    // Each tick schedules the next one, so the countdown keeps going until it
                    // reaches 0 or resetCountdown removes the pending message.
                    timerHandler.sendEmptyMessageDelayed(50, 1000);
                } else {
                    // Restores the same state as resetCountdown, with the counter back at 60 for
                    // the next request.
                    timerHandler.removeMessages(50);
                    iv_get_sms.setClickable(true);
                    tv_start_timing.setVisibility(View.GONE);
                    iv_get_sms.setVisibility(View.VISIBLE);
                    countDownSeconds = 60;
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retrieve_password);
        ButterKnife.bind(this);
        initHttpClient();

        llBack.setOnClickListener(this::onBackClick);
        iv_get_sms.setOnClickListener(this::onGetSmsClick);
        btnComfirmPwd.setOnClickListener(this::onConfirmClick);
    }

    final void onBackClick(View v) {
        finish();
    }

    final void onGetSmsClick(View v) {
        String mobile = etPhoneNum.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            Toast.makeText(this, "请输入手机号码", Toast.LENGTH_LONG).show();
        } else {
            LogUtil.log("*** count_down_sec: " + countDownSeconds);
            // The request is queued before the UI switches to the countdown. A failed reply later
            // calls resetCountdown, which brings the icon back early.
            requestCaptcha(mobile.trim());
            countDownSeconds = 60;
            timerHandler.sendEmptyMessageDelayed(50, 1000);
            // Stops further taps from starting a second chain of tick messages while one is
            // running.
            iv_get_sms.setClickable(false);
            String text = String.format("%dS后重新获取", countDownSeconds);
            tv_start_timing.setText(text);
            tv_start_timing.setVisibility(View.VISIBLE);
            iv_get_sms.setVisibility(View.GONE);
        }
    }

    /**
     * Checks the fields in a fixed order and shows only the first problem found. The password is
     * trimmed before the length check, so "  abc12  " counts as 5 characters and is rejected,
     * while lengths 6 to 16 are accepted. Phone and code are sent untrimmed.
     */
    final void onConfirmClick(View v) {
        if (TextUtils.isEmpty(etPhoneNum.getText().toString())) {
            Toast.makeText(this, "请输入手机号码", Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(etVerificationCode.getText().toString())) {
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(etNewPassword.getText().toString())) {
            Toast.makeText(this, "请输入密码", Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(etComfirmPassword.getText().toString())) {
            Toast.makeText(this, "两次密码输入不一致", Toast.LENGTH_LONG).show();
        } else if (!etComfirmPassword.getText().toString().equals(etNewPassword.getText().toString())) {
            Toast.makeText(this, "两次密码输入不一致", Toast.LENGTH_LONG).show();
        } else {
            String password = etNewPassword.getText().toString().trim();
            if (password.length() < 6) {
                Toast.makeText(this, "密码长度不能小于6位", Toast.LENGTH_LONG).show();
            } else if (password.length() > 16) {
                Toast.makeText(this, "密码长度不能大于16位", Toast.LENGTH_LONG).show();
            } else {
                resetPassword(etPhoneNum.getText().toString(), etVerificationCode.getText().toString(), password);
            }
        }
    }

    private void initHttpClient() {
        // Connect and read each time out after 10 seconds, and a timeout reaches the callbacks'
        // onFailure.
        httpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build();
    }

    private void resetPassword(String mobile, String code, String pwd) {
        Request request = buildResetRequest(mobile, code, pwd);
        httpClient.newCall(request).enqueue(new ResetPasswordCallback());
    }

    /**
     * Sends only the phone number as a form-encoded POST to BASE_URL plus Forgot/captcha.
     */
    private Request buildCaptchaRequest(String mobile) {
        FormBody body = new FormBody.Builder()
                .add("mobile", mobile)
                .build();

        Request request = new Request.Builder()
                .url(Constant.BASE_URL + "Forgot/captcha")
                .post(body)
                .build();
        return request;
    }

    private void requestCaptcha(String mobile) {
        Request request = buildCaptchaRequest(mobile);
        httpClient.newCall(request).enqueue(new CaptchaCallback());
    }

    /**
     * Sends mobile, password and code as form fields in one POST to Forgot/password.
     */
    private Request buildResetRequest(String mobile, String code, String pwd) {
        FormBody body = new FormBody.Builder()
                .add("mobile", mobile)
                .add("password", pwd)
                .add("code", code)
                .build();

        Request request = new Request.Builder()
                .url(Constant.BASE_URL + "Forgot/password")
                .post(body)
                .build();
        return request;
    }

    /**
     * Handles the captcha reply. Any outcome other than success calls resetCountdown so the user
     * can ask for a new code without waiting out the timer.
     */
    class CaptchaCallback implements okhttp3.Callback {
        @Override
        public void onFailure(Call call, IOException e) {
            e.printStackTrace();
            runOnUiThread(this::showErrorAndReset);
        }

        final void showErrorAndReset() {
            Toast.makeText(RetrievePasswordActivity.this, "未知错误", Toast.LENGTH_LONG).show();
            resetCountdown();
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            // The body is read here on the OkHttp thread because string() does network I/O. Only
            // the finished string is handed to the UI thread.
            final String responseBody = response.body().string();
            LogUtil.log("*** responseBody: " + responseBody);
            runOnUiThread(() -> handleResponse(responseBody));
        }

        final void handleResponse(String responseBody) {
            try {
                JSONObject obj = new JSONObject(responseBody);
                int ret = obj.getInt("ret");
                // The reply code is grouped by its hundreds digit, so ret 200 gives 2 (success),
                // 404 gives 4 (show the server message) and 500 gives 5 (generic error).
                int type = ret / 100;
                if (type == 2) {
                    // success
                } else if (type == 4) {
                    String msg = obj.getString("msg");
                    // A server message containing 未注册 opens a dialog instead of a toast.
                    if (!TextUtils.isEmpty(msg) && msg.contains("未注册")) {
                        showUnboundDialog();
                    } else {
                        Toast.makeText(RetrievePasswordActivity.this, msg, Toast.LENGTH_LONG).show();
                    }
                    resetCountdown();
                } else {
                    Toast.makeText(RetrievePasswordActivity.this, "未知错误", Toast.LENGTH_LONG).show();
                    resetCountdown();
                }
            } catch (Exception e) {
                e.printStackTrace();
                resetCountdown();
            }
        }
    }

    /**
     * Handles the reset reply the same way as CaptchaCallback, but has no countdown to touch.
     * Success shows a toast and finishes the screen one second later.
     */
    class ResetPasswordCallback implements okhttp3.Callback {
        @Override
        public void onFailure(Call call, IOException e) {
            e.printStackTrace();
            runOnUiThread(this::showUnknownError);
        }

        final void showUnknownError() {
            Toast.makeText(RetrievePasswordActivity.this, "未知错误", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            final String responseBody = response.body().string();
            LogUtil.log("*** responseBody: " + responseBody);
            runOnUiThread(() -> handleResponse(responseBody));
        }

        final void handleResponse(String responseBody) {
            try {
                JSONObject obj = new JSONObject(responseBody);
                int ret = obj.getInt("ret");
                int type = ret / 100;
                if (type == 2) {
                    Toast.makeText(RetrievePasswordActivity.this,
                            "修改密码成功", Toast.LENGTH_LONG).show();
                    // The finish is delayed one second so the toast is seen first. It goes through
                    // timerHandler, so onDestroy's removeCallbacksAndMessages drops it if the
                    // activity is already gone; a reply after onDestroy has nothing to finish.
                    if (timerHandler != null) {
                        timerHandler.postDelayed(this::finishActivity, 1000);
                    }
                } else if (type == 4) {
                    String msg = obj.getString("msg");
                    if (!TextUtils.isEmpty(msg) && msg.contains("未注册")) {
                        showUnboundDialog();
                    } else {
                        Toast.makeText(RetrievePasswordActivity.this, msg, Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(RetrievePasswordActivity.this, "未知错误", Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(RetrievePasswordActivity.this, "未知错误", Toast.LENGTH_LONG).show();
            }
        }

        final void finishActivity() {
            finish();
        }
    }

    /**
     * Used by the captcha callback when a code request fails. It cancels the pending tick, shows
     * the SMS icon again and sets the counter back to 60.
     */
    private void resetCountdown() {
        // A reply after onDestroy finds no handler and no countdown to reset.
        if (timerHandler == null) {
            return;
        }
        timerHandler.removeMessages(50);
        iv_get_sms.setClickable(true);
        tv_start_timing.setVisibility(View.GONE);
        iv_get_sms.setVisibility(View.VISIBLE);
        countDownSeconds = 60;
    }

    private void showUnboundDialog() {
        // A dialog cannot be shown for a destroyed activity.
        if (isDestroyed()) {
            return;
        }
        new CommonDialog(this).builder()
                .setMsg("此号码还未进行绑定，请联系管理员")
                .setPositiveButton("确认", RetrievePasswordActivity::ignoreClick).show();
    }

    /**
     * Passed as the dialog's positive-button listener; its body is empty, so the button adds no
     * action of its own.
     */
    static void ignoreClick(View v) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timerHandler != null) {
            // Removes pending ticks and the delayed finish. Nulling the field is the signal
            // resetCountdown and the success path check for.
            timerHandler.removeCallbacksAndMessages(null);
            timerHandler = null;
        }
    }
}
