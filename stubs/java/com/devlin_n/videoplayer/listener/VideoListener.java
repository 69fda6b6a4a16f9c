/*
 * Declares only the four player callbacks.
 */
package com.devlin_n.videoplayer.listener;

/**
 * Stand-in for the dkplayer (com.devlin_n) video player library: the player's event listener.
 */
public interface VideoListener {

    void onPrepared();

    void onError();

    void onComplete();

    void onInfo(int what, int extra);
}
