/*
 * Exercises the sign-in, retrieve-password and change-password screens through their views, and
 * checks the toasts, the saved preferences and the activity starts that result. Server replies
 * arrive asynchronously, so each step that expects a reply polls with waitUntil. clickFor clears
 * the toast record before each click, so a wait is only met by a toast from that click. later()
 * moves the main looper's clock forward to drive countdowns and delayed closes. Several tests end
 * by signing in with the new password, which proves the server itself stored the change.
 */
package com.solsatro.net.course.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.solsatro.net.course.JobTestSupport;
import com.solsatro.net.course.R;
import com.solsatro.net.course.ui.activity.ChangePwdActivity;
import com.solsatro.net.course.ui.activity.LoginActivity;
import com.solsatro.net.course.ui.activity.RetrievePasswordActivity;
import com.solsatro.net.course.ui.activity.SettingActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Constant;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.SharePreUtil;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** Sign in, retrieve password and change password, against the course server stand-in. */
public class SignInJobsTest extends JobTestSupport {

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void signInSavesTheSchoolTokenAndOpensTheMainScreen() {
        signIn();
        // A successful sign-in stores a non-empty jwt and the account's real name in shared
        // preferences.
        assertFalse(((String) SharePreUtil.getData(app(), "jwt", "")).isEmpty());
        assertEquals("张同学", SharePreUtil.getData(app(), "realname", ""));
    }

