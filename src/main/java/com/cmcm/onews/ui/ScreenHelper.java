/*
 * Gives the simple screens one shared intent format and layout. start writes the item as
 * ContentValues plus the scenario and channel id, and item reads the item back in the started
 * screen. show builds a vertical column of texts over the screen's main view. Launch and onCreate
 * agree on the ":news" key because both sides go through here.
 */
package com.cmcm.onews.ui;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcm.onews.model.NewsItem;
import com.cmcm.onews.model.ONewsScenario;

/** Starting and building the simple screens: detail intents, the item they carry, their views. */
class ScreenHelper {

    static void start(Context context, Class<?> cls, NewsItem item, ONewsScenario scenario, int channelId) {
        // The scenario rides in a nested Bundle under ":bundle", with its own key ":scenario"; the
        // channel id is a plain int extra.
        Bundle bundle = new Bundle();
        bundle.putParcelable(":scenario", scenario);
        start(context, new Intent(context, cls).putExtra(":news", item.toContentValues())
                .putExtra(":bundle", bundle).putExtra(":channel", channelId));
    }

    static void start(Context context, Intent intent) {
        // A non-activity context needs NEW_TASK to start an activity.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    static NewsItem item(Activity activity) {
        // Rebuilds a NewsItem from the ContentValues that start stored; getParcelableExtra gives
        // null when a screen was started without ":news".
        return NewsItem.fromContentValues((ContentValues) activity.getIntent().getParcelableExtra(":news"));
    }

    /** Shows the texts (ids text1, text2) above the view, if any. */
    static void show(Activity activity, View view, String... texts) {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        // There is one id per text, so callers pass at most two, e.g. a title as text1 and a body
        // as text2, which is how the tests find them.
        int[] ids = {android.R.id.text1, android.R.id.text2};
        for (int i = 0; i < texts.length; i++) {
            TextView text = new TextView(activity);
            text.setId(ids[i]);
            text.setText(texts[i]);
            root.addView(text);
        }
        // MATCH_PARENT in both directions gives the view the column's remaining height below the
        // texts; a null view leaves the texts alone.
        if (view != null) root.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        activity.setContentView(root);
    }
}
