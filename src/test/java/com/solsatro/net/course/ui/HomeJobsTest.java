/*
 * Checks the main screen's tab switching, the home tab's head (slider, grid, notice ticker) and
 * hot-folder list, answers kept from an earlier start, and the notice list, detail and attachment
 * download. openMain signs in and starts MainActivity. Tab fragments are looked up by the tags
 * tab0 to tab3, and show clicks a tab button and waits until that fragment has a view and is not
 * hidden. The head is the hot list's header view, obtained through the HeaderViewListAdapter, and
 * filledHead waits for the seeded counts before anything reads it. Comparing server hit counts
 * before and after an action shows whether a screen asked again or reused what it had.
 */
package com.solsatro.net.course.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.solsatro.net.course.JobTestSupport;
import com.solsatro.net.course.MainActivity;
import com.solsatro.net.course.R;
import com.solsatro.net.course.bean.HomeEntity;
import com.solsatro.net.course.bean.OfficeEntity;
import com.solsatro.net.course.ui.activity.CourseListActivity;
import com.solsatro.net.course.ui.activity.FolderListActivity;
import com.solsatro.net.course.ui.activity.HotCourseActivity;
import com.solsatro.net.course.ui.activity.MessageClassifyActivity;
import com.solsatro.net.course.ui.activity.MessageDetailActivity;
import com.solsatro.net.course.ui.activity.MyDownloadActivity;
import com.solsatro.net.course.ui.activity.SearchingActivity;
import com.solsatro.net.course.util.RealmRepository;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Constant;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.CookieDbUtil;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.SharePreUtil;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The main screen's tabs, the home tab and the notices, against the course server stand-in. The
 * package-private helpers are shared with CatalogueJobsTest.
 */
public class HomeJobsTest extends JobTestSupport {

    /**
     * The home tab's three requests, counted together to show that a later start sends none of
     * them.
     */
    private static final String[] HOME_PATHS = {"App/index", "Folder/hot", "Notice/list"};

    static MainActivity openMain() {
        return open(MainActivity.class, signIn("student", "123456")).get();
    }

    static Fragment tab(MainActivity main, int index) {
        // Returns null while no fragment carries the tag, which is the case show waits out.
        return main.getSupportFragmentManager().findFragmentByTag("tab" + index);
    }

    /** Clicks the tab and waits until its page is shown. */
    static Fragment show(MainActivity main, int tabId, int index) {
        main.findViewById(tabId).performClick();
        // A fragment may exist before it has a view or while it is hidden, so all three conditions
        // are required.
        waitUntil(() -> tab(main, index) != null && tab(main, index).getView() != null && !tab(main, index).isHidden());
        return tab(main, index);
    }

    /** The home tab's head (slider, grid, ticker), the header of its hot-course list. */
    private static View head(MainActivity main) {
        ListView hot = tab(main, 0).getView().findViewById(R.id.lv_home_bottom);
        // The header exists only once the adapter is wrapped in a HeaderViewListAdapter. Position
        // 0 of that adapter is the header view itself.
        waitUntil(() -> hot.getAdapter() instanceof HeaderViewListAdapter);
        return ((HeaderViewListAdapter) hot.getAdapter()).getView(0, null, hot);
    }

    private static ViewGroup slider(View head) {
        return (ViewPager) ((ViewGroup) head.findViewById(R.id.banner_home)).getChildAt(0);
    }

    private static ViewGroup ticker(View head) {
        return head.findViewById(R.id.rollover_bar_home);
    }

    /** Waits until the home tab shows the seed's 2 slider items, 2 grid items, 3 notices, 6 hot folders. */
    private static View filledHead(MainActivity main) {
        View head = head(main);
        ListView hot = tab(main, 0).getView().findViewById(R.id.lv_home_bottom);
        // A hot list count of 7 is six folders plus the header row.
        waitUntil(() -> slider(head).getChildCount() == 2 && ticker(head).getChildCount() == 3
                && hot.getAdapter().getCount() == 7 && head.findViewById(R.id.lvProfiles) != null);
        settle();
        return head;
    }

