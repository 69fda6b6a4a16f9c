package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoControlView;
import com.shuyu.gsyvideoplayer.R;

import java.util.Locale;

/**
 * Stand-in for the GSYVideoPlayer library: the standard player, playing the url given to setUp
 * with android.media.MediaPlayer. The subclass gives the layout (getLayoutId), which holds the
 * views with the ids start (play/pause toggle), title, current and total (times).
 */
public abstract class StandardGSYVideoPlayer extends GSYVideoControlView {

    private ImageView mStartButton;
    private TextView mTitleTextView;
    private TextView mCurrentTimeTextView;
    private TextView mTotalTimeTextView;
    private MediaPlayer mMediaPlayer;
    private boolean mPrepared;
    private String mUrl;

    /** Shows the position each second while playing. */
    private final Runnable mProgressTask = new Runnable() {
        @Override
        public void run() {
            mCurrentTimeTextView.setText(formatTime(mMediaPlayer.getCurrentPosition()));
            if (mMediaPlayer.isPlaying()) {
                postDelayed(this, 1000);
            }
        }
    };

    /** fullFlag marks a full screen copy; the stand-in has no full screen. */
    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        init(context);
    }

    public StandardGSYVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public abstract int getLayoutId();

    protected void init(Context context) {
        View.inflate(context, getLayoutId(), this);
        mStartButton = (ImageView) findViewById(R.id.start);
        mTitleTextView = (TextView) findViewById(R.id.title);
        mCurrentTimeTextView = (TextView) findViewById(R.id.current);
        mTotalTimeTextView = (TextView) findViewById(R.id.total);
        mStartButton.setOnClickListener(v -> clickStartIcon());
    }

    /** Takes the url and title; playback starts from the start icon. The stand-in caches nothing. */
    public void setUp(String url, boolean cacheWithPlay, String title) {
        releasePlayer();
        mUrl = url;
        mTitleTextView.setText(title);
    }

    /** Prepares and plays on the first click, then toggles play/pause. */
    protected void clickStartIcon() {
        if (mMediaPlayer == null) {
            openAudio();
        } else if (mPrepared) {
            if (mMediaPlayer.isPlaying()) {
                onVideoPause();
            } else {
                mMediaPlayer.start();
                showPlaying(true);
            }
        }
    }

    public void onVideoPause() {
        if (mPrepared && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            showPlaying(false);
        }
    }

    private void openAudio() {
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnPreparedListener(mp -> {
            mPrepared = true;
            mTotalTimeTextView.setText(formatTime(mp.getDuration()));
            mp.start();
            showPlaying(true);
        });
        mMediaPlayer.setOnCompletionListener(mp -> showPlaying(false));
        mMediaPlayer.setOnErrorListener((mp, what, extra) -> {
            releasePlayer();
            return true;
        });
        try {
            mMediaPlayer.setDataSource(mUrl);
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            releasePlayer();
        }
    }

    private void showPlaying(boolean playing) {
        mStartButton.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        removeCallbacks(mProgressTask);
        mProgressTask.run();
    }

    /** Drops the player, so the next start icon click opens the url again. */
    private void releasePlayer() {
        removeCallbacks(mProgressTask);
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mPrepared = false;
        mStartButton.setImageResource(android.R.drawable.ic_media_play);
    }

    private static String formatTime(int ms) {
        int seconds = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