    @Test
    public void emptyFieldsAndAWrongPasswordAreRefused() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.bt_login).performClick();
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        ((TextView) login.findViewById(R.id.et_login_name)).setText("student");
        login.findViewById(R.id.bt_login).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        // A token is saved before the wrong-password attempt, so the empty jwt checked afterwards
        // shows that the refused sign-in cleared it.
        SharePreUtil.saveData(app(), "jwt", "old");
        ((TextView) login.findViewById(R.id.et_login_psw)).setText("wrong");
        login.findViewById(R.id.bt_login).performClick();
        waitUntil(() -> "用户名或密码不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", SharePreUtil.getData(app(), "jwt", ""));
        // Consumes no start: a refused sign-in must not move on to another screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    private static Intent nextStarted(Activity screen) {
        // The lambda cannot assign a local variable, so a one-element array holds the result.
        // Because getNextStartedActivity consumes the start, the assignment inside the condition
        // keeps the first non-null intent instead of reading it a second time.
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(screen).getNextStartedActivity()) != null);
        return started[0];
    }

    private static void later(long seconds) {
        // Advances the main looper's clock by the given number of seconds and runs whatever was
        // due in that span, such as countdown ticks or delayed finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Clicks and waits for the toast the click (or its reply) shows. */
    private static void clickFor(Activity screen, int id, String toast) {
        // Without this reset, a toast with the same text left over from an earlier step would
        // satisfy the wait before the click had any effect.
        ShadowToast.reset();
        screen.findViewById(id).performClick();
        waitUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void retrievePasswordBySmsCodeThenSignInWithIt() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_forget_password).performClick();
        RetrievePasswordActivity screen = open(RetrievePasswordActivity.class, nextStarted(login)).get();
        String mobile = "13800000003";
        type(screen, R.id.et_phone_num, mobile);
        screen.findViewById(R.id.iv_get_sms).performClick();
        TextView timing = screen.findViewById(R.id.tv_start_timing);
        // The countdown text shows 60 as soon as the code is requested, and the request button
        // hides until the countdown ends.
        assertEquals("60S后重新获取", timing.getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.iv_get_sms).getVisibility());
        // The countdown only ticks on after the server has issued a code for this number and the
        // reply has been handled.
        waitUntil(() -> server.lastSmsCode(mobile) != null);
        settle();
        // One second later the text reads 59; another 59 seconds brings the total to 60, which
        // hides the countdown and shows the request button again.
        later(1);
        assertEquals("59S后重新获取", timing.getText().toString());
        later(59);
        assertEquals(View.GONE, timing.getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_get_sms).getVisibility());

        String newPwd = "newpass123456789";
        type(screen, R.id.et_new_password, newPwd);
        type(screen, R.id.et_comfirm_password, newPwd);
        // Appending "9" to the issued code makes it wrong, so the server refuses the change; the
        // next line retypes the exact code.
        type(screen, R.id.et_verification_code, server.lastSmsCode(mobile) + "9");
        clickFor(screen, R.id.btn_comfirm_pwd, "验证码错误");
        type(screen, R.id.et_verification_code, server.lastSmsCode(mobile));
        clickFor(screen, R.id.btn_comfirm_pwd, "修改密码成功");
        later(1);
        // The screen closes one second after the success toast, not at once.
        assertTrue(screen.isFinishing());
        // The new password only works for classmate's account, which shows that the number
        // 13800000003 belongs to classmate on the server.
        signIn("classmate", newPwd);
    }

    @Test
    public void anUnregisteredNumberGetsTheBindingDialog() {
        RetrievePasswordActivity screen = open(RetrievePasswordActivity.class,
                new Intent(app(), RetrievePasswordActivity.class)).get();
        type(screen, R.id.et_phone_num, "13900000009");
        screen.findViewById(R.id.iv_get_sms).performClick();
        // For a number the server does not know, the reply raises a dialog instead of sending a
        // code.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(visibleTexts(dialog.getWindow().getDecorView()).contains("此号码还未进行绑定，请联系管理员"));
        // the countdown stops so the code can be asked for again
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_get_sms).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.tv_start_timing).getVisibility());

        // left before the reply comes: the late reply shows nothing more
        ActivityController<RetrievePasswordActivity> left = open(RetrievePasswordActivity.class,
                new Intent(app(), RetrievePasswordActivity.class));
        type(left.get(), R.id.et_phone_num, "13900000009");
        // The request count is read before the click, so the wait below stops once exactly this
        // request has reached the server, even though its screen was already destroyed.
        int asked = server.hits("Forgot/captcha");
        left.get().findViewById(R.id.iv_get_sms).performClick();
        left.pause().stop().destroy();
        waitUntil(() -> server.hits("Forgot/captcha") == asked + 1);
        settle();
        // The dialog is still the same object, so the reply that came after destroy raised no new
        // dialog.
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void changePasswordFromSettingsReturnsToSignIn() {
        signIn("teacher", "654321");
        SettingActivity settings = open(SettingActivity.class, new Intent(app(), SettingActivity.class)).get();
        settings.findViewById(R.id.rl_change_password).performClick();
        ChangePwdActivity screen = open(ChangePwdActivity.class, nextStarted(settings)).get();
        type(screen, R.id.et_old_pwd, "bad-old");
        type(screen, R.id.et_new_password, "abcdef");
        type(screen, R.id.et_comfirm_password, "abcdef");
        // an error page that is not JSON (here the file store's plain-text 404) fails the change
        Constant.BASE_URL = server.url() + "files/";
        try {
            clickFor(screen, R.id.btn_save_phone, "未知错误");
        } finally {
            Constant.BASE_URL = server.url();
        }
        // With the address restored, the wrong old password is refused by the server with its own
        // toast.
        clickFor(screen, R.id.btn_save_phone, "原密码错误");

        type(screen, R.id.et_old_pwd, "654321");
        clickFor(screen, R.id.btn_save_phone, "密码修改成功");
        settle();
        later(1);
        // After the success toast and one more second, the screen starts the sign-in screen and
        // finishes.
        Intent next = nextStarted(screen);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(screen.isFinishing());
        // Changing the password signs the user out, which clears both jwt and realname; signing in
        // with "abcdef" then proves the server kept the new password.
        assertEquals("", SharePreUtil.getData(app(), "jwt", ""));
        assertEquals("", SharePreUtil.getData(app(), "realname", ""));
        signIn("teacher", "abcdef");
    }

    @Test
    public void passwordFormsCheckTheirFieldsBeforeSending() {
        RetrievePasswordActivity retrieve = open(RetrievePasswordActivity.class,
                new Intent(app(), RetrievePasswordActivity.class)).get();
        // With an empty number, no countdown starts.
        clickFor(retrieve, R.id.iv_get_sms, "请输入手机号码");
        assertEquals(View.GONE, retrieve.findViewById(R.id.tv_start_timing).getVisibility());
        clickFor(retrieve, R.id.btn_comfirm_pwd, "请输入手机号码");
        type(retrieve, R.id.et_phone_num, "13800000001");
        clickFor(retrieve, R.id.btn_comfirm_pwd, "请输入验证码");
        type(retrieve, R.id.et_verification_code, "000000");
        clickFor(retrieve, R.id.btn_comfirm_pwd, "请输入密码");
        type(retrieve, R.id.et_new_password, "123456");
        clickFor(retrieve, R.id.btn_comfirm_pwd, "两次密码输入不一致");
        type(retrieve, R.id.et_comfirm_password, "1234567");
        clickFor(retrieve, R.id.btn_comfirm_pwd, "两次密码输入不一致");
        // The spaces are not counted: " 12345 " is seven characters, but it is refused as shorter
        // than six. This means the check runs on the five characters left after trimming.
        type(retrieve, R.id.et_new_password, " 12345 ");
        type(retrieve, R.id.et_comfirm_password, " 12345 ");
        clickFor(retrieve, R.id.btn_comfirm_pwd, "密码长度不能小于6位");
        // Seventeen characters is one over the upper limit of 16.
        type(retrieve, R.id.et_new_password, "12345678901234567");
        type(retrieve, R.id.et_comfirm_password, "12345678901234567");
        clickFor(retrieve, R.id.btn_comfirm_pwd, "密码长度不能大于16位");

        ChangePwdActivity change = open(ChangePwdActivity.class, new Intent(app(), ChangePwdActivity.class)).get();
        clickFor(change, R.id.btn_save_phone, "请输入您的旧密码");
        type(change, R.id.et_old_pwd, "123456");
        clickFor(change, R.id.btn_save_phone, "请输入您的新密码");
        type(change, R.id.et_new_password, "1234567");
        clickFor(change, R.id.btn_save_phone, "请再次确认您的新密码");
        // The change form checks that the confirmation matches before it checks length, so
        // "1234567" against "7654321" gets the mismatch toast.
        type(change, R.id.et_comfirm_password, "7654321");
        clickFor(change, R.id.btn_save_phone, "两次密码输入不一致");
        type(change, R.id.et_new_password, "12345");
        type(change, R.id.et_comfirm_password, "12345");
        clickFor(change, R.id.btn_save_phone, "密码长度不能小于6位");
        type(change, R.id.et_new_password, "12345678901234567");
        type(change, R.id.et_comfirm_password, "12345678901234567");
        clickFor(change, R.id.btn_save_phone, "密码长度不能大于16位");
        // none of these went to the server, which would have answered with a toast of its own
        settle();
        // After queued work has run, the latest toast is still the last local check, so no request
        // reached the server.
        assertEquals("密码长度不能大于16位", ShadowToast.getTextOfLatestToast());
    }
}
