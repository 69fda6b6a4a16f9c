/*
 * Covers the tests tab of the main screen, the exam page it opens, the completed-tests screen and
 * the wrong-answer book, all signed in against the course server. The helpers find the tab's list
 * through the fragment tagged "tab2", scroll rows on screen before touching them, and read button
 * labels, backgrounds and started intents. An exam page reports back through its result intent,
 * which carries a status and the row position. The test passes that result to the main screen,
 * which then updates the matching row. Other tests cover paging by pulling up and down, failed and
 * refused loads, replies that overlap or come after the screen is destroyed, and exams handed in
 * directly to the server with pageStep.
 */
package com.solsatro.net.course.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.solsatro.net.course.JobTestSupport;
import com.solsatro.net.course.MainActivity;
import com.solsatro.net.course.R;
import com.solsatro.net.course.ui.activity.CompletedTestActivity;
import com.solsatro.net.course.ui.activity.WebHomeWorkActivity;
import com.solsatro.net.course.ui.activity.WrongBookskActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Constant;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.SharePreUtil;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Tests tab: exam list, exam page, completed tests and the wrong-answer book. */
public class TestsTabJobsTest extends JobTestSupport {

    private static String jwt() {
        return (String) SharePreUtil.getData(RuntimeEnvironment.getApplication(), "jwt", "");
    }

    /** Clicks the tests tab and waits for its first page. */
    private static ListView showTestsTab(MainActivity main) {
        main.findViewById(R.id.tab_test).performClick();
        settle();
        // The tests tab is the fragment tagged "tab2"; its view exists only after the tab click
        // has been settled.
        ListView list = main.getSupportFragmentManager().findFragmentByTag("tab2").getView().findViewById(R.id.lv_test_completed);
        // The first page of rows arrives asynchronously, so callers get a list that already has
        // rows.
        waitUntil(() -> list.getAdapter().getCount() > 0);
        return list;
    }

    /** The row view of a position, scrolled on screen. */
    private static View onScreenRow(ListView list, int position) {
        // setSelection scrolls the position into view, and after settle the row is a child at its
        // offset from the first visible position. For example, with row 3 selected and the first
        // visible position 1, the row is child 2.
        list.setSelection(position);
        settle();
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static TextView button(View row) {
        return row.findViewById(R.id.iv_course_item_link_open);
    }

    private static int background(View v) {
        // Returns the drawable resource id the background was made from, which is how the status
        // colors are compared.
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    /** A GET of an exam page as the page itself makes it, such as handing in answers. */
    private static void pageStep(String url) throws IOException {
        // Sends the same authorization header the page would send, so the server counts the
        // answers as the signed-in student's; closing the response frees the connection.
        new OkHttpClient().newCall(new Request.Builder().url(url).header("authorization", jwt()).build()).execute().close();
    }

    private static Intent startedForResult(Activity a) {
        // Exam pages are started for a result, so they appear in this record and not among plain
        // starts.
        return shadowOf(a).getNextStartedActivityForResult().intent;
    }

    @Test
    public void testsTabListsTheExamsAndASubmittedExamTurnsItsRowToView() throws IOException {
        MainActivity main = open(MainActivity.class, signIn("student", "123456")).get();
        ListView list = showTestsTab(main);
        // The first page holds 20 exams.
        assertEquals(20, list.getAdapter().getCount());
        // newest first: 3005 expired, 3004 not yet open, 3003 saved, 3002 new, 3001 done
        List<String> labels = new ArrayList<>();
        List<Boolean> clickable = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            TextView b = button(row(list, i));
            labels.add(b.getText().toString());
            clickable.add(b.isClickable());
        }
        assertEquals(Arrays.asList("已过期", "待开放", "继续做", "打开", "查看"), labels);
        // Expired and not-yet-open exams show a label but cannot be clicked; the other three
        // states open the exam page.
        assertEquals(Arrays.asList(false, false, true, true, true), clickable);
        assertTrue(visibleTexts(row(list, 2)).containsAll(
                Arrays.asList("智", "讲义阅读测试", "王老师", "20分钟", "100", "第3课 讲义（PDF）")));
        assertTrue(visibleTexts(row(list, 3)).containsAll(
                Arrays.asList("普", "第1课随堂测试", "不限时", "第1课 Java 简介（视频）")));

        button(onScreenRow(list, 3)).performClick();
        Intent started = startedForResult(main);
        assertEquals("3002", started.getStringExtra("eid"));
        // A new exam is opened with an empty hasdo and its row position, which the page later
        // returns so the right row can be updated.
        assertEquals("", started.getStringExtra("hasdo"));
        assertEquals(3, started.getIntExtra("position", -1));

        WebHomeWorkActivity page = open(WebHomeWorkActivity.class, started).get();
        WebView web = page.findViewById(R.id.home_work_webview);
        String base = server.url();
        // The page address is absolute and wrapped in Redirect/go?url= on the same server, with
        // the token as a header.
        String url = base + "Redirect/go?url=" + base + "myroom/examnew/doexam/3002.html";
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertEquals(jwt(), shadowOf(web).getLastAdditionalHttpHeaders().get("authorization"));
        // the page, handed in, moves on to the finished-exam page
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, base + "myroom/examnew/doneexam/3002.html");
        page.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        Intent result = shadowOf(page).getResultIntent();
        assertEquals(1, result.getIntExtra("status", -1));
        assertEquals(3, result.getIntExtra("position", -1));

        // Once the main screen receives the result, row 3 changes to the view label with the green
        // background without a reload.
        shadowOf(main).receiveResult(started, Activity.RESULT_OK, result);
        TextView b = button(onScreenRow(list, 3));
        assertEquals("查看", b.getText().toString());
        assertEquals(R.drawable.status_green_cor, background(b));
    }

