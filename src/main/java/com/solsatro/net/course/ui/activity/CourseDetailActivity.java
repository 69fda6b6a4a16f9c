/*
 * Shows one course item named by the "cwid" extra: it fetches the item's detail, then shows an
 * audio player for mp3, a document preview for the other listed file types, or a video player for
 * the rest, which waits on transcoding and on the course's start and end times. A tabbed ViewPager
 * of five pages sits below the media area. While video plays, progressHandler posts a study log on
 * start, on pause, on completion and every minute, and passes the log id the server returns into
 * each later post. favoriteId is shared by every collect button: the video controller, the audio
 * player and the status screens. Screens that are still waiting reload the detail every 10 s
 * through delayHandler, without a progress dialog.
 */
package com.solsatro.net.course.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.devlin_n.videoplayer.controller.StandardVideoController;
import com.devlin_n.videoplayer.listener.VideoListener;
import com.devlin_n.videoplayer.player.IjkVideoView;
import com.devlin_n.videoplayer.player.VideoModel;
import com.solsatro.net.course.R;
import com.solsatro.net.course.api.CourseDetailApi;
import com.solsatro.net.course.api.FavoriteAddCourseApi;
import com.solsatro.net.course.api.FavoriteDeleteCourseApi;
import com.solsatro.net.course.api.StudylogAddApi;
import com.solsatro.net.course.bean.CourseDetailEntity;
import com.solsatro.net.course.bean.StudylogAddEntity;
import com.solsatro.net.course.document.DocPreviewHelper;
import com.solsatro.net.course.ui.fragment.VpAnswerFragment;
import com.solsatro.net.course.ui.fragment.VpCommentFragment;
import com.solsatro.net.course.ui.fragment.VpNoteFragment;
import com.solsatro.net.course.ui.fragment.VpSummaryFragment;
import com.solsatro.net.course.ui.fragment.VpTestFragment;
import com.solsatro.net.course.util.LogUtil;
import com.solsatro.net.course.video.MyAudioPlayer;
import com.solsatro.net.course.view.CircleProgressView;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoControlView;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import java.util.ArrayList;
import java.util.List;

public class CourseDetailActivity extends RxAppCompatActivity {

    /**
     * The three message codes drive progressHandler: start resets the log id and seeds the play
     * time, play sends a periodic update, and finished reports the full duration as the position.
     */
    private static final int POST_START_PLAY_MESSAGE = 1;
    private static final int POST_PLAY_MESSAGE = 2;
    private static final int POST_PLAY_FINISHED_MESSAGE = 3;
    @BindView(R.id.detail_player)
    IjkVideoView ijkVideoView;
    @BindView(R.id.vp_course_dt)
    ViewPager vp_course_dt;
    @BindView(R.id.toolbar_tab_course_dt)
    TabLayout toolbar_tab_course_dt;
    @BindView(R.id.trans_code_layout)
    LinearLayout llTransCodeLayout;
    @BindView(R.id.iv_course_type_doc_back)
    LinearLayout ivDocBack;
    @BindView(R.id.tv_course_type_doc_title)
    TextView tvDocTitle;
    @BindView(R.id.docLayout)
    LinearLayout llDocLayout;
    @BindView(R.id.change_speed)
    Button changeSpeed;
    @BindView(R.id.ll_trans_code_back)
    LinearLayout llTransCodeBack;
    @BindView(R.id.audioLayout)
    LinearLayout llAudioLayout;
    @BindView(R.id.ll_course_state_back)
    LinearLayout llCourseStateBack;
    @BindView(R.id.Iv_course_status_icon)
    ImageView ivCourseStatuIcon;
    @BindView(R.id.tv_course_no_content_title)
    TextView tv_course_no_content_title;
    @BindView(R.id.my_audio_player)
    MyAudioPlayer my_audio_player;
    @BindView(R.id.circleProgressbar)
    CircleProgressView circleProgressbar;
    @BindView(R.id.ll_course_collect)
    LinearLayout ll_course_collect;
    @BindView(R.id.ll_pregress_container)
    LinearLayout ll_pregress_container;
    @BindView(R.id.iv_course_collect)
    ImageView iv_course_collect;
    @BindView(R.id.iv_no_content_collect)
    ImageView iv_no_content_collect;
    @BindView(R.id.ll_no_content_container)
    LinearLayout ll_no_content_container;
    @BindView(R.id.tv_progress_title)
    TextView tv_progress_title;
    @BindView(R.id.tv_progress_speed)
    TextView tv_progress_speed;


