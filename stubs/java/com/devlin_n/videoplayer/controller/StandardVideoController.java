/*
 * Builds its views in code: a full-size cover, a top bar holding back, title and collect icon, and
 * a centre button that pauses or starts the attached player. setPlayState swaps the button's icon
 * and hides the cover once playing. Only playing and paused reach the listener.
 */
package com.devlin_n.videoplayer.controller;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.devlin_n.videoplayer.player.IjkVideoView;

/**
 * Stand-in for the dkplayer (com.devlin_n) video player library: the controller the player shows,
 * a cover image (hidden once playback starts), a top bar with back, title and collect icon, and a
 * play/pause toggle. Play states reach the static playStateListener.
 */
public class StandardVideoController extends FrameLayout {

    public interface playStateListener {
        void playing_state();

        void paused_state();

        /** The controller's back was pressed. */
        void finish_state();
    }

    /**
     * Static, so one listener serves every controller; each call to setPlayStateListener replaces
     * the last.
     */
    private static playStateListener sPlayStateListener;

    private final ImageView mIvThumb;
    private final ImageView mIvCollect;
    private final ImageView mIvPlay;
    private final TextView mTvTitle;
    private IjkVideoView mPlayer;

    public StandardVideoController(Context context) {
        super(context);
        mIvThumb = new ImageView(context);
        mIvThumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mIvThumb, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout topBar = new LinearLayout(context);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        ImageView back = new ImageView(context);
        back.setImageResource(android.R.drawable.ic_menu_revert);
        back.setContentDescription("Back");
        back.setOnClickListener(v -> {
            if (sPlayStateListener != null) {
                sPlayStateListener.finish_state();
            }
        });
        topBar.addView(back);
        mTvTitle = new TextView(context);
        mTvTitle.setTextColor(Color.WHITE);
        mTvTitle.setSingleLine();
        topBar.addView(mTvTitle, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mIvCollect = new ImageView(context);
        topBar.addView(mIvCollect);
        addView(topBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        mIvPlay = new ImageView(context);
        mIvPlay.setImageResource(android.R.drawable.ic_media_play);
        mIvPlay.setOnClickListener(v -> {
            if (mPlayer == null) {
                return;
            }
            if (mPlayer.isPlaying()) {
                mPlayer.pause();
            } else {
                mPlayer.start();
            }
        });
        addView(mIvPlay, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public static void setPlayStateListener(playStateListener listener) {
        sPlayStateListener = listener;
    }

    public ImageView getmIvCollect() {
        return mIvCollect;
    }

    public ImageView getThumb() {
        return mIvThumb;
    }

    /** Called by the player that shows this controller. */
    public void setMediaPlayer(IjkVideoView player) {
        mPlayer = player;
    }

    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    /** Takes the IjkVideoView.STATE_* values. */
    public void setPlayState(int playState) {
        boolean playing = playState == IjkVideoView.STATE_PLAYING;
        mIvPlay.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        if (playing) {
            mIvThumb.setVisibility(GONE);
        }
        if (sPlayStateListener == null) {
            return;
        }
        if (playing) {
            sPlayStateListener.playing_state();
        } else if (playState == IjkVideoView.STATE_PAUSED) {
            sPlayStateListener.paused_state();
        }
    }
}