    @Test
    public void examPageClosesOnTheExamListWithStatusContinue() throws IOException {
        MainActivity main = open(MainActivity.class, signIn("student", "123456")).get();
        ListView list = showTestsTab(main);
        // drill 3101, row 5: leaving without handing in reports nothing
        button(onScreenRow(list, 5)).performClick();
        Intent started = startedForResult(main);
        WebHomeWorkActivity page = open(WebHomeWorkActivity.class, started).get();
        page.onBackPressed();
        // Backing out without handing in or saving returns RESULT_CANCELED, which leaves the row
        // as it was.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(page).getResultCode());

        // saving a draft leads the page to the exam list: the screen closes with status 0
        page = open(WebHomeWorkActivity.class, started).get();
        WebView web = page.findViewById(R.id.home_work_webview);
        // Being sent to the exam list closes the page at once with status 0, which marks the row
        // as continue, with the yellow background.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, server.url() + "myroom/examnew/examnew.html");
        assertTrue(page.isFinishing());
        Intent result = shadowOf(page).getResultIntent();
        assertEquals(0, result.getIntExtra("status", -1));
        assertEquals(5, result.getIntExtra("position", -1));

        shadowOf(main).receiveResult(started, Activity.RESULT_OK, result);
        TextView b = button(onScreenRow(list, 5));
        assertEquals("继续做", b.getText().toString());
        assertEquals(R.drawable.status_yellow_cor, background(b));
    }

