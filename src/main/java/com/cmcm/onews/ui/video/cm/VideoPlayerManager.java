/*
 * A process-wide singleton holding at most one VideoView, which the screen in front sets on resume
 * and clears on pause. A back press asks it first: it stops a playing player and forgets it, so
 * that same press is not used to leave the screen.
 */
package com.cmcm.onews.ui.video.cm;

import android.widget.VideoView;

/** Holds the video player of the screen in front, so a back press stops it first. */
public class VideoPlayerManager {
    private static final VideoPlayerManager INSTANCE = new VideoPlayerManager();
    private VideoView player;

    public static VideoPlayerManager getInstance() {
        return INSTANCE;
    }

    /** The player of the screen in front, or null when it leaves. */
    public void setPlayer(VideoView player) {
        this.player = player;
    }

    /** Stops the playing player and returns true; false when no player plays. */
    public boolean handleBackPressed() {
        if (player == null || !player.isPlaying()) {
            return false;
        }
        player.stopPlayback();
        // Forgetting the stopped player makes the next call return false, which lets the second
        // back press leave.
        player = null;
        return true;
    }
}
