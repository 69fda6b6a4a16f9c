/*
 * Covers the screens reached from the me tab: points and ranking, studied courses, favourites, own
 * questions, notes, and settings with cache clearing and log-out. Most tests open a screen
 * directly with an empty intent after signIn and check what it loads from the test server. It
 * reuses click, shown and target from MeTabJobsTest, and row, text and pull from JobTestSupport;
 * list rows are read through row(list, position) and counts through the adapter. Some tests change
 * shared state, such as the base URL through offline(), shared preferences or the app's cache
 * directories, and reset or clear it themselves before they assert.
 */
package com.solsatro.net.course.ui;

import static com.solsatro.net.course.ui.MeTabJobsTest.click;
import static com.solsatro.net.course.ui.MeTabJobsTest.shown;
import static com.solsatro.net.course.ui.MeTabJobsTest.target;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.solsatro.net.course.JobTestSupport;
import com.solsatro.net.course.MainActivity;
import com.solsatro.net.course.R;
import com.solsatro.net.course.ui.activity.ChangePwdActivity;
import com.solsatro.net.course.ui.activity.CourseDetailActivity;
import com.solsatro.net.course.ui.activity.LearnedCourseActivity;
import com.solsatro.net.course.ui.activity.LoginActivity;
import com.solsatro.net.course.ui.activity.MyCollectionActivity;
import com.solsatro.net.course.ui.activity.MyNoteActivity;
import com.solsatro.net.course.ui.activity.MyQuizActivity;
import com.solsatro.net.course.ui.activity.NoteCenterActivity;
import com.solsatro.net.course.ui.activity.PersonPointActivity;
import com.solsatro.net.course.ui.activity.PersonPointsActivity;
import com.solsatro.net.course.ui.activity.ProblemActivity;
import com.solsatro.net.course.ui.activity.SettingActivity;
import com.solsatro.net.course.ui.activity.UpdateVersionActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Constant;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.SharePreUtil;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The screens the me tab opens: points, studied courses, favourites, questions, notes, settings. */
public class MeTabScreensJobsTest extends JobTestSupport {

    /**
     * Opens the activity with an empty intent and settles, so tests begin after its first load. It
     * serves screens that need nothing beyond the signed-in session.
     */
    private static <T extends Activity> T screen(Class<T> type) {
        T a = open(type, new Intent()).get();
        settle();
        return a;
    }

    private static String rowText(ListView list, int position, int id) {
        // Reads a view inside the list row at the given position. On lists with a header, such as
        // the points page, position 0 is the header.
        return text(row(list, position), id);
    }

