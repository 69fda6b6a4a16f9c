package com.solsatro.net.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.solsatro.net.course.app.HCYApplication;
import com.solsatro.net.course.bean.HistoryEntity;
import com.solsatro.net.course.ui.activity.LoginActivity;
import com.solsatro.net.course.util.RealmRepository;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The app's start-up and its launcher. */
public class AppStartTest extends JobTestSupport {

    @Test
    public void startUpPreparesDataFolderSettingAndStore() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof HCYApplication);
        assertNotNull(HCYApplication.dataDir);
        assertTrue(HCYApplication.dataDir.isDirectory());

        RealmRepository store = new RealmRepository(RuntimeEnvironment.getApplication());
        HistoryEntity entry = new HistoryEntity();
        entry.setId("42");
        entry.setName("java");
        assertFalse(store.hasHistory("42"));
        store.saveHistory(entry);
        assertTrue(store.hasHistory("42"));
        assertTrue(store.hasHistoryName("java"));
        assertEquals("java", store.getHistoryList().get(0).getName());
        store.deleteHistory("42");
        assertFalse(store.hasHistory("42"));
    }

    @Test
    public void launcherShowsTheSignInForm() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(View.VISIBLE, login.findViewById(R.id.et_login_name).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.et_login_psw).getVisibility());
        assertTrue(visibleTexts(login.getWindow().getDecorView()).contains("登录"));
    }
}
