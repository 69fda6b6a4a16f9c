/*
 * Drives the course detail screen's five tab fragments and the screens they start for a result,
 * checking both what each screen shows and what reaches the shared server that JobTestSupport
 * provides. Each test signs in, opens a course by its cwid with openCourse, and finds a tab
 * fragment by class with tab. It then taps views and moves into child screens with follow and
 * returnTo. follow stores the child's intent in the started field, and returnTo hands the child's
 * result back to the course screen, so the two calls bracket each child screen's work. Row helpers
 * read list rows as trimmed visible texts and skip the header at adapter position 0.
 */
package com.solsatro.net.course.ui;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Html;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solsatro.net.course.JobTestSupport;
import com.solsatro.net.course.R;
import com.solsatro.net.course.ui.activity.CommentActivity;
import com.solsatro.net.course.ui.activity.CourseDetailActivity;
import com.solsatro.net.course.ui.activity.ProblemActivity;
import com.solsatro.net.course.ui.activity.QuizActivity;
import com.solsatro.net.course.ui.activity.SpaceImageDetailActivity;
import com.solsatro.net.course.ui.activity.WebHomeWorkActivity;
import com.solsatro.net.course.ui.fragment.VpAnswerFragment;
import com.solsatro.net.course.ui.fragment.VpCommentFragment;
import com.solsatro.net.course.ui.fragment.VpNoteFragment;
import com.solsatro.net.course.ui.fragment.VpSummaryFragment;
import com.solsatro.net.course.ui.fragment.VpTestFragment;
import com.solsatro.net.course.view.SmoothImageView;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.SharePreUtil;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import javax.imageio.ImageIO;

import jp.wasabeef.richeditor.RichEditor;
import me.iwf.photopicker.PhotoPickerActivity;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The five tabs of the course screen and the screens they open, against the course server. */
public class CourseTabJobsTest extends JobTestSupport {

    /** The intent of the last screen opened through {@link #follow}. */
    private Intent started;

