/*
 * Shows a text line for the selected news type and reloads it on demand. onCreate sets up the
 * screen, loads it once, then creates the FeedController. That controller reloads on connectivity
 * changes until onDestroy releases it.
 */
package com.cmcm.onews.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.citybeetlenews.arizona.phoenix.R;
import com.cmcm.onews.FeedController;

/** The launcher: the main news screen, shown for the selected news type. */
public class NewsActivity extends Activity {
    private FeedController feedController;
    private int newsType;
    /**
     * The number of reloads since creation: 1 after onCreate, plus one for each selectNewsType or
     * connectivity reload.
     */
    private int loadCount;

    public static Intent getLauncher(Context context) {
        // Combines the explicit class with the main action and the launcher category.
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(context, NewsActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenHelper.show(this, null, "");
        // This first load runs before the FeedController exists, so it does not wait for a
        // broadcast.
        reload();
        feedController = new FeedController(this);
    }

    public void selectNewsType(int newsType) {
        this.newsType = newsType;
        reload();
    }

    /** Loads the screen again for the current news type. */
    public void reload() {
        loadCount++;
        ((TextView) findViewById(android.R.id.text1)).setText(getString(R.string.onews_news_type, newsType));
    }

    public int getLoadCount() {
        return loadCount;
    }

    @Override
    protected void onDestroy() {
        // feedController is set in onCreate, so this line relies on onCreate having completed.
        feedController.destroy();
        super.onDestroy();
    }
}
