/*
 * Drives the app's me tab end to end in Robolectric against the test server inherited from
 * JobTestSupport. Each test signs in, opens the main screen and waits for the profile before it
 * checks views, saved preferences and the intents that rows start. The static helpers field,
 * shown, click, meTab and target are also used by MeTabScreensJobsTest, so any change to them
 * affects both files. The framework never launches child screens here: a test takes the intent
 * recorded by the shadow, opens the screen itself and hands its result back with receiveResult,
 * which keeps the order of steps explicit.
 */
package com.solsatro.net.course.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsatro.net.course.JobTestSupport;
import com.solsatro.net.course.MainActivity;
import com.solsatro.net.course.R;
import com.solsatro.net.course.ui.activity.EditPersonNameActivity;
import com.solsatro.net.course.ui.activity.EditPersonSexActivity;
import com.solsatro.net.course.ui.activity.LearnedCourseActivity;
import com.solsatro.net.course.ui.activity.MyCollectionActivity;
import com.solsatro.net.course.ui.activity.MyQuizActivity;
import com.solsatro.net.course.ui.activity.NoteCenterActivity;
import com.solsatro.net.course.ui.activity.PersonInfoActivity;
import com.solsatro.net.course.ui.activity.PersonPointActivity;
import com.solsatro.net.course.ui.activity.SettingActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Constant;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.SharePreUtil;
import com.yalantis.ucrop.UCropActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The me tab: profile, sign-in, personal info and the screens its rows open. */
public class MeTabJobsTest extends JobTestSupport {