    PagerAdapter pagerAdapter;
    private VpNoteFragment noteFragment;
    private VpSummaryFragment summaryFragment;
    private VpCommentFragment commentFragment;
    private VpTestFragment testFragment;
    private VpAnswerFragment answerFragment;
    private String cwid;
    /**
     * Comes from the "display_note" extra; 1 opens the second tab and 3 the fourth, and any other
     * value keeps the first.
     */
    private int displayNoteType = 0;
    public CourseDetailEntity courseDetail;
    private HttpManager httpManager;
    private StudylogAddApi studylogRequest;
    private CourseDetailApi detailRequest;
    /**
     * Id of the server's study log; 0 in a report asks for a new log, and each reply overwrites it
     * so later reports continue that log.
     */
    private int logId;
    private StandardVideoController videoController;

    /**
     * Carries only delayedLoadTask, the 10-second reload used while a course is not transcoded or
     * has not begun; onDestroy removes it.
     */
    private Handler delayHandler = new Handler();

    /**
     * Points at the most recently created screen; onDestroy compares against it to decide whether
     * to clear the static play-state listener.
     */
    public static CourseDetailActivity instance;
    /**
     * A reload from delayedLoadTask runs with delayedLoad true, so it shows no progress dialog;
     * the first load from onCreate shows one. The reply goes to courseDetailListener.
     */
    private void loadCourseDetail() {
        detailRequest = new CourseDetailApi(courseDetailListener, this, cwid);
        detailRequest.setShowProgress(!delayedLoad);
        httpManager.doHttpDeal(detailRequest);
    }

    //定时向服务器提交学习进度
    Handler progressHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Position in whole seconds, never below 1: 500 ms gives 0 and is raised to 1, while
            // 2750 ms gives 2.
            int curentPosintion = ijkVideoView.getCurrentPosition() / 1000 >= 1 ?
                    ijkVideoView.getCurrentPosition() / 1000 : 1;
            String finished = "0"; // 1:已看完，0:没看完

