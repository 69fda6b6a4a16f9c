/*
 * Audio player view built on the GSY standard video player, which replaces the stock layout with
 * an audio layout and, once the base player has initialised, looks up the back and collect image
 * views from that layout. The getters hand these views to callers so they can attach their own
 * behaviour.
 */
package com.solsatro.net.course.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.solsatro.net.course.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * 音频播放器
 */

public class MyAudioPlayer extends StandardGSYVideoPlayer {

    //返回按钮
    private ImageView mIv_back;
    //收藏按钮
    private ImageView mIv_collect;

    public MyAudioPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public MyAudioPlayer(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        // The base player builds its views from this layout, so it must contain views with the ids
        // back and iv_collect.
        return R.layout.play_audio_layout;
    }

    public MyAudioPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void clickStartIcon() {
        super.clickStartIcon();
    }

    public ImageView getmIv_collect() {
        return mIv_collect;
    }

    public ImageView getmIv_back() {
        return mIv_back;
    }

    //将控件初始化
    @Override
    protected void init(Context context) {
        super.init(context);
        // Runs after the base initialisation, because the lookups only find views once the base
        // player has set up the layout.
        initViews();
    }

    private void initViews() {
        mIv_collect = (ImageView) findViewById(R.id.iv_collect);
        mIv_back = (ImageView) findViewById(R.id.back);
    }
}
