package com.solsatro.net.course.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.widget.TextView;

import com.solsatro.net.course.JobTestSupport;
import com.solsatro.net.course.R;
import com.solsatro.net.course.ui.activity.LoginActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.SharePreUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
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

        SharePreUtil.saveData(app(), "jwt", "old");
        ((TextView) login.findViewById(R.id.et_login_psw)).setText("wrong");
        login.findViewById(R.id.bt_login).performClick();
        waitUntil(() -> "用户名或密码不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", SharePreUtil.getData(app(), "jwt", ""));
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