    @Test
    public void testsTabPagesReloadsAndRecoversFromAFailedLoad() throws IOException {
        ActivityController<MainActivity> main = open(MainActivity.class, signIn("student", "123456"));
        ListView list = showTestsTab(main.get());
        View tab = main.get().getSupportFragmentManager().findFragmentByTag("tab2").getView();
        View refresh = tab.findViewById(R.id.lv_points_xrefresh);
        View empty = tab.findViewById(R.id.iv_no_course_data);
        assertEquals(20, list.getCount());
        // A negative pull loads the next page: 20 rows plus 5 gives 25. A second pull adds
        // nothing, so the list has no third page.
        pull(refresh, -400);
        waitUntil(() -> list.getCount() == 25);
        pull(refresh, -400);
        settle();
        assertEquals(25, list.getCount());

        // back from an exam page the tab reloads page 1; pulling up loads page 2 again
        main.pause().resume();
        waitUntil(() -> list.getCount() == 20);
        pull(refresh, -400);
        waitUntil(() -> list.getCount() == 25);
        pull(refresh, 400);
        waitUntil(() -> list.getCount() == 20);

        // a failed load shows the empty image; the next load shows the list again
        offline();
        pull(refresh, 400);
        waitUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
        // Restores the base address that offline() changed, so the reload on resume succeeds and
        // the list is shown again in place of the empty image.
        Constant.BASE_URL = server.url();
        main.pause().resume();
        waitUntil(() -> list.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(20, list.getCount());

        // a pull up refused for a lapsed sign-in adds nothing; the next one still loads page 2
        String jwt = jwt();
        SharePreUtil.saveData(RuntimeEnvironment.getApplication(), "jwt", "lapsed");
        try {
            // Waits until the refused request has reached the server and its reply has been
            // handled; the finally block puts the real token back even if the wait fails.
            int asked = server.hits("Examv2/list");
            pull(refresh, -400);
            waitUntil(() -> server.hits("Examv2/list") > asked);
            settle();
        } finally {
            SharePreUtil.saveData(RuntimeEnvironment.getApplication(), "jwt", jwt);
        }
        assertEquals(20, list.getCount());
        // The refused load did not advance the page counter: the next pull up still loads page 2,
        // giving 25.
        pull(refresh, -400);
        waitUntil(() -> list.getCount() == 25);
    }

    @Test
    public void answersThatComeTogetherOrAfterTheScreenIsGoneAreEachTakenOnceOrDropped() throws Exception {
        ActivityController<MainActivity> main = open(MainActivity.class, signIn("student", "123456"));
        ListView list = showTestsTab(main.get());
        Fragment tests = main.get().getSupportFragmentManager().findFragmentByTag("tab2");
        View refresh = tests.getView().findViewById(R.id.lv_points_xrefresh);
        // The tab's HTTP client and the refresh view's listener are read by reflection, so both
        // loads can be started before the main thread handles either reply.
        OkHttpClient client = (OkHttpClient) MeTabJobsTest.field(tests, "httpClient");
        // a pull down, then a pull up, whose answers both come before the screen takes either
        XRefreshView.SimpleXRefreshListener pulls = (XRefreshView.SimpleXRefreshListener) MeTabJobsTest.field(refresh, "listener");
        pulls.onRefresh(true);
        pulls.onLoadMore(false);
        // Busy-waits off the main looper until both calls have finished, then settles both replies
        // together. The expected 25 means the reload's 20 rows and page 2's 5 rows were each
        // applied once.
        while (client.dispatcher().runningCallsCount() > 0) {
            Thread.sleep(20);
        }
        settle();
        assertEquals(25, list.getCount());

        // the main screen closes while a reload is on its way
        CountDownLatch held = server.hold();
        Throwable crash;
        try {
            int asked = server.hits("Examv2/list");
            pull(refresh, 400);
            waitUntil(() -> server.hits("Examv2/list") > asked);
            // The screen is destroyed before the latch is released, so the reply comes after
            // destroy. The test passes only if no throwable comes back from this block.
            crash = backgroundCrash(() -> {
                main.pause().stop().destroy();
                held.countDown();
                waitUntil(() -> client.dispatcher().runningCallsCount() == 0);
                settle();
            });
        } finally {
            // Counting down a second time does nothing once the latch is at zero; this call only
            // matters if the block above failed before releasing the server.
            held.countDown();
        }
        assertNull(crash);
    }

    @Test
    public void completedTestsListTheFinishedExamsWithScoreAndOpenTheirPage() {
        MainActivity main = open(MainActivity.class, signIn("student", "123456")).get();
        main.findViewById(R.id.tab_my).performClick();
        settle();
        main.findViewById(R.id.ll_fg_complete_courses).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        CompletedTestActivity done = open(CompletedTestActivity.class, started).get();
        ListView list = done.findViewById(R.id.lv_course_list);
        waitUntil(() -> list.getCount() > 0);
        assertEquals(2, list.getCount());
        View row = row(list, 0);
        // The seconds are multiplied by 1000L so the product is computed as a long; as an int the
        // milliseconds would overflow. The format uses the default time zone, so the expected day
        // matches however the row formats the same instant.
        String day = new SimpleDateFormat("yyyy.MM.dd").format(1718550000 * 1000L);
        assertEquals(Arrays.asList(day, "普", "Java 基础期中考试", "王老师", "60分钟", "100", "第1课 Java 简介（视频）", "50", "/100"),
                visibleTexts(row).subList(0, 9));
        // a score with a tenth keeps it
        assertEquals("8.1", text(row(list, 1), R.id.tv_complete_test_progress));

        // A finished exam opens as a plain start, not for a result, and loads its finished-exam
        // page.
        row.performClick();
        Intent view = shadowOf(done).getNextStartedActivity();
        assertEquals("3001", view.getStringExtra("eid"));
        WebHomeWorkActivity page = open(WebHomeWorkActivity.class, view).get();
        assertEquals(server.url() + "Redirect/go?url=" + server.url() + "myroom/examnew/doneexam/3001.html",
                shadowOf((WebView) page.findViewById(R.id.home_work_webview)).getLastLoadedUrl());
    }

    @Test
    public void completedTestsShowTheEmptyImageWithoutFinishedExamsAndPage() throws IOException {
        signIn("classmate", "111111");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompletedTestActivity.class);
        CompletedTestActivity none = open(CompletedTestActivity.class, intent).get();
        waitUntil(() -> none.findViewById(R.id.iv_no_data).getVisibility() == View.VISIBLE);
        assertEquals(0, ((ListView) none.findViewById(R.id.lv_course_list)).getCount());

        // Hands in exam 3001 and drills 3101 to 3120 directly, 21 finished exams in all. The list
        // then shows 20 rows, one pull up adds 1, a further pull adds nothing, and a pull down
        // goes back to 20.
        pageStep(server.url() + "myroom/examnew/doexam/3001.html?submit=1&q0=B&q1=C");
        for (int eid = 3101; eid <= 3120; eid++) {
            pageStep(server.url() + "myroom/examnew/doexam/" + eid + ".html?submit=1&q0=A");
        }
        CompletedTestActivity done = open(CompletedTestActivity.class, intent).get();
        ListView list = done.findViewById(R.id.lv_course_list);
        View refresh = done.findViewById(R.id.lv_points_xrefresh);
        waitUntil(() -> list.getCount() == 20);
        assertEquals(View.GONE, done.findViewById(R.id.iv_no_data).getVisibility());
        pull(refresh, -400);
        waitUntil(() -> list.getCount() == 21);
        pull(refresh, -400);
        settle();
        assertEquals(21, list.getCount());
        pull(refresh, 400);
        waitUntil(() -> list.getCount() == 20);

        // a refused request (a sign-in the server no longer knows) shows the empty image too
        SharePreUtil.saveData(RuntimeEnvironment.getApplication(), "jwt", "expired");
        CompletedTestActivity refused = open(CompletedTestActivity.class, intent).get();
        waitUntil(() -> refused.findViewById(R.id.iv_no_data).getVisibility() == View.VISIBLE);
    }

