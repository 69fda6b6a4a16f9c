/*
 * Drives the catalogue screens through Robolectric against the course server, then checks what
 * each screen asked the server and which screen it started. Most helpers come from HomeJobsTest
 * (openMain, show, rows, clickRow, started, assertFolder) or are inherited from JobTestSupport
 * (server, open, waitUntil, settle, signIn, text, row, pull). Before an action that sends a
 * request, a test takes the hit count for that path and then waits for the count to grow, so
 * assertions run only after the answer has been handled. The first test walks from category to
 * sub-category, folder list and folder; the second covers section grouping and paging; the third
 * covers empty input, results, no results, the saved history tag and clearing the history.
 */
package com.solsatro.net.course.ui;

import static com.solsatro.net.course.ui.HomeJobsTest.assertFolder;
import static com.solsatro.net.course.ui.HomeJobsTest.clickRow;
import static com.solsatro.net.course.ui.HomeJobsTest.openMain;
import static com.solsatro.net.course.ui.HomeJobsTest.rows;
import static com.solsatro.net.course.ui.HomeJobsTest.show;
import static com.solsatro.net.course.ui.HomeJobsTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.solsatro.net.course.JobTestSupport;
import com.solsatro.net.course.MainActivity;
import com.solsatro.net.course.R;
import com.solsatro.net.course.ui.activity.CourseDetailActivity;
import com.solsatro.net.course.ui.activity.CourseListActivity;
import com.solsatro.net.course.ui.activity.FolderListActivity;
import com.solsatro.net.course.ui.activity.SearchingActivity;
import com.solsatro.net.course.util.RealmRepository;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The catalogue tab, folder and course lists, and search, against the course server stand-in. */
public class CatalogueJobsTest extends JobTestSupport {

    /**
     * Collects the named string extras in argument order so a whole launch can be compared in one
     * assertion; an absent key puts null in its place.
     */
    private static List<String> extras(Intent intent, String... keys) {
        List<String> values = new ArrayList<>();
        for (String key : keys) {
            values.add(intent.getStringExtra(key));
        }
        return values;
    }

    /** Opens the screen and waits until it has had the answer to its first request. */
    private static <T extends android.app.Activity> T openAsked(Class<T> type, Intent intent, String path) {
        // The count is taken before the screen opens because the screen may send its request while
        // it is being created; a count taken afterwards could already include that request and
        // make the wait hang.
        int asked = server.hits(path);
        T screen = open(type, intent).get();
        waitUntil(() -> server.hits(path) > asked);
        // The growing count only proves the request arrived; settling lets the answer's callback
        // update the views before the caller reads them.
        settle();
        return screen;
    }

    @Test
    public void catalogueShowsCategoriesAndSubCategoriesThatOpenFolders() {
        MainActivity main = openMain();
        View catalogue = show(main, R.id.tab_course, 1).getView();
        AdapterView<?> columns = catalogue.findViewById(R.id.lv_course_column);
        AdapterView<?> sons = catalogue.findViewById(R.id.gv_course_second);
        // Categories arrive from the server, so the adapter is null until the answer is handled.
        waitUntil(() -> columns.getAdapter() != null);
        assertEquals(Arrays.asList("编程开发", "语言学习"), rows(columns));
        assertEquals(Arrays.asList("Java", "Web前端", "其它"), rows(sons));
        clickRow(sons, 2);
        // The third sub-category is at index 2, and the first category is selected by default, so
        // the folder list gets pid 11, sid "0" and the row's text as its name.
        assertEquals(Arrays.asList("11", "0", "其它"), extras(started(main, FolderListActivity.class), "pid", "sid", "name"));

        // Item position 1 selects the second category, which refills the sub-category grid from
        // that category's children.
        columns.performItemClick(null, 1, 1);
        assertEquals(Arrays.asList("英语", "其它"), rows(sons));
        clickRow(sons, 1);
        Intent none = started(main, FolderListActivity.class);
        assertEquals(Arrays.asList("12", "0", "其它"), extras(none, "pid", "sid", "name"));
        // With sid "0" the folder list has nothing to show: it sends the request, then shows the
        // no-data image and hides the list.
        FolderListActivity empty = openAsked(FolderListActivity.class, none, "Folder/list");
        assertEquals("0", server.lastFields("Folder/list").get("sid"));
        assertEquals(View.VISIBLE, empty.findViewById(R.id.iv_no_data).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.lv_course_list).getVisibility());