    private static int resId(View v) {
        // Finds which drawable resource a view's background was created from, through its shadow.
        // A view with no background throws here.
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    private static String day(String seconds) {
        // The server gives Unix seconds as a string, and multiplying by 1000 gives the
        // milliseconds the formatter expects. For example, "1000" becomes 1000000 ms. The date is
        // formatted in the JVM's default time zone.
        return new SimpleDateFormat("yyyy.MM.dd").format(Long.parseLong(seconds) * 1000);
    }

    @Test
    public void pointsPageShowsCreditLevelBarCountsMedalsAndRanking() {
        MainActivity main = MeTabJobsTest.meTab("student", "123456");
        // The points row is clicked on a loaded me tab, so the started intent carries what the
        // profile supplies. The page is then opened from that intent.
        main.findViewById(R.id.ll_fg_personal_points).performClick();
        PersonPointActivity points = open(PersonPointActivity.class, shadowOf(main).getNextStartedActivity()).get();
        ListView list = points.findViewById(R.id.lv_points_rank);
        // The list only gets an adapter once the ranking has loaded, so a non-null adapter marks
        // the data as present.
        waitUntil(() -> list.getAdapter() != null);
        settle();
        View header = row(list, 0);
        assertEquals("120", text(header, R.id.tv_person_ponits));
        assertEquals("3", text(header, R.id.tv_sign_days));
        assertEquals("1", text(header, R.id.tv_learned_course));
        assertEquals("2", text(header, R.id.tv_exam_num));
        assertEquals("0", text(header, R.id.tv_test_num));
        assertEquals("张同学", text(header, R.id.tv_point_realname));
        // 120 is level 书生 (100-199): the bar is 20/99 of 65 dp
        assertEquals("书生", text(header, R.id.tv_point_rank));
        assertEquals(R.drawable.a_point_appellation, resId(header.findViewById(R.id.tv_point_rank)));
        float density = points.getResources().getDisplayMetrics().density;
        // Worked example: 120 is 20 points into the 100–199 level, and 65 × 20 / 99 ≈ 13.1, so the
        // bar is 13 dp. Converting with +0.5 and truncation gives 13 px at density 1 and 26 px at
        // density 2.
        assertEquals((int) (13 * density + 0.5f), header.findViewById(R.id.iv_point_integral_bar_b).getLayoutParams().width);
        // own row: third, so the copper medal instead of a number
        View own = points.findViewById(R.id.ll_self_point);
        // The user's own row sits outside the list. At rank 3 its number view is hidden and the
        // copper medal is shown instead.
        assertEquals(View.GONE, own.findViewById(R.id.tv_item_rank).getVisibility());
        assertEquals(R.drawable.a_point_copper, resId(own.findViewById(R.id.iv_item_rank)));
        assertEquals("书生", text(own, R.id.iv_item_rank_grade));
        assertEquals("120", text(own, R.id.iv_item_rank_redict));
        assertEquals("张同学", text(own, R.id.tv_item_rank_name));
        // ranking: highest credit first, medals on the first three rows
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("860", rowText(list, 1, R.id.iv_item_rank_redict));
        // A credit of 860 falls in a higher level than 120, so it shows a different level name.
        assertEquals("贡士", rowText(list, 1, R.id.iv_item_rank_grade));
        assertEquals(R.drawable.a_point_gold, resId(row(list, 1).findViewById(R.id.iv_item_rank)));
        assertEquals(R.drawable.a_point_silver, resId(row(list, 2).findViewById(R.id.iv_item_rank)));
        assertEquals(R.drawable.a_point_copper, resId(row(list, 3).findViewById(R.id.iv_item_rank)));
    }

    @Test
    public void simplerPointsPageShowsTheSameFigures() {
        signIn();
        // The user's face URL is handed over as the "face" extra, in the same way the me tab
        // passes it.
        Intent intent = new Intent().putExtra("face", server.url() + "files/face1.png");
        PersonPointsActivity points = open(PersonPointsActivity.class, intent).get();
        // Seeing 120 marks the load as done. The rank, sign days, top credit and both photos come
        // from the same server data as the full points page.
        waitUntil(() -> "120".equals(text(points, R.id.tv_person_ponits)));
        assertEquals("3", text(points, R.id.tv_myrank));
        assertEquals("3天", text(points, R.id.tv_sign_days));
        assertEquals("120", text(points, R.id.tv_user_credit));
        assertEquals("860", text(points, R.id.tv_top_credit));
        assertEquals(server.url() + "files/face1.png", shown(points, R.id.iv_user_face));
        assertEquals(server.url() + "files/face2.png", shown(points, R.id.iv_top_face));
    }

    @Test
    public void studiedCoursesListByDateRefreshAndOpenTheCourse() {
        signIn();
        LearnedCourseActivity learned = screen(LearnedCourseActivity.class);
        ListView list = learned.findViewById(R.id.lv_course_list);
        // The default account has one studied course. Its row shows the title, the teacher and a
        // date derived from its seconds value.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("第1课 Java 简介（视频）", rowText(list, 0, R.id.tv_course_item_title));
        assertEquals("王老师", rowText(list, 0, R.id.iv_course_item_name));
        assertEquals(day("1718170000"), rowText(list, 0, R.id.title));
        assertEquals(View.GONE, learned.findViewById(R.id.iv_no_data).getVisibility());

        // pulling down empties the list and reloads page 1 into it
        pull(learned.findViewById(R.id.lv_points_xrefresh), 300);
        // The pull clears the adapter before any response arrives, so the count is empty straight
        // after it. settle() then lets the page-1 reload put the single row back.
        assertEquals(0, list.getAdapter().getCount());
        settle();
        assertEquals(1, list.getAdapter().getCount());

        row(list, 0).performClick();
        Intent course = shadowOf(learned).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), target(course));
        // The course is identified to the detail screen by its "cwid" extra, passed as a string.
        assertEquals("1001", course.getStringExtra("cwid"));
    }

    @Test
    public void favouritesListOpenTheCourseAndRefresh() throws Exception {
        signIn();
        MyCollectionActivity favourites = screen(MyCollectionActivity.class);
        ListView list = favourites.findViewById(R.id.lv_course_list);
        View refresh = favourites.findViewById(R.id.lv_points_xrefresh);
        View empty = favourites.findViewById(R.id.iv_no_data);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("第3课 讲义（PDF）", rowText(list, 0, R.id.tv_course_item_title));
        assertEquals(day("1718160000"), rowText(list, 0, R.id.title));
        row(list, 0).performClick();
        Intent course = shadowOf(favourites).getNextStartedActivity();
        assertEquals("1003", course.getStringExtra("cwid"));

        // a failed refresh leaves the pulls on: the next one lists the favourite again
        offline();
        pull(refresh, 400);
        settle();
        // Requests reach the test server again only from here. The first pull therefore stays
        // failed, and the second pull is the one that loads.
        Constant.BASE_URL = server.url();
        pull(refresh, 400);
        waitUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals(View.GONE, empty.getVisibility());

        // removed on the course screen, a refresh empties the list and shows the no-data image
        CourseDetailActivity detail = open(CourseDetailActivity.class, course).get();
        waitUntil(() -> detail.courseDetail != null);
        // The collect icon is clicked only after courseDetail has loaded, and this click removes
        // the favourite on the server.
        detail.findViewById(R.id.iv_course_collect).performClick();
        settle();
        pull(refresh, 400);
        // The no-data image becoming visible is the sign that the refresh has finished with an
        // empty result.
        waitUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void myQuestionsListOnlyMineAndOpenTheQuestion() {
        signIn();
        MyQuizActivity quiz = screen(MyQuizActivity.class);
        ListView list = quiz.findViewById(R.id.lv_course_list);
        assertEquals(1, list.getAdapter().getCount());
        // performItemClick goes through the list's item click listener, unlike
        // row(...).performClick on the course lists. The started intent carries question id "401"
        // and a from_my_quiz flag set to true.
        list.performItemClick(row(list, 0), 0, 0);
        Intent question = shadowOf(quiz).getNextStartedActivity();
        assertEquals(ProblemActivity.class.getName(), target(question));
        assertEquals("401", question.getStringExtra("qid"));
        assertTrue(question.getBooleanExtra("from_my_quiz", false));
    }

    @Test
    public void notesListByDateAndANoteOpensWithItsCourse() {
        signIn();
        NoteCenterActivity notes = screen(NoteCenterActivity.class);
        ListView list = notes.findViewById(R.id.lv_course_list);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("第1课 Java 简介（视频）", rowText(list, 0, R.id.tv_course_item_title));
        assertEquals(day("1718150000"), rowText(list, 0, R.id.title));
        list.performItemClick(row(list, 0), 0, 0);
        Intent opened = shadowOf(notes).getNextStartedActivity();
        assertEquals(MyNoteActivity.class.getName(), target(opened));

        MyNoteActivity note = open(MyNoteActivity.class, opened).get();
        // The note screen shows the course title in the view named iv_course_teacher, and shows
        // the note's date from the same seconds value as the list row.
        assertEquals("第1课 Java 简介（视频）", text(note, R.id.iv_course_teacher));
        assertEquals(day("1718150000"), text(note, R.id.tv_note_deadtime));
        // The note body is loaded into the WebView as data with a base URL. The shadow keeps the
        // last such call so its HTML can be searched.
        String page = shadowOf((WebView) note.findViewById(R.id.web_note_content)).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains("<p>JDK = JRE + 开发工具</p>"));
        note.findViewById(R.id.iv_course_item_name).performClick();
        Intent course = shadowOf(note).getNextStartedActivity();
        assertEquals("1001", course.getStringExtra("cwid"));
        // Opening the course from a note sets display_note to 1. Reading the default 0 would mean
        // the extra was missing.
        assertEquals(1, course.getIntExtra("display_note", 0));
    }

    @Test
    public void emptyListsShowTheNoDataImage() {
        // The teacher account has no studied courses, favourites, questions or notes on the test
        // server, so every list screen must show the no-data image.
        signIn("teacher", "654321");
        for (Class<? extends Activity> type : Arrays.asList(LearnedCourseActivity.class,
                MyCollectionActivity.class, MyQuizActivity.class, NoteCenterActivity.class)) {
            Activity a = screen(type);
            assertEquals(type.getSimpleName(), View.VISIBLE, a.findViewById(R.id.iv_no_data).getVisibility());
            ListAdapter adapter = ((ListView) a.findViewById(R.id.lv_course_list)).getAdapter();
            // A screen may leave the adapter unset when nothing loads, so both null and an empty
            // adapter pass.
            assertTrue(adapter == null || adapter.getCount() == 0);
        }
    }

    private static void clearDir(File dir) {
        // listFiles returns null for a missing directory or a plain file, which ends the
        // recursion. A null dir is treated the same way.
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File f : children) {
                clearDir(f);
                // Each child is deleted after its own contents, because a non-empty directory
                // cannot be deleted. The top directory itself is kept.
                f.delete();
            }
        }
    }

    @Test
    public void settingsShowCacheSizeAndVersionAndClearTheCacheAfterAsking() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Both cache directories are emptied first, so the size shown counts only the file written
        // next. 2048 bytes / 1024 = 2.00, displayed as 2.00KB.
        clearDir(app.getCacheDir());
        clearDir(app.getExternalCacheDir());
        File cached = new File(app.getCacheDir(), "page.bin");
        Files.write(cached.toPath(), new byte[2048]);
        SettingActivity settings = screen(SettingActivity.class);
        assertEquals("2.00KB", text(settings, R.id.tv_cache_size));
        assertEquals("v. 1.0", text(settings, R.id.tv_version_name));

        settings.findViewById(R.id.rl_setting_clear_cache).performClick();
        // Cancelling must leave the file in place. Only the dialog's 清除 button deletes it, after
        // which the size reads 0MB.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消");
        assertTrue(cached.exists());
        settings.findViewById(R.id.rl_setting_clear_cache).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(visibleTexts(dialog).contains("您确定要清除缓存吗？"));
        click(dialog, "清除");
        assertFalse(cached.exists());
        assertEquals("0MB", text(settings, R.id.tv_cache_size));

        settings.findViewById(R.id.rl_change_password).performClick();
        assertEquals(ChangePwdActivity.class.getName(), target(shadowOf(settings).getNextStartedActivity()));
        settings.findViewById(R.id.rl_setting_version).performClick();
        UpdateVersionActivity update = open(UpdateVersionActivity.class, shadowOf(settings).getNextStartedActivity()).get();
        assertEquals("v. 1.0", text(update, R.id.tv_version_name));
        // click() fails the test if no view's text exactly equals the check-update label, so this
        // only proves the update screen offers that button.
        click(update.getWindow().getDecorView(), "检查更新");
    }

    @Test
    public void logOutAsksThenClearsSavedDataAndReturnsToSignIn() {
        signIn();
        SettingActivity settings = screen(SettingActivity.class);
        settings.findViewById(R.id.btn_setting_exit).performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消");
        // Cancelling log-out keeps the saved token and leaves the screen running.
        assertFalse(((String) SharePreUtil.getData(settings, "jwt", "")).isEmpty());
        assertFalse(settings.isFinishing());

        // A username is saved just before confirming, to show whether log-out removes it too.
        SharePreUtil.saveData(settings, "username", "student");
        settings.findViewById(R.id.btn_setting_exit).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(visibleTexts(dialog).contains("确定要退出登录吗？"));
        click(dialog, "确认");
        // After confirming, jwt and realname read back as empty strings rather than the "x"
        // default. username reads back the default, so that entry is gone rather than blanked. The
        // sign-in screen is started and settings finishes.
        assertEquals("", SharePreUtil.getData(settings, "jwt", "x"));
        assertEquals("", SharePreUtil.getData(settings, "realname", "x"));
        assertEquals("x", SharePreUtil.getData(settings, "username", "x"));
        assertEquals(LoginActivity.class.getName(), target(shadowOf(settings).getNextStartedActivity()));
        assertTrue(settings.isFinishing());
    }
}