    /**
     * The Robolectric application context, used to build intents and to read or write the saved
     * jwt token.
     */
    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Opens a course as the course lists do (extra cwid) and waits for its detail. */
    private static CourseDetailActivity openCourse(String cwid) {
        Intent intent = new Intent(app(), CourseDetailActivity.class).putExtra("cwid", cwid);
        CourseDetailActivity course = open(CourseDetailActivity.class, intent).get();
        // The detail arrives asynchronously, so the test waits for courseDetail before reading any
        // tab. settle then runs before the tabs are inspected, giving them a chance to react to
        // the loaded detail.
        waitUntil(() -> course.courseDetail != null);
        settle();
        return course;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T tab(CourseDetailActivity course, Class<T> type) {
        // Returns the first attached fragment of the given class. A tab that is not attached fails
        // the test with the class name instead of returning null.
        for (Fragment f : course.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        throw new AssertionError(type.getSimpleName());
    }

    /** The (trimmed) texts of each row below the header. */
    private static List<List<String>> rows(ListView list) {
        List<List<String>> rows = new ArrayList<>();
        // Starts at 1 because position 0 is the list header, so index 0 of the result is adapter
        // position 1. A list without an adapter gives an empty result, which lets callers poll
        // rows(list).size() while loading is still under way.
        for (int i = 1; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            List<String> texts = new ArrayList<>();
            for (String text : visibleTexts(row(list, i))) {
                texts.add(text.trim());
            }
            rows.add(texts);
        }
        return rows;
    }

    /** The text of the note page's HTML. */
    private static String noteText(WebView page) {
        // Takes the HTML last loaded with a base URL from the WebView's shadow and strips the
        // tags, so assertions compare only the note's visible text.
        return Html.fromHtml(shadowOf(page).getLastLoadDataWithBaseURL().data, Html.FROM_HTML_MODE_LEGACY).toString();
    }

    /**
     * Returns the adapter position of the first row that contains the text, which is its index in
     * rows plus 1 for the header. For example, a match at index 1 gives position 2, the value row
     * and performItemClick expect; subtracting 1 again gives back the same row's index into rows.
     */
    private static int indexOf(ListView list, String text) {
        List<List<String>> rows = rows(list);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).contains(text)) {
                return i + 1;
            }
        }
        throw new AssertionError(text + " not in " + rows);
    }

    private static void tap(View view) {
        // Fails if the view has no click listener. It then drains the main looper so that started
        // screens, dialogs and toasts caused by the click are visible to the next assertion.
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Searches the view tree depth first for a TextView whose text equals the given text exactly,
     * and returns the first match or null. Dialog buttons and labels are found by their wording
     * this way.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails if the latest dialog is no longer showing, so taps always go to a dialog that is
        // actually on screen.
        assertTrue(dialog.isShowing());
        return dialog.getWindow().getDecorView();
    }

    /** Opens the screen the caller started for a result, with the caller's intent. */
    private <T extends Activity> T follow(Activity caller, Class<T> type) {
        // Takes the next intent the caller started for a result and checks its target class. It
        // then opens that screen with the very same intent, so the child sees the caller's extras.
        // The intent is kept in started because returnTo needs it as the request.
        started = shadowOf(caller).getNextStartedActivityForResult().intent;
        assertEquals(type.getName(), started.getComponent().getClassName());
        return open(type, started).get();
    }

    /** Hands the finished screen's result back to the caller. */
    private void returnTo(Activity caller, Intent request, Activity screen) {
        // The child must already be finishing. The shadow then delivers the child's result code
        // and data to the caller against the original request, and the looper is drained so any
        // reload that this triggers is queued.
        assertTrue(screen.isFinishing());
        shadowOf(caller).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RichEditor box(CommentActivity editor) {
        return editor.findViewById(R.id.re_comment_content);
    }

    private static boolean askDetailFound(String qid) {
        // Posts to the question detail endpoint directly, with the saved jwt as the authorization
        // header, and reports whether the reply contains ret 200. An I/O failure fails the test.
        // It is used to wait until a deletion has reached the server.
        Request detail = new Request.Builder().url(server.url() + "Ask/detail")
                .header("authorization", (String) SharePreUtil.getData(app(), "jwt", ""))
                .post(new FormBody.Builder().add("qid", qid).build()).build();
        try (Response response = new OkHttpClient().newCall(detail).execute()) {
            return response.body().string().contains("\"ret\":200");
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    private static String time(long seconds) {
        // Seconds are multiplied by 1000 for Date, and the result is formatted in the default time
        // zone, the same way the summary tab formats times; for example, 1590000000 becomes
        // 1590000000000 ms. Expected texts therefore match in any zone.
        return new SimpleDateFormat("yyyy.MM.dd HH:mm").format(new Date(seconds * 1000));
    }

    @Test
    public void summaryShowsTitleLearnStateAndCourseTimes() {
        signIn();
        // Course 1006 has ended: its summary must show the title with the ended marker, the
        // not-yet-learned state, and both start and end times in the time format.
        CourseDetailActivity ended = openCourse("1006");
        List<String> texts = visibleTexts(tab(ended, VpSummaryFragment.class).getView());
        assertTrue(texts.toString(), texts.containsAll(asList("并发编程（已下课）", "已结束的课程。", "未学习",
                "开始时间：", time(1590000000L), "结束时间：", time(1600000000L))));
        // student's study log on 1001 stands at 20 %; the course has neither start nor end
        texts = visibleTexts(tab(openCourse("1001"), VpSummaryFragment.class).getView());
        assertTrue(texts.toString(), texts.containsAll(asList("第1课 Java 简介（视频）", "学习中")));
        // Course 1001 has neither start nor end time, so the time labels must stay hidden, and the
        // in-progress state replaces both other learning states.
        assertFalse(texts.contains("未学习") || texts.contains("已学习") || texts.contains("开始时间："));
    }

    @Test
    public void noteIsEditedInTheEditorSavedAndShownAgain() {
        signIn();
        CourseDetailActivity course = openCourse("1001");
        View note = tab(course, VpNoteFragment.class).getView();
        WebView page = note.findViewById(R.id.tv_fg_note_content);
        // The seeded note of course 1001 is rendered as HTML in the WebView before any edit is
        // made.
        assertTrue(noteText(page).trim().endsWith("JDK = JRE + 开发工具"));

        tap(note.findViewById(R.id.ll_note_edit));
        CommentActivity editor = follow(course, CommentActivity.class);
        // The request is copied out of started because a later follow call overwrites that field,
        // while returnTo needs this exact intent.
        Intent request = started;
        assertEquals("note", request.getStringExtra("type"));
        assertEquals("1001", request.getStringExtra("cwid"));
        assertEquals("编辑笔记", ((TextView) editor.findViewById(R.id.tv_course_rec_title)).getText().toString());
        assertEquals("JDK = JRE + 开发工具", box(editor).getText().toString().trim());
        box(editor).setText("JDK 包含 JRE 和编译器");
        // Confirming finishes the editor. The note page changes only after the result reaches the
        // course screen, which is why the test waits on the rendered text rather than asserting at
        // once.
        tap(editor.findViewById(R.id.iv_comnent_certain));
        returnTo(course, request, editor);
        waitUntil(() -> noteText(page).trim().endsWith("JDK 包含 JRE 和编译器"));

        // A second editor must open with the saved text, not the seeded one.
        tap(note.findViewById(R.id.ll_note_edit));
        editor = follow(course, CommentActivity.class);
        assertEquals("JDK 包含 JRE 和编译器", box(editor).getText().toString().trim());
    }

    @Test
    public void editorRefusesAnEmptyTextAndAsksBeforeLeaving() {
        signIn();
        CourseDetailActivity course = openCourse("1004");
        View note = tab(course, VpNoteFragment.class).getView();
        WebView page = note.findViewById(R.id.tv_fg_note_content);
        // The HTML shown before editing. It is compared at the end to show that a cancelled edit
        // leaves the page unchanged.
        String shown = shadowOf(page).getLastLoadDataWithBaseURL().data;
        tap(note.findViewById(R.id.ll_note_edit));
        CommentActivity editor = follow(course, CommentActivity.class);
        Intent request = started;
        assertEquals("请输入您想输入的内容......", box(editor).getHint().toString());

        // Confirming with an empty box shows a toast and keeps the editor open.
        tap(editor.findViewById(R.id.iv_comnent_certain));
        assertEquals("编辑内容为空", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());

        box(editor).setText("写了一半");
        // Back with unfinished text asks for confirmation. Cancel keeps the editor open, while
        // confirm finishes it with RESULT_CANCELED and the note page stays as it was.
        tap(editor.findViewById(R.id.iv_course_rec_back));
        assertNotNull(withText(latestDialog(), "退出此次编辑？"));
        tap(withText(latestDialog(), "取消"));
        assertFalse(editor.isFinishing());
        tap(editor.findViewById(R.id.iv_course_rec_back));
        tap(withText(latestDialog(), "确认"));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).getResultCode());
        returnTo(course, request, editor);
        settle();
        assertEquals(shown, shadowOf(page).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void aCourseThatDidNotLoadOpensNoNoteEditorAndAsksForNoTests() {
        signIn();
        int asked = server.hits("Course/detail");
        Intent intent = new Intent(app(), CourseDetailActivity.class).putExtra("cwid", "1999");
        CourseDetailActivity course = open(CourseDetailActivity.class, intent).get();
        // The server returns no course for cwid 1999, so courseDetail cannot be waited for. The
        // test instead waits for the detail request count to grow past its earlier value.
        waitUntil(() -> server.hits("Course/detail") > asked);
        settle();
        tap(tab(course, VpNoteFragment.class).getView().findViewById(R.id.ll_note_edit));
        // With no detail loaded, the note edit button starts no screen.
        assertNull(shadowOf(course).getNextStartedActivity());
        int lists = server.hits("Examv2/list");
        pull(tab(course, VpTestFragment.class).getView().findViewById(R.id.lv_points_xrefresh), 400);
        settle();
        // A pull-down on the tests tab must send no exam list request, so the hit count is
        // unchanged.
        assertEquals(lists, server.hits("Examv2/list"));
    }

    @Test
    public void testsTabListsTheCourseTestsAndTheExamPageUpdatesItsRow() throws Exception {
        signIn();
        CourseDetailActivity empty = openCourse("1004");
        View none = tab(empty, VpTestFragment.class).getView();
        // Course 1004 has no tests: the empty-state image appears and the list itself is gone.
        waitUntil(() -> none.findViewById(R.id.iv_no_data).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, none.findViewById(R.id.lv_fg_test_list).getVisibility());

        CourseDetailActivity course = openCourse("1001");
        View tab = tab(course, VpTestFragment.class).getView();
        ListView list = tab.findViewById(R.id.lv_fg_test_list);
        waitUntil(() -> rows(list).size() == 2);
        // only this course's tests (estype 50), newest first
        List<List<String>> rows = rows(list);
        assertTrue(rows.toString(), rows.get(0).containsAll(asList("第1课课前测验（已截止）", "普", "10分钟", "已过期")));
        assertTrue(rows.toString(), rows.get(1).containsAll(asList("第1课随堂测试", "普", "不限时", "打开", "王老师")));
        // Adapter position 1 is the expired test, and its open button is not clickable.
        assertFalse(row(list, 1).findViewById(R.id.iv_course_item_link_open).isClickable());

        // Position 2 is the open test, which starts the exam page with eid 3002.
        tap(row(list, 2).findViewById(R.id.iv_course_item_link_open));
        WebHomeWorkActivity exam = follow(course, WebHomeWorkActivity.class);
        Intent request = started;
        assertEquals("3002", request.getStringExtra("eid"));
        assertEquals("", request.getStringExtra("hasdo"));
        WebView web = exam.findViewById(R.id.home_work_webview);
        // the page hands the answers in with the screen's token and moves to the done page
        Request submit = new Request.Builder().url(server.url() + "myroom/examnew/doexam/3002.html?submit=1&q0=B&q1=A")
                .header("authorization", shadowOf(web).getLastAdditionalHttpHeaders().get("authorization")).build();
        // The answers are sent directly with the same authorization header the WebView was loaded
        // with. Moving to the done page is then reported through the screen's own WebViewClient,
        // and back finishes the exam screen.
        new OkHttpClient().newCall(submit).execute().close();
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, server.url() + "myroom/examnew/doneexam/3002.html");
        tap(exam.findViewById(R.id.iv_course_rec_back));
        returnTo(course, request, exam);
        // Once the result is returned, the second row's action reads view instead of open.
        assertTrue(rows(list).get(1).contains("查看"));

        // pull down reloads page 1 (the server keeps the answer); pull up finds no page 2
        Object before = list.getAdapter().getItem(2);
        View refresh = tab.findViewById(R.id.lv_points_xrefresh);
        pull(refresh, 400);
        waitUntil(() -> list.getAdapter().getItem(2) != before);
        assertTrue(rows(list).get(1).contains("查看"));
        Object reloaded = list.getAdapter().getItem(2);
        // A pull-up asks for page 2. With no more tests, the list stays visible, keeps the same
        // item object and still has two rows.
        pull(refresh, -400);
        settle();
        assertEquals(View.VISIBLE, list.getVisibility());
        assertSame(reloaded, list.getAdapter().getItem(2));
        assertEquals(2, rows(list).size());

        // a done test opens its result page
        tap(row(list, 2).findViewById(R.id.iv_course_item_link_open));
        web = follow(course, WebHomeWorkActivity.class).findViewById(R.id.home_work_webview);
        assertEquals("hasdo", started.getStringExtra("hasdo"));
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("myroom/examnew/doneexam/3002.html"));
    }

    @Test
    public void testsTabDropsARefusedAnswerAndOneThatComesAfterTheCourseIsClosed() {
        signIn();
        // The controller is kept, not just the activity, so that the course screen can be paused,
        // stopped and destroyed in mid-request later.
        ActivityController<CourseDetailActivity> course = open(CourseDetailActivity.class,
                new Intent(app(), CourseDetailActivity.class).putExtra("cwid", "1001"));
        VpTestFragment tests = tab(course.get(), VpTestFragment.class);
        waitUntil(() -> rows(tests.getView().findViewById(R.id.lv_fg_test_list)).size() == 2);
        View refresh = tests.getView().findViewById(R.id.lv_points_xrefresh);
        // a reload refused for a lapsed sign-in
        String jwt = (String) SharePreUtil.getData(app(), "jwt", "");
        // An invalid token makes the server refuse the reload. The finally block restores the real
        // token so later steps and tests stay signed in.
        SharePreUtil.saveData(app(), "jwt", "lapsed");
        Throwable crash;
        try {
            crash = backgroundCrash(() -> {
                int asked = server.hits("Examv2/list");
                pull(refresh, 400);
                waitUntil(() -> server.hits("Examv2/list") > asked);
                settle();
            });
        } finally {
            SharePreUtil.saveData(app(), "jwt", jwt);
        }
        // The test requires backgroundCrash to report nothing for the refused reload.
        assertNull(crash);

        // the course screen closes while a reload is on its way
        CountDownLatch held = server.hold();
        try {
            int asked = server.hits("Examv2/list");
            pull(refresh, 400);
            waitUntil(() -> server.hits("Examv2/list") > asked);
            course.pause().stop().destroy();
            // Releasing the latch here lets the late reply arrive after the screen is gone. The
            // countDown in finally covers a failure before this point; counting down a latch
            // already at zero does nothing.
            held.countDown();
            // Reads the fragment's httpClient field and waits until its dispatcher has no running
            // calls, so the late reply has been handled before the test ends.
            OkHttpClient client = (OkHttpClient) MeTabJobsTest.field(tests, "httpClient");
            waitUntil(() -> client.dispatcher().runningCallsCount() == 0);
            settle();
        } finally {
            held.countDown();
        }
    }

    @Test
    public void askingWithAPhotoUploadsItPostsTheQuestionAndReloadsTheList() throws Exception {
        signIn();
        CourseDetailActivity course = openCourse("1001");
        ListView list = tab(course, VpAnswerFragment.class).getView().findViewById(R.id.lv_fg_test_list);
        waitUntil(() -> list.getAdapter() != null);
        // indexOf minus 1 is the same row's index in rows, so this checks that the asker's name
        // shares a row with the question text.
        assertTrue(rows(list).toString(), rows(list).get(indexOf(list, "找不到提交入口。") - 1).contains("李同学"));

        // Row 0 is the header. Its question button starts QuizActivity with the folder id and the
        // course id.
        tap(row(list, 0).findViewById(R.id.iv_fg_question));
        QuizActivity quiz = follow(course, QuizActivity.class);
        Intent request = started;
        assertEquals("101", request.getStringExtra("folderid"));
        assertEquals("1001", request.getStringExtra("cwid"));

        // the add tile opens the photo picker, which returns one photo
        RecyclerView grid = (RecyclerView) ((ViewGroup) quiz.findViewById(R.id.photopicker_view)).getChildAt(0);
        // The first cell of the photo grid is the add tile, which starts the photo picker for a
        // result.
        tap(grid.getChildAt(0).findViewById(R.id.iv_photo));
        Intent pick = shadowOf(quiz).getNextStartedActivityForResult().intent;
        assertEquals(PhotoPickerActivity.class.getName(), pick.getComponent().getClassName());
        File photo = new File(app().getCacheDir(), "jdk.png");
        // Writes a real 20 by 10 PNG into the cache so that the upload has a file to send. Its
        // path comes back as the picker's SELECTED_PHOTOS result.
        ImageIO.write(new BufferedImage(20, 10, BufferedImage.TYPE_INT_RGB), "png", photo);
        shadowOf(quiz).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("SELECTED_PHOTOS", new ArrayList<>(asList(photo.getPath()))));

        // a missing title, then a missing content, is refused; the third try posts
        View publish = quiz.findViewById(R.id.tv_quiz_certain);
        // Publishing is refused first for a missing title, then for missing content; the quiz
        // stays open after both refusals.
        tap(publish);
        waitUntil(() -> "请输入标题".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) quiz.findViewById(R.id.et_quiz_title)).setText("JDK 从哪里下载？");
        tap(publish);
        waitUntil(() -> "请输入内容".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(quiz.isFinishing());
        ((EditText) quiz.findViewById(R.id.et_quiz_content)).setText("官网打不开，附截图。");
        // a second tap while the photo is on its way uploads it no second time
        int uploads = server.hits("Ask/upload");
        // One click followed by a raw down-up touch pair puts a second tap into the time while the
        // photo is still uploading. The test requires exactly one more upload hit afterwards.
        publish.performClick();
        long t = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(t, t, action, 1, 1, 0);
            publish.dispatchTouchEvent(e);
            e.recycle();
        }
        // The quiz finishes only after posting, and shows a success toast.
        waitUntil(quiz::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        settle();
        assertEquals(uploads + 1, server.hits("Ask/upload"));
        returnTo(course, request, quiz);
        // The returned result reloads the list. The new question comes first, under the signed-in
        // student's name.
        waitUntil(() -> rows(list).get(0).contains("官网打不开，附截图。"));
        assertTrue(rows(list).get(0).contains("张同学"));

        // its detail shows the one uploaded photo
        list.performItemClick(row(list, 1), 1, 1);
        ProblemActivity detail = follow(course, ProblemActivity.class);
        // multi_view is waited for before use, and then its children. Exactly one photo tile
        // holding one image is expected.
        waitUntil(() -> detail.findViewById(R.id.multi_view) != null);
        ViewGroup photos = detail.findViewById(R.id.multi_view);
        waitUntil(() -> photos.getChildCount() > 0);
        assertEquals(1, photos.getChildCount());
        assertEquals(1, ((ViewGroup) photos.getChildAt(0)).getChildCount());
    }

    @Test
    public void questionDetailTakesACommentAndGivesTheAskerOpenAndDelete() {
        signIn();
        CourseDetailActivity course = openCourse("1001");
        ListView list = tab(course, VpAnswerFragment.class).getView().findViewById(R.id.lv_fg_test_list);
        waitUntil(() -> list.getAdapter() != null);

        // someone else's question: comment, no menu
        int row = indexOf(list, "找不到提交入口。");
        list.performItemClick(row(list, row), row, row);
        ProblemActivity other = follow(course, ProblemActivity.class);
        Intent request = started;
        ListView answers = other.findViewById(R.id.list_moment);
        waitUntil(() -> answers.getAdapter() != null);
        View header = row(answers, 0);
        assertTrue(visibleTexts(header).containsAll(asList("课后作业在哪里提交？", "李同学", "0个回答")));
        // its one photo, served over https, is shown
        assertEquals(1, ((ViewGroup) ((ViewGroup) other.findViewById(R.id.multi_view)).getChildAt(0)).getChildCount());
        assertFalse(header.findViewById(R.id.ll_problem_container).isClickable());
        // The comment dialog refuses an empty reply with a toast and then posts the typed one.
        tap(header.findViewById(R.id.iv_problem_comment));
        View input = latestDialog();
        tap(input.findViewById(R.id.btn_publish_comment));
        assertEquals("回复内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) input.findViewById(R.id.input_comment)).setText("在测验页提交。");
        tap(input.findViewById(R.id.btn_publish_comment));
        // The answer row appears at once, while the header's answer count is waited for.
        assertTrue(rows(answers).toString(), rows(answers).contains(asList("张同学", "在测验页提交。")));
        waitUntil(() -> visibleTexts(header).contains("1个回答"));
        tap(other.findViewById(R.id.iv_problem_back));
        returnTo(course, request, other);

        // the asker's own question: its menu opens the course or deletes the question
        row = indexOf(list, "安装时看到两个，不太明白。");
        list.performItemClick(row(list, row), row, row);
        ProblemActivity mine = follow(course, ProblemActivity.class);
        request = started;
        ListView mineAnswers = mine.findViewById(R.id.list_moment);
        waitUntil(() -> mineAnswers.getAdapter() != null);
        View mineHeader = row(mineAnswers, 0);
        assertTrue(rows(mineAnswers).contains(asList("王老师", "JDK 含编译器等开发工具，JRE 只用于运行。")));
        assertEquals(View.GONE, mineHeader.findViewById(R.id.iv_problem_comment).getVisibility());
        tap(mineHeader.findViewById(R.id.ll_problem_container));
        // Queued intents are cleared so that the next started one is the course screen opened from
        // the menu.
        shadowOf(mine).clearNextStartedActivities();
        tap(withText(latestDialog(), "查看课程"));
        // A one-slot array lets the lambda store the intent it polled, because a lambda cannot
        // assign a captured local.
        Intent[] opened = new Intent[1];
        waitUntil(() -> (opened[0] = shadowOf(mine).getNextStartedActivity()) != null);
        assertEquals(CourseDetailActivity.class.getName(), opened[0].getComponent().getClassName());
        assertEquals("1001", opened[0].getStringExtra("cwid"));
        tap(mineHeader.findViewById(R.id.ll_problem_container));
        tap(withText(latestDialog(), "删除提问"));
        // the screen closes at once; the list reloads when the delete has reached the server
        waitUntil(() -> !askDetailFound("401"));
        returnTo(course, request, mine);
        // After the result is returned, the reloaded list no longer contains the deleted question.
        waitUntil(() -> !rows(list).toString().contains("安装时看到两个"));
    }

    @Test
    public void reviewIsWrittenInTheEditorPostedAndListed() {
        signIn();
        CourseDetailActivity course = openCourse("1001");
        ListView list = tab(course, VpCommentFragment.class).getView().findViewById(R.id.lv_fg_test_list);
        waitUntil(() -> list.getAdapter() != null);
        // Each student's name is checked in the same row as their comment text.
        assertTrue(rows(list).get(indexOf(list, "讲得很清楚[微笑]") - 1).contains("李同学"));
        assertTrue(rows(list).get(indexOf(list, "希望多一些例子。") - 1).contains("张同学"));

        // The header's evaluate button starts CommentActivity with type comment.
        tap(withText(row(list, 0), "评价"));
        CommentActivity editor = follow(course, CommentActivity.class);
        Intent request = started;
        assertEquals("comment", request.getStringExtra("type"));
        assertEquals("评价", ((TextView) editor.findViewById(R.id.tv_course_rec_title)).getText().toString());
        box(editor).setText("例子很实用");
        tap(editor.findViewById(R.id.iv_comnent_certain));
        returnTo(course, request, editor);
        // The returned result reloads the list, and the new comment comes first under the
        // student's name.
        waitUntil(() -> rows(list).get(0).contains("例子很实用"));
        assertTrue(rows(list).get(0).contains("张同学"));
    }

    @Test
    public void fullSizeImageOpensOnItsOwnShowsThePictureAndClosesOnTapOrAfterItsExitAnimation() {
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().destroy(); // as in a fresh process: no screen has set up the loader
        }
        // The location and size extras describe the thumbnail the viewer starts from. The image
        // URL points to the server's cover file.
        Intent intent = new Intent(app(), SpaceImageDetailActivity.class).putExtra("image", server.url() + "files/cover1.png")
                .putExtra("locationX", 10).putExtra("locationY", 20).putExtra("width", 40).putExtra("height", 30);
        SpaceImageDetailActivity viewer = open(SpaceImageDetailActivity.class, intent).get();
        ImageView image = (ImageView) ((ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0);
        // The content root's first child must be the SmoothImageView itself.
        assertTrue(image instanceof SmoothImageView);
        waitUntil(() -> image.getDrawable() instanceof BitmapDrawable);
        assertEquals(8, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        // A tap on the image finishes the viewer immediately.
        image.performClick();
        assertTrue(viewer.isFinishing());

        viewer = open(SpaceImageDetailActivity.class, intent).get();
        // Back does not finish the viewer at once. It finishes only after 400 ms of main-looper
        // time have passed.
        viewer.onBackPressed();
        assertFalse(viewer.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue(viewer.isFinishing());
    }
}