    @Test
    public void wrongBookLoadsTheErrorListWithWrongAnswersAndShowsEmptyWithout() {
        MainActivity main = open(MainActivity.class, signIn("student", "123456")).get();
        main.findViewById(R.id.tab_my).performClick();
        // Waits for the me tab to show a wrong-answer count of 1 before opening the book, so
        // havaData is true.
        waitUntil(() -> "1".equals(((TextView) main.findViewById(R.id.tv_wrong_books)).getText().toString()));
        main.findViewById(R.id.tv_fg_wrong_books).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertTrue(started.getBooleanExtra("havaData", false));
        WrongBookskActivity book = open(WrongBookskActivity.class, started).get();
        WebView web = book.findViewById(R.id.home_work_webview);
        String url = server.url() + "Redirect/go?url=" + server.url() + "myroom/examnew/errlist.html";
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertEquals(jwt(), shadowOf(web).getLastAdditionalHttpHeaders().get("authorization"));
        assertEquals(View.VISIBLE, web.getVisibility());

        // as the me tab opens it with a count of 0
        book = open(WrongBookskActivity.class, new Intent(book, WrongBookskActivity.class).putExtra("havaData", false)).get();
        web = book.findViewById(R.id.home_work_webview);
        assertEquals(View.GONE, web.getVisibility());
        assertEquals(View.VISIBLE, book.findViewById(R.id.iv_no_course_data).getVisibility());
        assertNull(shadowOf(web).getLastLoadedUrl());
    }
}