        clickRow(sons, 0);
        // Sub-category 0 of the second category is sent as pid 12 and sid 121, which the next
        // assertion reads back from the request.
        FolderListActivity english = openAsked(FolderListActivity.class, started(main, FolderListActivity.class), "Folder/list");
        assertEquals("英语", text(english, R.id.tv_course_rec_title));
        assertEquals("12/121", server.lastFields("Folder/list").get("pid") + "/" + server.lastFields("Folder/list").get("sid"));
        AdapterView<?> folders = english.findViewById(R.id.lv_course_list);
        assertEquals(Arrays.asList("英语口语", "英语听力精选"), rows(folders));
        clickRow(folders, 1);
        // Folder row 1 starts the folder's course list; assertFolder checks it for folder id 106
        // and the row's title.
        assertFolder(shadowOf(english).getNextStartedActivity(), "106", "英语听力精选");

        // The search bar only launches SearchingActivity; started() fails if any other screen was
        // started.
        catalogue.findViewById(R.id.ll_search).performClick();
        started(main, SearchingActivity.class);
    }

    @Test
    public void courseListGroupsBySectionHidesLiveCoursesAndPages() {
        signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseListActivity.class)
                .putExtra("folderid", "106").putExtra("foldername", "英语听力精选");
        CourseListActivity list = openAsked(CourseListActivity.class, intent, "Course/list");
        assertEquals("英语听力精选", text(list, R.id.tv_course_rec_title));
        // The list's adapter mixes section headers into the rows, so counts and positions below
        // include only course rows.
        ListView rows = list.findViewById(R.id.lv_home_bottom);
        // page 1 holds 20 of the 22 courses, one of them live
        assertEquals(19, rows.getAdapter().getCount());
        List<String> sections = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            View row = row(rows, i);
            TextView section = row.findViewById(R.id.title);
            // A row whose section title is hidden is recorded as "", so each list position is kept
            // and the heads of groups stay at their indexes.
            sections.add(section.getVisibility() == View.VISIBLE ? section.getText().toString() : "");
            assertFalse(((TextView) row.findViewById(R.id.tv_course_item_title)).getText().toString().contains("直播"));
        }
        // a section name heads the first row of its group; rows without one are under "其它"
        assertEquals(Arrays.asList("其它", "", "第一单元"), sections.subList(0, 3));
        // With the blanks removed, exactly one entry is left per group, in display order.
        sections.removeIf(String::isEmpty);
        assertEquals(Arrays.asList("其它", "第一单元", "第二单元"), sections);

        XRefreshView pulls = list.findViewById(R.id.lv_points_xrefresh);
        // Taking the count before the pull means the page-2 request is seen as asked + 1.
        int asked = server.hits("Course/list");
        pull(pulls, -400);
        // Pulling up loads page 2, which holds the last 2 of the 22 courses, so the rows go from
        // 19 to 21.
        waitUntil(() -> rows.getAdapter().getCount() == 21);
        assertEquals("2", server.lastFields("Course/list").get("p"));
        // A second pull past the last page sends no request, so the count stays at asked + 1 and
        // the rows stay at 21.
        pull(pulls, -400);
        settle();
        assertEquals(asked + 1, server.hits("Course/list"));
        assertEquals(21, rows.getAdapter().getCount());

        // Pulling down refreshes from page 1 and replaces the rows rather than adding to them, so
        // the count returns to 19.
        pull(pulls, 400);
        waitUntil(() -> server.hits("Course/list") == asked + 2);
        settle();
        assertEquals("1", server.lastFields("Course/list").get("p"));
        assertEquals(19, rows.getAdapter().getCount());
        // Row 2 is the first course under the "第一单元" head, which opens course 2003.
        clickRow(rows, 2);
        assertEquals("2003", started(list, CourseDetailActivity.class).getStringExtra("cwid"));

        // a folder without courses is answered without a list: the no-data image shows
        CourseListActivity none = open(CourseListActivity.class, new Intent(list, CourseListActivity.class)
                .putExtra("folderid", "999")).get();
        // This screen is opened without taking a hit count, so the test waits for the no-data
        // image itself.
        waitUntil(() -> none.findViewById(R.id.iv_no_data).getVisibility() == View.VISIBLE);
    }

    @Test
    public void searchKeySearchesFoldersKeepsTheHistoryAndClearsIt() {
        signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchingActivity.class);
        SearchingActivity search = open(SearchingActivity.class, intent).get();
        EditText box = search.findViewById(R.id.et_search);
        // Sending the box's own IME action with empty text gives the prompt toast and no search.
        box.onEditorAction(box.getImeOptions());
        assertEquals("请输入想要搜索的内容", ShadowToast.getTextOfLatestToast());
        box.setText("java");
        box.onEditorAction(box.getImeOptions());
        AdapterView<?> results = search.findViewById(R.id.lv_searche_list);
        waitUntil(() -> results.getAdapter() != null);
        assertEquals(View.VISIBLE, results.getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.ll_history_fluidlayout).getVisibility());
        // The keyword is sent to Folder/list as the q field.
        assertEquals("java", server.lastFields("Folder/list").get("q"));
        assertEquals(Arrays.asList("Java 基础", "Java 进阶"), rows(results));
        clickRow(results, 1);
        assertFolder(shadowOf(search).getNextStartedActivity(), "102", "Java 进阶");
        box.setText("化学");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A keyword that matches nothing gives a toast once the answer is handled, so the test
        // waits for it rather than reading it at once.
        waitUntil(() -> "暂无相关内容".equals(ShadowToast.getTextOfLatestToast()));

        // the next visit shows the search as a tag, which searches again
        SearchingActivity again = open(SearchingActivity.class, intent).get();
        // On the second visit the tag layout is filled from the history that the earlier searches
        // saved.
        ViewGroup tags = again.findViewById(R.id.flow_layout_course);
        assertEquals(View.VISIBLE, tags.getVisibility());
        View java = null;
        // The loop keeps the last child whose trimmed text is "java"; if none matches, java stays
        // null and the click below fails the test.
        for (int i = 0; i < tags.getChildCount(); i++) {
            java = "java".equals(((TextView) tags.getChildAt(i)).getText().toString().trim()) ? tags.getChildAt(i) : java;
        }
        // Counting before the click proves the tag sends a new Folder/list request rather than
        // showing a cached result.
        int asked = server.hits("Folder/list");
        java.performClick();
        AdapterView<?> found = again.findViewById(R.id.lv_searche_list);
        waitUntil(() -> found.getAdapter() != null);
        assertEquals(asked + 1, server.hits("Folder/list"));
        assertEquals(Arrays.asList("Java 基础", "Java 进阶"), rows(found));
        // The tag click also writes its keyword into the search box.
        assertEquals("java", text(again, R.id.et_search));

        // The clear control hides the tags and empties the stored history, which the repository
        // read confirms.
        again.findViewById(R.id.tv_search_cancle).performClick();
        assertEquals(View.GONE, tags.getVisibility());
        assertTrue(new RealmRepository(again).getHistoryList().isEmpty());
        // a history id with no stored row deletes nothing
        new RealmRepository(again).deleteHistory("1");
    }
}