    private static int[] hits(String... paths) {
        // Reads each path's hit count in argument order, so arrays taken before and after an
        // action compare element by element.
        return Arrays.stream(paths).mapToInt(server::hits).toArray();
    }

    /** The first text of each row the adapter view's adapter makes (headers skipped). */
    static List<String> rows(AdapterView<?> list) {
        // Header rows are skipped only for a ListView; other adapter views start at position 0.
        // Each row contributes its first visible text.
        int first = list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0;
        List<String> texts = new ArrayList<>();
        for (int i = first; i < list.getAdapter().getCount(); i++) {
            texts.add(visibleTexts(row(list, i)).get(0));
        }
        return texts;
    }

    static void clickRow(AdapterView<?> list, int position) {
        row(list, position).performClick();
    }

    static Intent started(Activity from, Class<?> to) {
        // Fails if the activity started nothing or started a different class. The intent is
        // returned so the test can open that screen.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(to.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static void assertFolder(Intent intent, String folderid, String foldername) {
        assertEquals(CourseListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(folderid, intent.getStringExtra("folderid"));
        assertEquals(foldername, intent.getStringExtra("foldername"));
    }

    @Test
    public void tabsSwitchKeepTheirStateAndHomeRefreshesWhenShownAgain() {
        MainActivity main = openMain();
        filledHead(main);
        Fragment home = tab(main, 0);
        Fragment courses = show(main, R.id.tab_course, 1);
        AdapterView<?> columns = courses.getView().findViewById(R.id.lv_course_column);
        AdapterView<?> sons = courses.getView().findViewById(R.id.gv_course_second);
        waitUntil(() -> columns.getAdapter() != null);
        // Selecting column 1 fills the second grid, and the test later checks that the grid still
        // shows this choice.
        columns.performItemClick(null, 1, 1);
        assertEquals(Arrays.asList("英语", "其它"), rows(sons));
        assertTrue(home.isHidden());
        // Counts taken before going home: the two home requests must each rise by one, and
        // Package/list must not rise when the course tab is shown again.
        int[] before = hits("App/index", "Folder/hot", "Package/list");

        main.findViewById(R.id.tab_home).performClick();
        waitUntil(() -> server.hits("App/index") == before[0] + 1 && server.hits("Folder/hot") == before[1] + 1);
        settle();
        assertSame(home, tab(main, 0));
        assertFalse(home.isHidden());
        assertTrue(courses.isHidden());
        assertEquals(7, ((ListView) home.getView().findViewById(R.id.lv_home_bottom)).getAdapter().getCount());

        assertSame(courses, show(main, R.id.tab_course, 1));
        settle();
        assertEquals(Arrays.asList("英语", "其它"), rows(sons));
        assertEquals(before[2], server.hits("Package/list"));

        // the me tab, shown again, counts the wrong answers again
        show(main, R.id.tab_my, 3);
        // The me tab saves the username once its profile arrives, so waiting on it ensures the
        // first load has finished.
        waitUntil(() -> "student".equals(SharePreUtil.getData(main, "username", "")));
        settle();
        // Switching away and back to the me tab must send exactly one more wrong-answer count
        // request.
        int counted = server.hits("Examv2/err");
        main.findViewById(R.id.tab_home).performClick();
        main.findViewById(R.id.tab_my).performClick();
        waitUntil(() -> server.hits("Examv2/err") == counted + 1);
    }

    @Test
    public void homeTabShowsSliderGridHotCoursesAndNoticesAndOpensTheirScreens() {
        MainActivity main = openMain();
        View head = filledHead(main);
        ViewGroup slider = slider(head);
        for (int i = 0; i < slider.getChildCount(); i++) {
            slider.getChildAt(i).performClick();
        }
        // only the folder item opens something: its folder, id and name split from link_value
        assertFolder(shadowOf(main).getNextStartedActivity(), "101", "Java 基础");
        // No other slider item starts a screen.
        assertNull(shadowOf(main).getNextStartedActivity());

        AdapterView<?> grid = head.findViewById(R.id.lvProfiles);
        assertEquals(Arrays.asList("Java 进阶", "编程开发"), rows(grid));
        clickRow(grid, 0);
        assertFolder(shadowOf(main).getNextStartedActivity(), "102", "Java 进阶");
        // The second grid item opens FolderListActivity with pid, sid and name extras instead of a
        // course list.
        clickRow(grid, 1);
        Intent folders = started(main, FolderListActivity.class);
        assertEquals(Arrays.asList("11", "111", "Java"),
                Arrays.asList(folders.getStringExtra("pid"), folders.getStringExtra("sid"), folders.getStringExtra("name")));

        ViewGroup ticker = ticker(head);
        List<String> notices = new ArrayList<>();
        for (int i = 0; i < ticker.getChildCount(); i++) {
            notices.add(((TextView) ticker.getChildAt(i)).getText().toString());
        }
        assertEquals(Arrays.asList("期中考试安排", "学习指南（含附件）", "开学通知"), notices);
        assertEquals(View.VISIBLE, head.findViewById(R.id.ll_message_container).getVisibility());

        ListView hot = tab(main, 0).getView().findViewById(R.id.lv_home_bottom);
        assertEquals("Java 基础", rows(hot).get(0));
        clickRow(hot, 1);
        assertFolder(shadowOf(main).getNextStartedActivity(), "101", "Java 基础");

        // The home tab asks for 10 hot folders. The more screen asks again with num 30 and lists
        // all six.
        assertEquals("10", server.lastFields("Folder/hot").get("num"));
        head.findViewById(R.id.ll_fg_home_more).performClick();
        int asked = server.hits("Folder/hot");
        HotCourseActivity more = open(HotCourseActivity.class, started(main, HotCourseActivity.class)).get();
        AdapterView<?> all = more.findViewById(R.id.lv_course_list);
        waitUntil(() -> all.getAdapter() != null);
        assertEquals(asked + 1, server.hits("Folder/hot"));
        assertEquals("30", server.lastFields("Folder/hot").get("num"));
        assertEquals(Arrays.asList("Java 基础", "Java 进阶", "HTML 与 CSS", "英语口语", "编程入门杂谈", "英语听力精选"), rows(all));
        clickRow(all, 3);
        assertFolder(shadowOf(more).getNextStartedActivity(), "104", "英语口语");

        tab(main, 0).getView().findViewById(R.id.ll_fg_search).performClick();
        started(main, SearchingActivity.class);
    }

    @Test
    public void sliderFolderWithoutAnUnderscoreGivesTwoEmptySlots() {
        // A link_value whose folder holds no underscore yields a two-slot array with both slots
        // null.
        HomeEntity.SliderBean slider = new HomeEntity.SliderBean();
        slider.setLink_value("{\"folderid\":\"101\"}");
        assertArrayEquals(new String[2], slider.getFolde());
    }

    @Test
    public void laterStartShowsTheKeptAnswersWithoutAskingAgain() {
        // The first start loads and keeps the home answers. A second MainActivity must fill its
        // head from them with no new requests.
        filledHead(openMain());
        int[] before = hits(HOME_PATHS);
        MainActivity later = open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).get();
        filledHead(later);
        assertArrayEquals(before, hits(HOME_PATHS));

        // a kept notice page with no notices hides the ticker
        CookieDbUtil.getInstance().save(Constant.BASE_URL + "Notice/list", "{\"ret\":200,\"msg\":\"ok\",\"data\":{\"total\":\"0\",\"list\":[]}}");
        try {
            View head = head(open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).get());
            settle();
            assertEquals(View.GONE, head.findViewById(R.id.ll_message_container).getVisibility());
            assertEquals(View.GONE, head.findViewById(R.id.ll_message_bottom_line).getVisibility());
        } finally {
            CookieDbUtil.getInstance().deleteCookieAll();
        }
    }

    @Test
    public void noticesPageOpenAndDownloadTheirAttachment() {
        MainActivity main = openMain();
        // The me tab is shown first so the username is saved; the kept download is later matched
        // on it.
        show(main, R.id.tab_my, 3);
        waitUntil(() -> "student".equals(SharePreUtil.getData(main, "username", "")));
        main.findViewById(R.id.tab_home).performClick();
        ticker(filledHead(main)).performClick();
        Intent listIntent = started(main, MessageClassifyActivity.class);
        MessageClassifyActivity list = open(MessageClassifyActivity.class, listIntent).get();
        ListView rows = list.findViewById(R.id.lv_course_list);
        XRefreshView pulls = list.findViewById(R.id.lv_points_xrefresh);
        assertEquals(3, rows.getAdapter().getCount());
        int asked = server.hits("Notice/list");
        // A pull-up sends no notice request, while a pull-down reloads exactly once and keeps the
        // three rows.
        pull(pulls, -400);
        settle();
        assertEquals(asked, server.hits("Notice/list"));
        pull(pulls, 400);
        waitUntil(() -> server.hits("Notice/list") == asked + 1);
        settle();
        assertEquals(3, rows.getAdapter().getCount());

        clickRow(rows, 1);
        int viewed = server.hits("Notice/view");
        // Opening the detail shows its title, author, time and HTML body, and sends one view
        // request to the server.
        MessageDetailActivity detail = open(MessageDetailActivity.class, started(list, MessageDetailActivity.class)).get();
        assertEquals("学习指南（含附件）", text(detail, R.id.tv_title_rec));
        assertEquals("王老师", text(detail, R.id.tv_small_title_rec));
        assertTrue(text(detail, R.id.tv_title_time_rec).startsWith("2024.06."));
        WebView message = detail.findViewById(R.id.web_comment_content);
        assertTrue(shadowOf(message).getLastLoadDataWithBaseURL().data.contains("<b>学习指南</b>"));
        waitUntil(() -> server.hits("Notice/view") == viewed + 1);

        assertEquals("附件：guide.txt", text(detail, R.id.tv_message_enclosure));
        // Tapping the attachment shows the progress container until the success toast appears, and
        // then hides it.
        detail.findViewById(R.id.tv_message_enclosure).performClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_pregress_container).getVisibility());
        waitUntil(() -> "下载成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, detail.findViewById(R.id.ll_pregress_container).getVisibility());
        OfficeEntity kept = null;
        // Keeps the last entry matching both the file name and the user. Its name holds the saved
        // file's path, and that file must not be empty.
        for (OfficeEntity e : new RealmRepository(detail).getOfficeList()) {
            kept = "guide.txt".equals(e.getCwname()) && "student".equals(e.getUsername()) ? e : kept;
        }
        assertNotNull(kept);
        assertTrue(new File(kept.getName()).length() > 0);
        // After a second of main-looper time the detail has started MyDownloadActivity, which must
        // list the file.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        MyDownloadActivity downloads = open(MyDownloadActivity.class, started(detail, MyDownloadActivity.class)).get();
        assertTrue(visibleTexts(downloads.findViewById(R.id.lv_course_list)).contains("guide.txt"));

        // left while the attachment still downloads (its server answers late): nothing more is
        // shown, kept or opened
        clickRow(rows, 1);
        ActivityController<MessageDetailActivity> left = open(MessageDetailActivity.class, started(list, MessageDetailActivity.class));
        // Toasts are reset so that any toast caused by the late reply would be detected.
        ShadowToast.reset();
        // The attachment reply is held while the detail screen is destroyed. The finally block
        // always releases it so the server does not stay blocked.
        CountDownLatch held = server.hold();
        try {
            int fetched = server.hits("attach.html");
            left.get().findViewById(R.id.tv_message_enclosure).performClick();
            waitUntil(() -> server.hits("attach.html") > fetched);
            left.pause().stop().destroy();
        } finally {
            held.countDown();
        }
        // After the late reply is processed, no toast may appear and no screen may be started from
        // the destroyed detail.
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(left.get()).getNextStartedActivity());

        // back from the notices, the home ticker asks for them again
        list.findViewById(R.id.ll_back).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        int shown = server.hits("Notice/list");
        shadowOf(main).receiveResult(listIntent, Activity.RESULT_OK, null);
        waitUntil(() -> server.hits("Notice/list") == shown + 1);
    }
}
