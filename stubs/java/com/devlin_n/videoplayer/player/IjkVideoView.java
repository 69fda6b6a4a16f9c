package com.devlin_n.videoplayer.player;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.devlin_n.videoplayer.controller.StandardVideoController;
import com.devlin_n.videoplayer.listener.VideoListener;

import java.util.List;

/**
 * Stand-in for the dkplayer (com.devlin_n) video player library: a view that plays the first
 * VideoModel's url with android.media.MediaPlayer and shows that model's controller. It draws no
 * picture and has no full screen or floating window.
 */
public class IjkVideoView extends FrameLayout {

    public static final int STATE_ERROR = -1;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;

    private List<VideoModel> mVideoModels;
    private StandardVideoController mController;
    private VideoListener mVideoListener;
    private MediaPlayer mMediaPlayer;
    private boolean mPrepared;
    private boolean mPlayWhenPrepared;

    public IjkVideoView(Context context) {
        this(context, null);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    /** The stand-in has no orientation handling. */
    public IjkVideoView autoRotate() {
        return this;
    }

    /** The stand-in always plays through android.media.MediaPlayer. */
    public IjkVideoView useAndroidMediaPlayer() {
        return this;
    }

    public IjkVideoView setVideos(List<VideoModel> videoModels) {
        mVideoModels = videoModels;
        if (mController != null) {
            removeView(mController);
        }
        VideoModel model = videoModels.get(0);
        mController = model.controller;
        if (mController != null) {
            mController.setMediaPlayer(this);
            mController.setTitle(model.title);
            addView(mController, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        return this;
    }

    public void setVideoListener(VideoListener listener) {
        mVideoListener = listener;
    }

    /** Opens and prepares the video on the first call, later resumes it. */
    public void start() {
        mPlayWhenPrepared = true;
        if (mMediaPlayer == null) {
            openVideo();
        } else if (mPrepared && !mMediaPlayer.isPlaying()) {
            mMediaPlayer.start();
            setPlayState(STATE_PLAYING);
        }
    }

    private void openVideo() {
        if (mVideoModels == null || mVideoModels.isEmpty()) {
            return;
        }
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnPreparedListener(mp -> {
            mPrepared = true;
            if (mPlayWhenPrepared) {
                mp.start();
            }
            if (mVideoListener != null) {
                mVideoListener.onPrepared();
            }
            if (mPlayWhenPrepared) {
                setPlayState(STATE_PLAYING);
            }
        });
        mMediaPlayer.setOnCompletionListener(mp -> {
            setPlayState(STATE_PLAYBACK_COMPLETED);
            if (mVideoListener != null) {
                mVideoListener.onComplete();
            }
        });
        mMediaPlayer.setOnErrorListener((mp, what, extra) -> {
            onPlayError();
            return true;
        });
        mMediaPlayer.setOnInfoListener((mp, what, extra) -> {
            if (mVideoListener != null) {
                mVideoListener.onInfo(what, extra);
            }
            return true;
        });
        try {
            mMediaPlayer.setDataSource(mVideoModels.get(0).url);
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            onPlayError();
        }
    }

    /** Drops the failed player, so the next start opens the video again. */
    private void onPlayError() {
        release();
        setPlayState(STATE_ERROR);
        if (mVideoListener != null) {
            mVideoListener.onError();
        }
    }

    private void setPlayState(int playState) {
        if (mController != null) {
            mController.setPlayState(playState);
        }
    }

    public boolean isPlaying() {
        return mPrepared && mMediaPlayer.isPlaying();
    }

    public void pause() {
        mPlayWhenPrepared = false;
        if (isPlaying()) {
            mMediaPlayer.pause();
            setPlayState(STATE_PAUSED);
        }
    }

    public void seekTo(int ms) {
        if (mPrepared) {
            mMediaPlayer.seekTo(ms);
        }
    }

    /** In ms; 0 before the video is prepared. */
    public int getDuration() {
        return mPrepared ? mMediaPlayer.getDuration() : 0;
    }

    /** In ms; 0 before the video is prepared. */
    public int getCurrentPosition() {
        return mPrepared ? mMediaPlayer.getCurrentPosition() : 0;
    }

    public void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mPrepared = false;
        mPlayWhenPrepared = false;
    }

    /** No full screen or floating window to leave, so back is never consumed. */
    public boolean onBackPressed() {
        return false;
    }

    /** The stand-in has no floating window. */
    public void startFloatWindow() {
    }

    /** The stand-in has no floating window. */
    public void stopFloatWindow() {
    }
}
