/*
 * Plays one news video under its title. launch hands the item to ScreenHelper's intent, and
 * onCreate reads it back and points a VideoView at its URL. Playback follows the screen's
 * visibility. While the screen is in front, the view is registered with VideoPlayerManager so that
 * a back press can stop it before leaving.
 */
package com.cmcm.onews.ui;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.widget.VideoView;

import com.cmcm.onews.model.NewsItem;
import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.ui.video.cm.VideoPlayerManager;

/** A video item: its title and its video, played while the screen is in front. */
public class NewsOnePageVideoActivity extends Activity {
    private VideoView video;

    /** extra: the caller's related-news extras; nothing on this screen uses them. */
    public static void launch(Context context, NewsItem item, ONewsScenario scenario, int channelId, Bundle extra) {
        ScreenHelper.start(context, NewsOnePageVideoActivity.class, item, scenario, channelId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NewsItem item = ScreenHelper.item(this);
        video = new VideoView(this);
        video.setVideoURI(Uri.parse(item.getUrl()));
        ScreenHelper.show(this, video, item.getTitle());
    }

    @Override
    protected void onResume() {
        super.onResume();
        video.start();
        // The player is registered after start, so the manager sees a playing player;
        // handleBackPressed returns false for one that is not playing.
        VideoPlayerManager.getInstance().setPlayer(video);
    }

    @Override
    protected void onPause() {
        // The player is unregistered before pausing, so a back press handled while another screen
        // is in front does not reach this paused player.
        VideoPlayerManager.getInstance().setPlayer(null);
        video.pause();
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // The first back press stops the playing video; the next one leaves.
        if (!VideoPlayerManager.getInstance().handleBackPressed()) {
            // Reached when no player is registered or the registered one has stopped playing;
            // handleBackPressed clears the player it stops, which is what lets the second press
            // get here.
            super.onBackPressed();
        }
    }
}