    /**
     * Reads a field declared on the object's own runtime class, private or not, so tests can check
     * state that no view shows. getDeclaredField does not find inherited fields. A missing field
     * or a failed access becomes an AssertionError, which fails the test without making callers
     * declare checked exceptions.
     */
    static Object field(Object o, String name) {
        try {
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** What Glide was last asked to show in the view. */
    static Object shown(Activity a, int id) {
        // Relies on the image view's tag holding an object with a "model" field. A view whose tag
        // is null makes field() throw instead of returning null.
        return field(((ImageView) a.findViewById(id)).getTag(), "model");
    }

    static void click(View root, String label) {
        ArrayList<View> hits = new ArrayList<>();
        // findViewsWithText also collects views whose text only contains the label, ignoring case.
        // The loop below therefore clicks the first hit whose whole text equals the label, and it
        // casts every hit to TextView.
        root.findViewsWithText(hits, label, View.FIND_VIEWS_WITH_TEXT);
        for (View v : hits) {
            if (label.contentEquals(((TextView) v).getText())) {
                v.performClick();
                return;
            }
        }
        // Reached only when no view's text matched exactly, so a renamed or missing button fails
        // the test with its label.
        fail("no " + label);
    }

    /** Signs in, opens the main screen and shows the me tab once its profile has come. */
    static MainActivity meTab(String name, String pwd) {
        MainActivity main = open(MainActivity.class, signIn(name, pwd)).get();
        main.findViewById(R.id.tab_my).performClick();
        // The name view may not exist until the tab's content is shown, so the wait checks for it
        // before reading it. A non-empty name is the sign that the profile response has been
        // applied to the tab.
        waitUntil(() -> main.findViewById(R.id.tv_fg_name) != null && !text(main, R.id.tv_fg_name).isEmpty());
        settle();
        return main;
    }

    private static Intent clickRow(MainActivity main, int id) {
        main.findViewById(id).performClick();
        // Returns the next recorded activity start and consumes it, or null if the click started
        // nothing. The offline test relies on that null to detect a row that refuses to open.
        return shadowOf(main).getNextStartedActivity();
    }

    static String target(Intent intent) {
        // Only explicit intents carry a component, so a null or implicit intent throws here and
        // fails the test.
        return intent.getComponent().getClassName();
    }

    @Test
    public void meTabShowsProfileSignStateAndWrongCount() {
        MainActivity main = meTab("student", "123456");
        assertEquals("张同学", text(main, R.id.tv_fg_name));
        assertEquals("120", text(main, R.id.tv_fg_personal_points));
        assertEquals("个性签名: 好好学习，天天向上", text(main, R.id.tv_fg_signature));
        assertEquals("1", text(main, R.id.tv_fg_complete_courses));
        assertEquals(server.url() + "files/face1.png", shown(main, R.id.iv_fg_photo));
        // Loading the profile also writes the real name to shared preferences under "realname";
        // the edit test checks the same key after a rename.
        assertEquals("张同学", SharePreUtil.getData(main, "realname", ""));
        // not signed today: the sign button, no day count
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_fg_sign_photo).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ll_fg_sign_day).getVisibility());
        assertEquals("1", text(main, R.id.tv_wrong_books));
    }

    @Test
    public void signButtonSignsOnceThenSaysItIsDone() {
        // Both activities load the profile before either signs, so both start in the unsigned
        // state. The second one presses its button first.
        MainActivity first = meTab("classmate", "111111");
        MainActivity second = meTab("classmate", "111111");
        assertEquals(View.VISIBLE, first.findViewById(R.id.iv_fg_sign_photo).getVisibility());
        // Worked numbers: signing adds 5 points, taking 310 to 315, and the day count then shows
        // 1.
        assertEquals("310", text(second, R.id.tv_fg_personal_points));

        second.findViewById(R.id.iv_fg_sign_photo).performClick();
        waitUntil(() -> second.findViewById(R.id.ll_fg_sign_day).getVisibility() == View.VISIBLE
                && "315".equals(text(second, R.id.tv_fg_personal_points)));
        assertEquals(View.GONE, second.findViewById(R.id.iv_fg_sign_photo).getVisibility());
        assertEquals("1", text(second, R.id.tv_fg_sign_day));

        // the first tab still offers the button; the server says today is done
        first.findViewById(R.id.iv_fg_sign_photo).performClick();
        waitUntil(() -> "315".equals(text(first, R.id.tv_fg_personal_points)));
        assertEquals("您已签到过", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, first.findViewById(R.id.iv_fg_sign_photo).getVisibility());
        assertEquals("1", text(first, R.id.tv_fg_sign_day));
    }

    @Test
    public void rowsOpenTheirScreens() {
        MainActivity main = meTab("student", "123456");
        // the rows whose screens the other job tests open without the me tab
        int[] rows = {R.id.ll_fg_completed_courses, R.id.ll_fg_my_note, R.id.ll_fg_my_collection,
                R.id.ll_fg_my_question, R.id.ll_fg_setting};
        // rows[i] is paired with screens[i], so both arrays must keep the same order and length
        // when a row is added.
        Class<?>[] screens = {LearnedCourseActivity.class, NoteCenterActivity.class, MyCollectionActivity.class,
                MyQuizActivity.class, SettingActivity.class};
        for (int i = 0; i < rows.length; i++) {
            // clickRow consumes each started intent, so every pass of the loop sees only the start
            // caused by its own click.
            assertEquals(screens[i].getName(), target(clickRow(main, rows[i])));
        }
    }

    @Test
    public void withoutTheProfileTheInfoRowWaitsAndThePointsRowOpensWithoutAFace() throws Exception {
        Intent signedIn = signIn("student", "123456");
        // Going offline after signIn and before the main screen opens leaves the me tab without a
        // profile, which is the state under test.
        offline();
        MainActivity main = open(MainActivity.class, signedIn).get();
        main.findViewById(R.id.tab_my).performClick();
        settle();
        // Requests can reach the test server again only after the tab has settled with no profile,
        // so the rows below are judged on the missing profile.
        Constant.BASE_URL = server.url();
        // With no profile the info row starts nothing, so the next recorded start is null.
        assertNull(clickRow(main, R.id.ll_person_info));
        Intent points = clickRow(main, R.id.ll_fg_personal_points);
        assertEquals(PersonPointActivity.class.getName(), target(points));
        // The points row still opens, but without the "face" extra.
        assertNull(points.getStringExtra("face"));
    }

    private static File picture(File file) throws Exception {
        // mkdirs covers the camera path, whose output file may sit in a directory that does not
        // exist yet. Its boolean result is ignored.
        file.getParentFile().mkdirs();
        // A 300 by 200 RGB image that is left undrawn is enough for the crop step. Its pixels are
        // never checked.
        BufferedImage image = new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB);
        ImageIO.write(image, "png", file);
        return file;
    }

    /** Runs the crop screen on the crop request and hands its result back; returns the new face. */
    private static String cropAndUpload(PersonInfoActivity person, String oldFace) {
        // PersonInfoActivity starts the crop screen for a result on its own once a picked or shot
        // image arrives. The test checks its target and request code 69 before running it.
        IntentForResult crop = shadowOf(person).getNextStartedActivityForResult();
        assertEquals(UCropActivity.class.getName(), target(crop.intent));
        assertEquals(69, crop.requestCode);
        // The crop activity is built from the exact request intent and run through setup().
        // Whatever result code and intent it has set by then are delivered to PersonInfoActivity
        // as the answer to that request.
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        shadowOf(person).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        // The private "face" field moving away from oldFace is the sign that the upload has
        // finished. Passing the previous face each time makes a second upload wait for its own
        // change.
        waitUntil(() -> !oldFace.equals(field(person, "face")));
        return (String) field(person, "face");
    }

    @Test
    public void portraitComesFromGalleryOrCameraIsCroppedUploadedAndShownOnTheMeTab() throws Exception {
        MainActivity main = meTab("teacher", "654321");
        Intent info = clickRow(main, R.id.ll_person_info);
        PersonInfoActivity person = open(PersonInfoActivity.class, info).get();
        settle();
        String oldFace = server.url() + "files/face2.png";
        // Before any change, the info screen holds the teacher's photo URL, face2.png on the test
        // server, in its "face" field.
        assertEquals(oldFace, field(person, "face"));

        person.findViewById(R.id.rl_person_phopto).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_openAlbum).performClick();
        // Choosing the album closes the dialog at once, unlike the camera path below.
        assertFalse(dialog.isShowing());
        IntentForResult pick = shadowOf(person).getNextStartedActivityForResult();
        assertEquals(17, pick.requestCode);
        Uri picked = Uri.fromFile(picture(new File(person.getCacheDir(), "picked.png")));
        // The gallery pick uses request 17, and its result carries the picked file's URI as data,
        // as a gallery would return it.
        shadowOf(person).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        String galleryFace = cropAndUpload(person, oldFace);

        // the camera needs its permission first; the dialog stays open meanwhile
        person.findViewById(R.id.rl_person_phopto).performClick();
        Dialog second = ShadowDialog.getLatestDialog();
        second.findViewById(R.id.tv_openCamera).performClick();
        assertTrue(second.isShowing());
        // Without the camera permission the click only records a permission request, which
        // Robolectric shows as a started activity with this action. Granting the permission and
        // mounting external storage let the second click start the camera.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(person).getNextStartedActivity().getAction());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        second.findViewById(R.id.tv_openCamera).performClick();
        IntentForResult shot = shadowOf(person).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        // The camera result is expected at the EXTRA_OUTPUT URI, so the test writes the picture to
        // that path itself and returns RESULT_OK with no data intent.
        Uri output = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        picture(new File(output.getPath()));
        shadowOf(person).receiveResult(shot.intent, Activity.RESULT_OK, null);
        // Passing galleryFace makes the wait hold until the camera upload has replaced the gallery
        // one.
        String cameraFace = cropAndUpload(person, galleryFace);

        person.findViewById(R.id.ll_back).performClick();
        // Leaving the info screen sets its result with the latest face URL.
        Intent back = shadowOf(person).getResultIntent();
        assertEquals(cameraFace, back.getStringExtra("face"));
        // info is the intent the me tab started, so the result is delivered as the answer to that
        // start.
        shadowOf(main).receiveResult(info, Activity.RESULT_OK, back);
        assertEquals(cameraFace, shown(main, R.id.iv_fg_photo));
    }

    @Test
    public void nameAndGenderAreEditedAndSent() {
        MainActivity main = meTab("teacher", "654321");
        PersonInfoActivity person = open(PersonInfoActivity.class, clickRow(main, R.id.ll_person_info)).get();
        settle();
        // The teacher's profile shows the female label, matching the "sex" extra of "1" checked
        // below.
        assertEquals("女", text(person, R.id.tv_person_gender));

        person.findViewById(R.id.rl_person_name).performClick();
        IntentForResult name = shadowOf(person).getNextStartedActivityForResult();
        EditPersonNameActivity edit = open(EditPersonNameActivity.class, name.intent).get();
        edit.findViewById(R.id.tv_person_complete).performClick();
        // Confirming an empty name only shows this toast and keeps the edit screen open.
        assertEquals("请输入要修改的名字", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        ((TextView) edit.findViewById(R.id.et_person_name)).setText(" 王大师 ");
        settle(); // ButterKnife takes the next click once the looper ran
        edit.findViewById(R.id.tv_person_complete).performClick();
        // The edit screen's result is fed back by hand. The info screen then shows the new name
        // and stores it under "realname".
        shadowOf(person).receiveResult(name.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertEquals("王大师", text(person, R.id.tv_person_name));
        assertEquals("王大师", SharePreUtil.getData(person, "realname", ""));

        person.findViewById(R.id.rl_person_gender).performClick();
        IntentForResult gender = shadowOf(person).getNextStartedActivityForResult();
        // The gender screen receives the current value as the "sex" extra, and "1" shows the women
        // check. Choosing man returns a result that the info screen turns into the male label.
        assertEquals("1", gender.intent.getStringExtra("sex"));
        EditPersonSexActivity sex = open(EditPersonSexActivity.class, gender.intent).get();
        assertEquals(View.VISIBLE, sex.findViewById(R.id.iv_person_choosed_women).getVisibility());
        sex.findViewById(R.id.ll_person_choosed_man).performClick();
        shadowOf(person).receiveResult(gender.intent, shadowOf(sex).getResultCode(), shadowOf(sex).getResultIntent());
        assertEquals("男", text(person, R.id.tv_person_gender));
        // settle() gives the name and gender updates time to reach the server before a fresh
        // screen asks for the profile.
        settle();

        // the server kept both: a fresh screen shows them once the profile comes
        Intent empty = new Intent().putExtra("realname", "").putExtra("sex", "1").putExtra("face", "");
        PersonInfoActivity again = open(PersonInfoActivity.class, empty).get();
        waitUntil(() -> "王大师".equals(text(again, R.id.tv_person_name)));
        assertEquals("男", text(again, R.id.tv_person_gender));
    }
}
