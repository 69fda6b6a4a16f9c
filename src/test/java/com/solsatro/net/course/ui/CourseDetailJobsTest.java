/*
 * Exercises CourseDetailActivity for each course type and state, with playback driven by
 * Robolectric's ShadowMediaPlayer and the main looper's virtual clock, and checks what the screen
 * sends to Studylog/add, Course/detail, Favorite/addcourse and Favorite/deletecourse. media()
 * registers a file's length under the URL the player loads, idleFor() moves the clock so timed
 * reports and reloads run, and course() opens a detail screen and waits for its data. Each
 * controller is taken through pause, stop and destroy once its checks are done. Downloads are
 * followed from the detail screen through the Realm store into My downloads, where each signed-in
 * user sees only their own files.
 */
package com.solsatro.net.course.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.devlin_n.videoplayer.player.IjkVideoView;
import com.solsatro.net.course.JobTestSupport;
import com.solsatro.net.course.MainActivity;
import com.solsatro.net.course.R;
import com.solsatro.net.course.bean.OfficeEntity;
import com.solsatro.net.course.ui.activity.CourseDetailActivity;
import com.solsatro.net.course.ui.activity.CourseListActivity;
import com.solsatro.net.course.ui.activity.DisplayWordkActivity;
import com.solsatro.net.course.ui.activity.MyDownloadActivity;
import com.solsatro.net.course.ui.activity.OpenThirdPartyActivity;
import com.solsatro.net.course.util.RealmRepository;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.SharePreUtil;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Course detail by type (video, states, audio, documents), study log, favourites, downloads. */
public class CourseDetailJobsTest extends JobTestSupport {

