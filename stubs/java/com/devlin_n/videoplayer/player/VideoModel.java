package com.devlin_n.videoplayer.player;

import com.devlin_n.videoplayer.controller.StandardVideoController;

/**
 * Stand-in for the dkplayer (com.devlin_n) video player library: one video to play, with the
 * controller the player shows for it.
 */
public class VideoModel {

    final String url;
    final String title;
    final StandardVideoController controller;

    public VideoModel(String url, String title, StandardVideoController controller) {
        this.url = url;
        this.title = title;
        this.controller = controller;
    }
}