            // The duration is divided to whole seconds before scaling. For a 600000 ms video the
            // threshold is 600 * 0.95 = 570, so position 571 is reported as finished.
            // A duration of 0 (a live stream, or not known yet) has no end to reach.
            if (ijkVideoView.getDuration() > 0 && curentPosintion > ijkVideoView.getDuration() / 1000 * 0.95) {
                finished = "1";
                LogUtil.d("finished = 1");
            }
            //开始播放告诉服务器，logid=0
            progressHandler.removeCallbacksAndMessages(null);
            switch (msg.what) {
                case POST_START_PLAY_MESSAGE:
                    // A zero log id makes the server open a new log; playTime starts at the resume
                    // position, so a video resumed at 300 s reports 300.
                    logId = 0;
                    playTime = curentPosintion;
                    LogUtil.d("POST_START_PLAY_MESSAGE = 1");
                    break;
                case POST_PLAY_MESSAGE:
                    LogUtil.d("POST_PLAY_MESSAGE = !1");
                    break;
                case POST_PLAY_FINISHED_MESSAGE:
                    finished = "1";
                    // A finished report claims the whole video: for a 600000 ms duration the
                    // position sent is 600.
                    curentPosintion = ijkVideoView.getDuration() / 1000;
                    LogUtil.d("POST_PLAY_FINISHED_MESSAGE = 1");
                    break;
            }
            LogUtil.d("logid: " + logId);
            LogUtil.d("ltime: " + playTime);
            LogUtil.d("detailPlayer.getDuration() / 1000 " + ijkVideoView.getDuration() / 1000);
            LogUtil.d("finished = 1: " + finished);
            LogUtil.d("curentPosintion: " + curentPosintion);
            // The duration and the position are in seconds; finished is "0" or "1".
            studylogRequest = new StudylogAddApi(studylogListener, CourseDetailActivity.this)
                    .setCourseId(courseDetail.getCwid())
                    .setLogId(logId + "").setDuration((ijkVideoView.getDuration() / 1000) + "")
                    .setPlayTime(playTime + "").setFinished(finished).setPosition(curentPosintion + "");
            studylogRequest.setShowProgress(false);
            httpManager.doHttpDeal(studylogRequest);
            // Each report schedules the next one a minute later, until onDestroy removes it.
            progressHandler.sendEmptyMessageDelayed(POST_PLAY_MESSAGE, 1000 * 60);
        }
    };

    HttpOnNextListener studylogListener = new HttpOnNextListener() {

        @Override
        public void onNext(Object o) {
            StudylogAddEntity studylogAddEntity = (StudylogAddEntity) o;
            saveLogId(studylogAddEntity);
        }

        public void saveLogId(StudylogAddEntity studylogAddEntity) {
            // The id returned here is sent in every later report, until the next start message
            // resets it to 0.
            logId = studylogAddEntity.getLogid();
            LogUtil.log(" -- studylogAddOnNextListener： logid: " + logId);

        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            e.printStackTrace();
        }
    };

    /**
     * Wall-clock milliseconds of the last start of playback, set on prepare and on each resume;
     * playTime is the seconds from it to the pause or the end.
     */
    private long startTime = 0;
    private int playTime = 0;
    /**
     * Copied from the detail; only "1" lets the video branch show the player.
     */
    private String ism3u8 = "0";
    private int statusBarHeight = 0;

    /**
     * Reads the platform's internal status_bar_height dimension id through reflection and converts
     * it to pixels; on any failure the result stays -1. The result is also stored in
     * statusBarHeight.
     */
    private int getStatusBarHeight() {
        statusBarHeight = -1;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            String rString = c.getField("status_bar_height").get(o).toString();
            int height = Integer.parseInt(rString);
            statusBarHeight = getResources().getDimensionPixelSize(height);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return statusBarHeight;
    }

    /**
     * False only for this screen's first load; once a delayed reload runs it stays true, so later
     * replies send no broadcast and show no progress dialog.
     */
    boolean delayedLoad = false;
    private Runnable delayedLoadTask = new Runnable() {
        @Override
        public void run() {
            // Set before loading so that loadCourseDetail hides the progress dialog for this
            // request.
            delayedLoad = true;
            loadCourseDetail();
        }
    };

    HttpOnNextListener courseDetailListener = new HttpOnNextListener() {

        @Override
        public void onNext(Object o) {
            CourseDetailEntity courseDetailEntity = (CourseDetailEntity) o;
            applyCourseDetail(courseDetailEntity);
        }

        @Override
        public void onCacheNext(String cache) {


            LogUtil.log(" --cache:--- ");
        }

        // Stores the reply as the shared courseDetail and takes the favourite id from it, then
        // lets showByType choose the audio, document or video view.
        public void applyCourseDetail(CourseDetailEntity courseDetailEntity) {
            LogUtil.log(" -:--- courseDetailEntity ");
            LogUtil.log(" -:--- courseDetailEntity.getHas_done():  " + courseDetailEntity.getHas_done());
            courseDetail = courseDetailEntity;
            favoriteId = courseDetail.getFavorite();
            String type = courseDetailEntity.getType();
            showByType(type);

            // The "onfinishedloaded" broadcast goes out only after the first reply; reloads made
            // while waiting for transcoding or for the start time do not repeat it.
            if (!delayedLoad) {
                Intent intent = new Intent();
                intent.setAction("action.hcy.onfinishedloaded");
                sendBroadcast(intent);
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            e.printStackTrace();

            // A failed load still sends the broadcast, so its receivers learn that the load has
            // ended whether or not it succeeded.
            Intent intent = new Intent();
            intent.setAction("action.hcy.onfinishedloaded");
            sendBroadcast(intent);

        }
    };

    /**
     * Types that open as audio or as a document instead of video; filled by initDocTypes.
     */
    private List<String> docTypes = new ArrayList<>();
    private DocPreviewHelper docViewer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_detail);
        // Views must be bound before anything below touches them, including the pager and audio
        // player set up in initViewPager.
        ButterKnife.bind(this);
        GSYVideoControlView.locked = false; //重置播放器的锁定状态
        LogUtil.d("*** statusHeight: " + getStatusBarHeight());
        instance = this;

        //获得动态参数
        Intent intent = getIntent();
        if (intent != null) {
            cwid = intent.getStringExtra("cwid");
            displayNoteType = intent.getIntExtra("display_note", 0);
        }
        // The pager is built before the detail request, so summaryFragment exists when showByType
        // calls it.
        initViewPager(savedInstanceState);
        LogUtil.d(" -- cwid: " + cwid);
        //初始化网络请求管理器
        httpManager = HttpManager.getInstance();
        delayedLoad = false;
        //加载课程详情
        loadCourseDetail();
        // showByType checks docTypes, so the list must be filled before a detail reply is handled.
        initDocTypes();
    }


    @Override
    protected void onPause() {
        super.onPause();
        //将播放器暂停
        if (ijkVideoView != null) {
            // Both the video and the audio player are paused, since either may be the one in use.
            ijkVideoView.pause();
        }
        //音频
        if (my_audio_player != null) {
            my_audio_player.onVideoPause();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (ijkVideoView != null) {
            // Returning to the screen closes the floating video window, which puts playback back
            // in the page.
            ijkVideoView.stopFloatWindow();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.d("-----onDestroy-----");
        //将IjkPlayer释放.
        if (ijkVideoView != null) {
            // Once the player is released, pending progress reports are removed, so none of them
            // runs against it later.
            ijkVideoView.release();
        }
        if (progressHandler != null) {
            progressHandler.removeCallbacksAndMessages(null);
        }


        // Stops a pending 10-second reload from firing after the screen is gone.
        delayHandler.removeCallbacks(delayedLoadTask);
        // The static play-state listener holds this screen; a newer screen keeps its own.
        if (instance == this) {
            StandardVideoController.setPlayStateListener(null);
        }
    }

    @Override
    public void onBackPressed() {
        //退出全屏或者小窗口
        if (!ijkVideoView.onBackPressed()) {
            super.onBackPressed();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the return from the float-window permission screen; the window opens
        // only if the permission is now granted.
        if (requestCode == 1) {
            if (com.devlin_n.floatWindowPermission.FloatWindowManager.getInstance().checkPermission(this)) {
                ijkVideoView.startFloatWindow();
            } else {
                Toast.makeText(this, "权限授予失败，无法开启悬浮窗", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Start and end times are Unix seconds held as decimal strings, with "0" meaning none, and are
     * compared with the current time in seconds. An ended course shows the ended icon, and a
     * course not yet begun shows the waiting icon and reloads in 10 s. Otherwise the player is
     * shown and initVideoPlayer runs.
     */
    private void showCourseState() {
        if (statusBarHeight <= 0) {
            getStatusBarHeight();
        }
        llTransCodeLayout.setVisibility(View.GONE);

        String courseStartDate = courseDetail.getSubmitat();
        String courseEndDate = courseDetail.getEndat();
        if (summaryFragment != null) {
            summaryFragment.setCourseTime(courseStartDate, courseEndDate);
        }
        // Both strings must be numeric, because parseLong throws NumberFormatException on anything
        // else.
        long startDate = Long.parseLong(courseStartDate);
        long endDate = Long.parseLong(courseEndDate);
        long currentDate = System.currentTimeMillis() / 1000;
        LogUtil.log("当前时间：" + currentDate + "=========开始时间：" + startDate + "========结束时间：" + endDate);
        if (!"0".equals(courseEndDate)) {
            tv_course_no_content_title.setText(courseDetail.getTitle());
            //已下课
            if (endDate < currentDate) {
                ijkVideoView.setVisibility(View.GONE);
                ivCourseStatuIcon.setVisibility(View.VISIBLE);
                ll_no_content_container.setVisibility(View.VISIBLE);
                ivCourseStatuIcon.setImageResource(R.drawable.course_ending_icon);
                refreshCollectIcons();
                return;
            }
        }

        if (!"0".equals(courseStartDate)) {
            tv_course_no_content_title.setText(courseDetail.getTitle());
            //还没上课
            if (currentDate < startDate) {
                ijkVideoView.setVisibility(View.GONE);
                ivCourseStatuIcon.setVisibility(View.VISIBLE);
                ll_no_content_container.setVisibility(View.VISIBLE);
                ivCourseStatuIcon.setImageResource(R.drawable.course_not_begin_icon);

                // The reload goes through showByType again, so the screen re-checks the start time
                // every 10 s until the course begins.
                delayHandler.postDelayed(delayedLoadTask, 10 * 1000);
                refreshCollectIcons();
                return;
            } else {
                //开始显示播放器  隐藏状态图片
                //已经上到直播课程
                ijkVideoView.setVisibility(View.VISIBLE);
                ivCourseStatuIcon.setVisibility(View.GONE);
                ll_no_content_container.setVisibility(View.GONE);
                // Any queued reload is dropped so a course already in progress is not rebuilt.
                delayHandler.removeCallbacks(delayedLoadTask);
            }
        }

        // Reached once the course has begun, or has no start or end time.
        initVideoPlayer();
    }


    /**
     * Builds a new controller on each call, loads one video with its thumbnail and starts it on
     * the Android media player. Then it wires the video listener and the static play-state
     * listener, both of which feed progressHandler.
     */
    private void initVideoPlayer() {
        String videoUrl = courseDetail.getPurl();
        videoController = new StandardVideoController(this);
        List<VideoModel> videoModels = new ArrayList<>();
        videoModels.add(new VideoModel(courseDetail.getPurl(), courseDetail.getTitle(), videoController));

        Glide.with(this).load(courseDetail.getThumb()).crossFade().into(videoController.getThumb());

        ijkVideoView.autoRotate().useAndroidMediaPlayer().setVideos(videoModels).start();
        ijkVideoView.setVideoListener(new VideoListener() {
            @Override
            public void onPrepared() {
                startTime = System.currentTimeMillis();
                // The start report goes out a second after prepare, through progressHandler.
                progressHandler.sendEmptyMessageDelayed(POST_START_PLAY_MESSAGE, 1000);
                //上次播放未看完，快进。时间小于5秒不快进
                int curtime = courseDetail.getCurtime();
                LogUtil.log("*** courseDetailEntity.getCurtime(): " + courseDetail.getCurtime());
                LogUtil.log("*** curtime * : " + curtime);
                LogUtil.log("*** ijkVideoView.getDuration() * 0.95 " + ijkVideoView.getDuration() * 0.95);
                // Resumes only from the middle; curtime is in seconds. For a 600000 ms video,
                // curtime 300 seeks to 300000 ms, curtime 580 is past the 570000 ms mark and plays
                // from the start, and curtime 5 or less also plays from the start.
                if (curtime > 5 && curtime * 1000 > ijkVideoView.getDuration() * 0.95) {
                } else if (curtime > 5) {
                    ijkVideoView.seekTo(curtime * 1000);
                }
            }

            @Override
            public void onError() {

            }

            @Override
            public void onComplete() {
                LogUtil.log("stoptTimills: " + System.currentTimeMillis());
                // The cast applies to the millisecond difference before the division: 125400 ms
                // gives 125 s, and anything under a second becomes 1.
                playTime = (int) (System.currentTimeMillis() - startTime) / 1000;
                playTime = playTime >= 1 ? playTime : 1;
                LogUtil.log("ijkVideoView.getDuration(): " + ijkVideoView.getDuration());
                LogUtil.log("ijkVideoView.getCurrentPosition() * 0.9 " + ijkVideoView.getCurrentPosition() * 0.9);

                // The finished report goes out only when the stored progress is below 98 and
                // playback ended past 90% of the duration, e.g. past 540000 ms of a 600000 ms
                // video.
                if (courseDetail.getHas_done() < 98 &&
                        ijkVideoView.getCurrentPosition() > ijkVideoView.getDuration() * 0.9) {
                    progressHandler.sendEmptyMessage(POST_PLAY_FINISHED_MESSAGE);
                }
                LogUtil.log("ltime: " + playTime);
            }

            @Override
            public void onInfo(int what, int extra) {

            }
        });
        // The listener is static and shared by every screen; a later screen replaces it, which is
        // why onDestroy clears it only for the current instance.
        StandardVideoController.setPlayStateListener(new StandardVideoController.playStateListener() {
            @Override
            public void playing_state() {
                LogUtil.log("playing_state: " + System.currentTimeMillis());
                startTime = System.currentTimeMillis();
            }

            @Override
            public void paused_state() {
                LogUtil.log("stoptTimills: " + System.currentTimeMillis());
                // playTime covers only the stretch since the last play: playing at 10000 ms and
                // pausing at 100000 ms gives 90, and a pause report goes out at once.
                playTime = (int) (System.currentTimeMillis() - startTime) / 1000;
                progressHandler.sendEmptyMessage(POST_PLAY_MESSAGE);
                LogUtil.log("ltime: " + playTime);
            }

            @Override
            public void finish_state() {
                // The controller's finish state closes this screen.
                finish();
            }
        });
        // Applied again here because videoController now exists, and its collect icon needs the
        // current state and the click handler.
        refreshCollectIcons();
    }

    //收藏
    private int favoriteId;

    private FavoriteAddCourseApi addFavoriteRequest;
    private FavoriteDeleteCourseApi removeFavoriteRequest;
    private CourseDetailApi favoriteIdRequest;

    /**
     * Shared by the add and delete requests and tells them apart only through favoriteId, which
     * toggleFavorite sets to -1 for an add and to 0 after sending a delete.
     */
    HttpOnNextListener favoriteListener = new HttpOnNextListener<Object>() {

        @Override
        public void onNext(Object o) {
            LogUtil.log(" --jwt: ");
            // An add is answered: the id is re-read now that the favourite is stored.
            if (favoriteId == -1) {
                favoriteIdRequest = new CourseDetailApi(favoriteIdListener, CourseDetailActivity.this, cwid);
                httpManager.doHttpDeal(favoriteIdRequest);
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            e.printStackTrace();
            // A failed add leaves the course not collected.
            if (favoriteId == -1) {
                favoriteId = 0;
                refreshCollectIcons();
            }
        }
    };

    /**
     * Paints every collect icon from favoriteId: 0 as not collected, anything else (including -1)
     * as collected. The controller icon is skipped until initVideoPlayer builds it. Click
     * listeners are set again on each call; a view keeps only its last listener, so repeated calls
     * do not stack them.
     */
    private void refreshCollectIcons() {
        if (favoriteId == 0) {
            if (videoController != null) {
                videoController.getmIvCollect().setImageDrawable(getResources().getDrawable(R.drawable.s_video_collect));
            }
            my_audio_player.getmIv_collect().setImageDrawable(getResources().getDrawable(R.drawable.s_video_collect));
            iv_course_collect.setBackground(getResources().getDrawable(R.drawable.s_video_collect));
            iv_no_content_collect.setBackground(getResources().getDrawable(R.drawable.s_video_collect));

        } else {
            if (videoController != null) {
                videoController.getmIvCollect().setImageDrawable(getResources().getDrawable(R.drawable.s_video_collected));
            }
            my_audio_player.getmIv_collect().setImageDrawable(getResources().getDrawable(R.drawable.s_video_collected));
            iv_course_collect.setBackground(getResources().getDrawable(R.drawable.s_video_collected));
            iv_no_content_collect.setBackground(getResources().getDrawable(R.drawable.s_video_collected));

        }
        iv_course_collect.setOnClickListener(v -> toggleFavorite());
        iv_no_content_collect.setOnClickListener(v -> toggleFavorite());
        if (videoController != null) {
            videoController.getmIvCollect().setOnClickListener(v -> toggleFavorite());
        }
    }

    HttpOnNextListener favoriteIdListener = new HttpOnNextListener() {
        @Override
        public void onNext(Object o) {
            CourseDetailEntity courseDetailEntity = (CourseDetailEntity) o;
            applyFavoriteId(courseDetailEntity);
        }

        public void applyFavoriteId(CourseDetailEntity courseDetailEntity) {
            // Only favoriteId changes here; the icons already show collected because
            // toggleFavorite changed them.
            favoriteId = courseDetailEntity.getFavorite();
            LogUtil.log(" -- 重新获取收藏fid： " + favoriteId);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            e.printStackTrace();
        }
    };

    /**
     * From 0 it sends an add, marks -1 and shows collected at once; from an id it sends a delete
     * with that id, shows not collected and sets 0. In both cases the icons change before any
     * reply arrives.
     */
    void toggleFavorite() {
        if (favoriteId == 0) {
            com.andview.refreshview.utils.LogUtils.d(" --getFavorite:--- 添加收藏 ");
            favoriteId = -1;
            addFavoriteRequest = new FavoriteAddCourseApi(favoriteListener, this, cwid);

            httpManager.doHttpDeal(addFavoriteRequest);

            //变成收藏
            if (videoController != null) {
                videoController.getmIvCollect().setImageDrawable(getResources().getDrawable(R.drawable.s_video_collected));
            }
            iv_course_collect.setBackground(getResources().getDrawable(R.drawable.s_video_collected));
            my_audio_player.getmIv_collect().setImageDrawable(getResources().getDrawable(R.drawable.s_video_collected));
            iv_no_content_collect.setBackground(getResources().getDrawable(R.drawable.s_video_collected));
            // The add reply is not read for an id; once it comes, favoriteListener asks for a
            // fresh detail, and favoriteIdListener takes the id from it.
        } else {
            // Taps are ignored while an add awaits its id, since there is no id to delete yet.
            if (favoriteId == -1) {
                return;
            }
            com.andview.refreshview.utils.LogUtils.d(" --getFavorite:--- 取消收藏 ");
            removeFavoriteRequest = new FavoriteDeleteCourseApi(favoriteListener, this, favoriteId + "");
            httpManager.doHttpDeal(removeFavoriteRequest);

            //变成未收藏
            iv_course_collect.setBackground(getResources().getDrawable(R.drawable.s_video_collect));
            if (videoController != null) {
                videoController.getmIvCollect().setImageDrawable(getResources().getDrawable(R.drawable.s_video_collect));
            }
            my_audio_player.getmIv_collect().setImageDrawable(getResources().getDrawable(R.drawable.s_video_collect));
            iv_no_content_collect.setBackground(getResources().getDrawable(R.drawable.s_video_collect));
            // Reset after sending, so favoriteListener's reply to the delete does not start an id
            // reload.
            favoriteId = 0;
        }

    }


    /**
     * Types are matched with equals, so case matters: "PDF" is not in the list and would take the
     * video branch.
     */
    private void initDocTypes() {
        docTypes.add("mp3");
        docTypes.add("swf");
        docTypes.add("zip");
        docTypes.add("rar");
        docTypes.add("7z");
        docTypes.add("ppt");
        docTypes.add("pptx");
        docTypes.add("pdf");
        docTypes.add("excel");
        docTypes.add("xls");
        docTypes.add("xlsx");
        docTypes.add("jpg");
        docTypes.add("gif");
        docTypes.add("png");
        docTypes.add("jpeg");
        docTypes.add("doc");
        docTypes.add("docx");
        docTypes.add("");
        docTypes.add("ebhp");
        docTypes.add("wps");
    }

    //显示文档还是视频
    private void showByType(String type) {
        // Only "mp3" uses the audio player; every other listed type goes to DocPreviewHelper,
        // which receives the layout and progress views to fill.
        if (docTypes.contains(type)) {
            String title = courseDetail.getTitle();
            String sourcelink = courseDetail.getSourcelink();
            if ("mp3".equals(type)) {
                ijkVideoView.setVisibility(View.GONE);
                llDocLayout.setVisibility(View.GONE);
                llAudioLayout.setVisibility(View.VISIBLE);
                my_audio_player.setVisibility(View.VISIBLE);
                my_audio_player.setUp(sourcelink, true, courseDetail.getTitle());
                refreshCollectIcons();
            } else {
                LogUtil.d("*** 是否已经转pdf成功: " + courseDetail.getIspreview());
                tvDocTitle.setText(title);
                ijkVideoView.setVisibility(View.GONE);
                llDocLayout.setVisibility(View.VISIBLE);
                llAudioLayout.setVisibility(View.GONE);
                docViewer = new DocPreviewHelper(this, type, llDocLayout, sourcelink,
                        cwid, courseDetail.getLivekey(), courseDetail.getIspreview(), courseDetail.getCwname(), ll_pregress_container, circleProgressbar, tv_progress_title, tv_progress_speed);
                refreshCollectIcons();
            }
        } else {
            // This branch calls summaryFragment, which is set on a fresh screen and on a restore
            // that found it.
            if (courseDetail != null) {
                summaryFragment.showLearnContainer();
                ism3u8 = courseDetail.getIsm3u8();
                // Only "1" shows the player; any other value shows the transcoding screen and
                // reloads in 10 s, repeating until the server reports "1".
                if ("1".equals(ism3u8)) {
                    llTransCodeLayout.setVisibility(View.GONE);
                    ijkVideoView.setVisibility(View.VISIBLE);
                    delayHandler.removeCallbacks(delayedLoadTask);
                    showCourseState();
                } else {
                    //课程没有转码完成，显示此界面
                    ijkVideoView.setVisibility(View.GONE);
                    llTransCodeLayout.setVisibility(View.VISIBLE);
                    delayHandler.postDelayed(delayedLoadTask, 10 * 1000);
                }
            }
        }
    }


    /**
     * On a fresh start all five pages are created; on a restore only summaryFragment is looked up,
     * since the activity calls it directly.
     */
    private void initViewPager(Bundle savedInstanceState) {
        // Create the adapter that will return a fragment for each of the primary sections of the activity.
        //初始化Fragment
        // Set up the ViewPager with the sections adapter.
        vp_course_dt.setOffscreenPageLimit(5);
        if (savedInstanceState == null) {
            summaryFragment = new VpSummaryFragment();
            noteFragment = new VpNoteFragment();
            testFragment = new VpTestFragment();
            answerFragment = new VpAnswerFragment();
            commentFragment = new VpCommentFragment();
        } else {
            // Restored pages come back from the fragment manager; the activity calls the summary.
            for (Fragment page : getSupportFragmentManager().getFragments()) {
                if (page instanceof VpSummaryFragment) {
                    summaryFragment = (VpSummaryFragment) page;
                }
            }
        }
        pagerAdapter = new PagerAdapter(getSupportFragmentManager());
        vp_course_dt.setAdapter(pagerAdapter);
        vp_course_dt.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(toolbar_tab_course_dt));
        toolbar_tab_course_dt.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(vp_course_dt));
        // 1 opens noteFragment's page and 3 opens answerFragment's; the tab strip follows through
        // the page-change listener set above.
        if (displayNoteType == 1) {
            vp_course_dt.setCurrentItem(1);
        } else if (displayNoteType == 3) {
            vp_course_dt.setCurrentItem(3);
        }

        //documents
        ivDocBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CourseDetailActivity.this.finish();
            }
        });

        //Transcode
        llTransCodeBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CourseDetailActivity.this.finish();
            }
        });
        llCourseStateBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CourseDetailActivity.this.finish();
            }
        });

        //音频
        my_audio_player.getmIv_back().setOnClickListener(v -> finish());
        // The audio player's collect icon shares toggleFavorite with the other collect buttons.
        my_audio_player.getmIv_collect().setOnClickListener(v -> toggleFavorite());
    }

    /**
     * Maps five fixed positions to the page fields in the order summary, note, test, answer,
     * comment. FragmentPagerAdapter calls getItem only for pages the fragment manager does not
     * already hold.
     */
    public class PagerAdapter extends FragmentPagerAdapter {

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return summaryFragment;
            } else if (position == 1) {
                return noteFragment;
            } else if (position == 2) {
                return testFragment;
            } else if (position == 3) {
                return answerFragment;
            } else if (position == 4) {
                return commentFragment;
            }
            // Not reached, because getCount limits positions to 0 through 4.
            return null;
        }

        @Override
        public int getCount() {
            return 5;
        }
    }

}