    /**
     * Registers the file under the same URL the player loads, server.url() + "files/" + file, with
     * its length in ms and no preparation delay; this must happen before the screen opens. The
     * info is returned so a test can change it, as the live-stream test does with its duration.
     */
    private static ShadowMediaPlayer.MediaInfo media(String file, int durationMs) {
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(durationMs, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.url() + "files/" + file), info);
        return info;
    }

    /**
     * Moves the main looper's virtual clock on by whole seconds and runs every task that falls
     * due; settling afterwards lets any server answers sent during that time be handled.
     */
    private static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        settle();
    }

    /** Opens the course as the course, study, favourite and note lists do. */
    private static ActivityController<CourseDetailActivity> course(String cwid) {
        // Only "cwid" is passed, as the list screens do; the wait ends when the screen's
        // courseDetail field has been filled from the server's answer.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity.class);
        intent.putExtra("cwid", cwid);
        ActivityController<CourseDetailActivity> c = open(CourseDetailActivity.class, intent);
        waitUntil(() -> c.get().courseDetail != null);
        settle();
        return c;
    }

    private static int shown(View v) {
        return v.getVisibility();
    }

    private static int res(Drawable d) {
        // Gives the resource id the drawable was created from, or 0 for no drawable, so icons can
        // be compared by their resource.
        return d == null ? 0 : shadowOf(d).getCreatedFromResId();
    }

    private static Map<String, String> lastLog() {
        // The form fields of the most recent Studylog/add request.
        return server.lastFields("Studylog/add");
    }

    private static int position(CourseDetailActivity detail) {
        // Playback position in milliseconds, so 120 s reads as 120000.
        return ((IjkVideoView) detail.findViewById(R.id.detail_player)).getCurrentPosition();
    }

    /** Test setup: a study log reported straight to the server, as another device would. */
    private static void reportPosition(String cwid, int curtime) throws Exception {
        // Posts a study log directly with the stored jwt as the authorization header: logid 0,
        // ctime 600 and the given curtime. The call runs synchronously and its response is closed,
        // so the following course() load is expected to carry that position.
        String jwt = (String) SharePreUtil.getData(RuntimeEnvironment.getApplication(), "jwt", "");
        FormBody form = new FormBody.Builder().add("cwid", cwid).add("logid", "0").add("ctime", "600")
                .add("ltime", "1").add("finished", "0").add("curtime", curtime + "").build();
        new OkHttpClient().newCall(new Request.Builder().url(server.url() + "Studylog/add")
                .header("authorization", jwt).post(form).build()).execute().close();
    }

    @Test
    public void videoFromTheCourseListResumesPlaysAndReportsStudy() {
        signIn();
        // 600000 ms is 600 s, the same length as the ctime the reports carry.
        media("lesson1.mp4", 600000);
        Intent folder = new Intent(RuntimeEnvironment.getApplication(), CourseListActivity.class);
        folder.putExtra("folderid", "101");
        CourseListActivity list = open(CourseListActivity.class, folder).get();
        ListView rows = list.findViewById(R.id.lv_home_bottom);
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        int position = 0;
        // The course is found by its visible title, because section headers shift the positions of
        // course rows.
        while (!visibleTexts(row(rows, position)).contains("第1课 Java 简介（视频）")) {
            position++;
        }
        row(rows, position).performClick();
        Intent started = shadowOf(list).getNextStartedActivity();

        // The intent the list row started is reused to open the detail, so the screen gets exactly
        // the extras the list sends.
        ActivityController<CourseDetailActivity> c = open(CourseDetailActivity.class, started);
        CourseDetailActivity detail = c.get();
        waitUntil(() -> detail.courseDetail != null);
        settle();
        IjkVideoView player = detail.findViewById(R.id.detail_player);
        assertEquals(View.VISIBLE, shown(player));
        assertEquals(View.GONE, shown(detail.findViewById(R.id.docLayout)));
        assertEquals(View.GONE, shown(detail.findViewById(R.id.audioLayout)));
        // The screen sends this broadcast once its data has loaded.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "action.hcy.onfinishedloaded".equals(i.getAction())));
        // Seed log: curtime 120 of 600 s, so playback resumes there.
        assertTrue(player.isPlaying());
        // The saved curtime of 120 s is 120000 ms; the position must lie within the first second
        // after it.
        assertTrue(position(detail) >= 120000 && position(detail) < 121000);

        int reports = server.hits("Studylog/add");
        // One second after opening, the first study report goes out.
        idleFor(1);
        assertEquals(reports + 1, server.hits("Studylog/add"));
        Map<String, String> first = lastLog();
        assertEquals("1001", first.get("cwid"));
        // Depending on whether the elapsed second is counted, the first report's curtime is 120 or
        // 121.
        assertTrue(first.get("curtime").matches("12[01]"));
        // The first report carries logid 0; the server's answer gives the log id that every later
        // report in the session reuses.
        assertEquals("0", first.get("logid"));
        assertEquals("600", first.get("ctime"));
        assertEquals("0", first.get("finished"));
        idleFor(60);
        Map<String, String> second = lastLog();
        String logid = second.get("logid");
        assertNotEquals("0", logid);
        // The report a minute later has moved curtime on by exactly 60 s.
        assertEquals(Integer.parseInt(first.get("curtime")) + 60, Integer.parseInt(second.get("curtime")));

        ViewGroup controller = (ViewGroup) player.getChildAt(0);
        // The controller is the player's first child, and its child 2 toggles play and pause.
        // Pausing sends a report at once, with the same log id and a curtime within a second of
        // the previous report.
        controller.getChildAt(2).performClick(); // pause
        settle();
        assertFalse(player.isPlaying());
        assertEquals(logid, lastLog().get("logid"));
        assertTrue(Integer.parseInt(lastLog().get("curtime")) - Integer.parseInt(second.get("curtime")) <= 1);
        controller.getChildAt(2).performClick(); // play on to the end
        // From about 181 s, seven minutes reach 601 s, past the 600 s end, so the final report has
        // finished 1 and curtime equal to the length.
        for (int minute = 0; minute < 7; minute++) {
            idleFor(60); // one report a minute, each answered before the next
        }
        assertEquals(logid, lastLog().get("logid"));
        assertEquals("1", lastLog().get("finished"));
        assertEquals("600", lastLog().get("curtime"));

        // Back from the player's controller closes the screen.
        ((ViewGroup) controller.getChildAt(1)).getChildAt(0).performClick();
        assertTrue(detail.isFinishing());
        c.pause().stop().destroy();

        // A later detail holds the new position and progress.
        ActivityController<CourseDetailActivity> again = course("1001");
        // The server now holds curtime 600 and has_done 100 for this course.
        assertEquals(600, again.get().courseDetail.getCurtime());
        assertEquals(100, again.get().courseDetail.getHas_done(), 0);
        // Turned (recreated from its saved state), the screen shows the video course again.
        again.recreate();
        waitUntil(() -> again.get().courseDetail != null);
        settle();
        assertEquals(View.VISIBLE, shown(again.get().findViewById(R.id.rl_learn_container)));
        assertEquals(View.VISIBLE, shown(again.get().findViewById(R.id.detail_player)));
        again.get().onBackPressed();
        assertTrue(again.get().isFinishing());
        again.pause().stop().destroy();
    }

    @Test
    public void resumeSeeksOnlyPastFiveSecondsAndBelowNinetyFivePercent() throws Exception {
        signIn();
        // 5 s is too little to resume, 571 of 600 s past 95 %; the video test resumes in between
        for (int curtime : new int[]{5, 571}) {
            // The media info is registered again on each pass so every new screen finds the file.
            media("lesson1.mp4", 600000);
            reportPosition("1009", curtime);
            ActivityController<CourseDetailActivity> c = course("1009");
            int at = position(c.get());
            assertTrue(curtime + " s resumed at " + at, at < 1000);
            c.pause().stop().destroy();
        }
    }

    @Test
    public void liveStreamWithoutADurationIsNotReportedFinished() {
        signIn();
        // With duration 0, playback has no end to reach, so the reports after 61 s still have
        // finished 0.
        media("lesson1.mp4", 600000).duration = 0; // plays on, with no length reported
        ActivityController<CourseDetailActivity> c = course("1011");
        idleFor(61);
        assertEquals("1011", lastLog().get("cwid"));
        assertEquals("0", lastLog().get("finished"));
        c.pause().stop().destroy();
    }

    @Test
    public void notBegunEndedAndTranscodingCoursesShowTheirStates() {
        signIn();
        media("lesson1.mp4", 600000);
        // Reports are counted before opening, so any report sent by the hidden player would show
        // in the final comparison.
        int logs = server.hits("Studylog/add");
        ActivityController<CourseDetailActivity> c = course("1005");
        CourseDetailActivity notBegun = c.get();
        assertEquals(View.GONE, shown(notBegun.findViewById(R.id.detail_player)));
        assertEquals(View.VISIBLE, shown(notBegun.findViewById(R.id.ll_no_content_container)));
        // Course 1005 has not begun: the player is hidden and the state panel shows the not-begun
        // icon and the course title.
        assertEquals(R.drawable.course_not_begin_icon,
                res(((ImageView) notBegun.findViewById(R.id.Iv_course_status_icon)).getDrawable()));
        assertEquals("集合框架直播（未开始）",
                ((TextView) notBegun.findViewById(R.id.tv_course_no_content_title)).getText().toString());
        int loads = server.hits("Course/detail");
        // While the course has not begun, the screen asks Course/detail once more within 10 s.
        idleFor(10);
        assertEquals(loads + 1, server.hits("Course/detail"));
        // The hidden player is not set up, so nothing plays or is reported before the start.
        assertEquals(0, ((ViewGroup) notBegun.findViewById(R.id.detail_player)).getChildCount());
        assertEquals(logs, server.hits("Studylog/add"));
        notBegun.findViewById(R.id.ll_course_state_back).performClick();
        assertTrue(notBegun.isFinishing());
        c.pause().stop().destroy();

        c = course("1006");
        // Course 1006 has ended: the ended icon shows and no further Course/detail request is sent
        // within 10 s.
        CourseDetailActivity ended = c.get();
        assertEquals(View.GONE, shown(ended.findViewById(R.id.detail_player)));
        assertEquals(R.drawable.course_ending_icon,
                res(((ImageView) ended.findViewById(R.id.Iv_course_status_icon)).getDrawable()));
        assertEquals(0, ((ViewGroup) ended.findViewById(R.id.detail_player)).getChildCount());
        loads = server.hits("Course/detail");
        idleFor(10);
        assertEquals(loads, server.hits("Course/detail"));
        View endedCollect = ended.findViewById(R.id.iv_no_content_collect);
        assertEquals(R.drawable.s_video_collect, res(endedCollect.getBackground()));
        // The ended panel's collect icon adds the favourite for this course and switches to the
        // collected background.
        endedCollect.performClick();
        settle();
        assertEquals("1006", server.lastFields("Favorite/addcourse").get("cwid"));
        assertEquals(R.drawable.s_video_collected, res(endedCollect.getBackground()));
        c.pause().stop().destroy();

        c = course("1007");
        // Course 1007 is transcoding: its own panel shows and Course/detail is asked once more
        // within 10 s.
        CourseDetailActivity transcoding = c.get();
        assertEquals(View.GONE, shown(transcoding.findViewById(R.id.detail_player)));
        assertEquals(View.VISIBLE, shown(transcoding.findViewById(R.id.trans_code_layout)));
        loads = server.hits("Course/detail");
        idleFor(10);
        assertEquals(loads + 1, server.hits("Course/detail"));
        transcoding.findViewById(R.id.ll_trans_code_back).performClick();
        assertTrue(transcoding.isFinishing());
        c.pause().stop().destroy();
    }

    @Test
    public void audioCourseShowsTheAudioPlayerAndItsFavouriteState() {
        signIn();
        ActivityController<CourseDetailActivity> c = course("1002");
        CourseDetailActivity detail = c.get();
        View audio = detail.findViewById(R.id.audioLayout);
        assertEquals(View.VISIBLE, shown(audio));
        assertEquals(View.GONE, shown(detail.findViewById(R.id.detail_player)));
        assertEquals(View.GONE, shown(detail.findViewById(R.id.docLayout)));
        // The audio collect icon shows the state, also when the course is opened again.
        ImageView collect = audio.findViewById(R.id.iv_collect);
        // Course 1002 starts out not favourited, so the audio icon shows the plain collect
        // drawable.
        assertEquals(R.drawable.s_video_collect, res(collect.getDrawable()));
        collect.performClick();
        settle();
        assertEquals("1002", server.lastFields("Favorite/addcourse").get("cwid"));
        audio.findViewById(R.id.back).performClick();
        assertTrue(detail.isFinishing());
        c.pause().stop().destroy();
        c = course("1002");
        // The reopened screen takes the favourite state from the server's detail, so the audio
        // icon shows collected.
        assertEquals(R.drawable.s_video_collected, res(((ImageView) c.get().findViewById(R.id.iv_collect)).getDrawable()));
        c.pause().stop().destroy();
    }

    @Test
    public void documentTypesOfferPreviewOnlyWhenConverted() {
        signIn();
        ActivityController<CourseDetailActivity> c = course("1003");
        CourseDetailActivity pdf = c.get();
        assertEquals(View.VISIBLE, shown(pdf.findViewById(R.id.docLayout)));
        assertEquals(View.GONE, shown(pdf.findViewById(R.id.detail_player)));
        assertEquals("第3课 讲义（PDF）", ((TextView) pdf.findViewById(R.id.tv_course_type_doc_title)).getText().toString());
        // For a converted document the preview control is shown and starts DisplayWordkActivity.
        assertEquals(View.VISIBLE, shown(pdf.findViewById(R.id.tv_preview)));
        pdf.findViewById(R.id.tv_preview).performClick();
        Intent preview = shadowOf(pdf).getNextStartedActivity();
        assertEquals(DisplayWordkActivity.class.getName(), preview.getComponent().getClassName());
        DisplayWordkActivity page = open(DisplayWordkActivity.class, preview).get();
        WebView web = page.findViewById(R.id.home_work_webview);
        // The preview page is loaded through Redirect/go, with the document page's address passed
        // as the url parameter.
        String url = server.url() + "Redirect/go?url=" + server.url() + "pdf.html?cwid=1003&k=lk1003";
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        String jwt = (String) SharePreUtil.getData(page, "jwt", "");
        // The web view sends the stored jwt in the authorization header when it loads the page.
        assertEquals(jwt, shadowOf(web).getLastAdditionalHttpHeaders().get("authorization"));
        assertEquals("pdf", ((TextView) page.findViewById(R.id.tv_course_rec_title)).getText().toString());
        pdf.findViewById(R.id.iv_course_type_doc_back).performClick();
        assertTrue(pdf.isFinishing());
        c.pause().stop().destroy();

        c = course("1004");
        // Course 1004 is a converted Word document: the Word icon shows, and both preview and
        // download are offered.
        assertEquals(R.drawable.word_default_icon, res(((ImageView) c.get().findViewById(R.id.iv_show_doc)).getDrawable()));
        assertEquals(View.VISIBLE, shown(c.get().findViewById(R.id.tv_preview)));
        assertEquals(View.VISIBLE, shown(c.get().findViewById(R.id.tv_downlaod)));
        c.pause().stop().destroy();

        c = course("1008");
        // Course 1008 is not converted yet: the transcoding icon shows, and preview and download
        // are both hidden.
        assertEquals(R.drawable.transe_coding_icon_pdf, res(((ImageView) c.get().findViewById(R.id.iv_show_doc)).getDrawable()));
        assertEquals(View.GONE, shown(c.get().findViewById(R.id.tv_preview)));
        assertEquals(View.GONE, shown(c.get().findViewById(R.id.tv_downlaod)));
        c.pause().stop().destroy();
    }

    /** The texts of My downloads, opened from the me tab. */
    private static List<String> myDownloads(Activity main) {
        // Opens the me tab, then My downloads, and returns the visible texts of its list; the
        // result depends on which user main signed in.
        main.findViewById(R.id.tab_my).performClick();
        main.findViewById(R.id.ll_fg_my_download).performClick();
        return visibleTexts(open(MyDownloadActivity.class, shadowOf(main).getNextStartedActivity()).get()
                .findViewById(R.id.lv_course_list));
    }

    @Test
    public void documentDownloadRightAfterSignInIsListedInTheUsersDownloads() throws Exception {
        // The download below is made by the user who has just signed in, so its stored owner is
        // "student".
        Activity main = open(MainActivity.class, signIn("student", "123456")).get();
        settle();
        ActivityController<CourseDetailActivity> c = course("1003");
        CourseDetailActivity detail = c.get();
        detail.findViewById(R.id.tv_downlaod).performClick();
        // The progress container is shown during the download and hidden again after the success
        // toast.
        assertEquals(View.VISIBLE, shown(detail.findViewById(R.id.ll_pregress_container)));
        waitUntil(() -> "下载成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, shown(detail.findViewById(R.id.ll_pregress_container)));
        // A second after success the screen starts My downloads.
        idleFor(1);
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(MyDownloadActivity.class.getName(), next.getComponent().getClassName());

        // The stored entry keeps the file extension in age and the saved file path in name; the
        // saved bytes must equal the file the server serves.
        OfficeEntity saved = new RealmRepository(detail).getOfficeList().stream()
                .filter(o -> "1003".equals(o.getCwid())).findFirst().get();
        assertEquals("pdf", saved.getAge());
        try (InputStream in = new URL(server.url() + "files/handout.pdf").openStream()) {
            assertArrayEquals(in.readAllBytes(), Files.readAllBytes(new File(saved.getName()).toPath()));
        }
        c.pause().stop().destroy();

        assertTrue(myDownloads(main).contains("handout.pdf"));
        // After signing in as another user, My downloads lists only that user's files, so the
        // handout is absent.
        Activity other = open(MainActivity.class, signIn("classmate", "111111")).get();
        settle();
        assertFalse(myDownloads(other).contains("handout.pdf"));
    }

    @Test
    public void collectIconsAddAndRemoveTheFavourite() {
        signIn();
        ActivityController<CourseDetailActivity> c = course("1003");
        CourseDetailActivity detail = c.get();
        View collect = detail.findViewById(R.id.iv_course_collect);
        ImageView audioCollect = detail.findViewById(R.id.iv_collect);
        // Course 1003 starts out favourited, with fid 701 from the server.
        assertEquals(R.drawable.s_video_collected, res(collect.getBackground()));

        collect.performClick();
        // The icons change as soon as the click happens, before the request is answered, and the
        // audio icon follows the main one.
        assertEquals(R.drawable.s_video_collect, res(collect.getBackground()));
        assertEquals(R.drawable.s_video_collect, res(audioCollect.getDrawable()));
        settle();
        // Removing sends the favourite's fid, 701, taken from the detail.
        assertEquals("701", server.lastFields("Favorite/deletecourse").get("fid"));

        collect.performClick();
        assertEquals(R.drawable.s_video_collected, res(collect.getBackground()));
        assertEquals(R.drawable.s_video_collected, res(audioCollect.getDrawable()));
        settle();
        assertEquals("1003", server.lastFields("Favorite/addcourse").get("cwid"));
        // Removing right after adding uses the id the add gave.
        collect.performClick();
        settle();
        // The add's answer replaced the stored fid, so removing right after adding sends that new
        // fid instead of 701.
        assertNotEquals("701", server.lastFields("Favorite/deletecourse").get("fid"));
        c.pause().stop().destroy();

        c = course("1003");
        // Reloaded after the final removal, the detail reports favorite 0 and the plain collect
        // icon.
        assertEquals(0, c.get().courseDetail.getFavorite());
        assertEquals(R.drawable.s_video_collect, res(c.get().findViewById(R.id.iv_course_collect).getBackground()));
        c.pause().stop().destroy();
    }

    @Test
    public void myDownloadsListsTheUsersFilesOpensAndDeletesThem() throws Exception {
        signIn();
        RealmRepository store = new RealmRepository(RuntimeEnvironment.getApplication());
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File[] files = {new File(dir, "a.pdf"), new File(dir, "b.doc"), new File(dir, "c.pdf")};
        String[] owners = {"student", "student", "classmate"};
        for (int i = 0; i < files.length; i++) {
            Files.write(files[i].toPath(), new byte[]{1});
            OfficeEntity o = new OfficeEntity();
            o.setId("9" + i);
            o.setName(files[i].getAbsolutePath());
            // substring(2) drops the "a." prefix, so age holds the extension: "pdf", "doc", "pdf".
            o.setAge(files[i].getName().substring(2));
            o.setCwname(files[i].getName());
            o.setUsername(owners[i]);
            // Save times grow by 100000 per index; among student's files, b.doc is newer than
            // a.pdf, so it heads the list.
            o.setSaveTimeMillimis((1700000000L + i * 100000) + "");
            store.saveOffice(o);
        }

        Activity main = open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).get();
        main.findViewById(R.id.tab_my).performClick();
        // The me tab stores the signed-in user's name; My downloads should be opened only after
        // that, since it filters by user.
        waitUntil(() -> "student".equals(SharePreUtil.getData(main, "username", "")));
        main.findViewById(R.id.ll_fg_my_download).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        MyDownloadActivity downloads = open(MyDownloadActivity.class, next).get();
        ListView list = downloads.findViewById(R.id.lv_course_list);
        // Only student's two files are listed; c.pdf belongs to classmate.
        assertEquals(2, list.getAdapter().getCount());
        View newest = row(list, 0);
        assertTrue(visibleTexts(newest).contains("b.doc"));

        newest.findViewById(R.id.ll_container).performClick();
        Intent third = shadowOf(downloads).getNextStartedActivity();
        OpenThirdPartyActivity doc = open(OpenThirdPartyActivity.class, third).get();
        assertEquals("doc", ((TextView) doc.findViewById(R.id.tv_course_rec_title)).getText().toString());
        assertEquals("b.doc", ((TextView) doc.findViewById(R.id.tv_document_name)).getText().toString());
        // This control opens the file in another app: an ACTION_VIEW intent with the file's URI
        // and the Word MIME type.
        doc.findViewById(R.id.bt_document_download).performClick();
        Intent view = shadowOf(doc).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.fromFile(files[1]), view.getData());
        assertEquals("application/msword", view.getType());
        settle();

        // Edit mode: select all, uncheck the newest, delete; then check and delete the last one.
        downloads.findViewById(R.id.iv_downlaod_delete).performClick();
        settle();
        assertEquals(View.VISIBLE, shown(downloads.findViewById(R.id.ll_bottom_container)));
        TextView selectAll = downloads.findViewById(R.id.tv_select_all);
        selectAll.performClick();
        settle();
        assertEquals("全不选", selectAll.getText().toString());
        View box = row(list, 0).findViewById(R.id.cb_choose_box);
        assertEquals(View.VISIBLE, shown(box));
        // Unchecking row 0 (b.doc) leaves only a.pdf selected, so the delete removes a.pdf's file
        // and its row.
        box.performClick();
        downloads.findViewById(R.id.tv_delete_all).performClick();
        settle();
        assertFalse(files[0].exists());
        assertTrue(files[1].exists());
        assertEquals(1, list.getAdapter().getCount());
        // Checking the remaining row and deleting it empties the list, which shows the no-data
        // image instead.
        row(list, 0).findViewById(R.id.cb_choose_box).performClick();
        downloads.findViewById(R.id.tv_delete_all).performClick();
        assertFalse(files[1].exists());
        assertTrue(files[2].exists());
        assertEquals(View.VISIBLE, shown(downloads.findViewById(R.id.iv_no_data)));
        assertEquals(View.GONE, shown(list));
        // Deleting touches only student's entries: classmate's c.pdf stays in the store and on
        // disk.
        assertTrue(store.getOfficeList().stream().anyMatch(o -> "c.pdf".equals(o.getCwname())));
        assertFalse(store.getOfficeList().stream().anyMatch(o -> "student".equals(o.getUsername())));
    }
}
