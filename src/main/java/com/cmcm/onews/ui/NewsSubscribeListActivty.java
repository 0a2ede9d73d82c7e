/*
 * Opens a channel's subscribe list and shows the channel's name as the screen's only content.
 */
package com.cmcm.onews.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cmcm.onews.model.ONewsChannel;

/** The subscribe list of a channel. */
public class NewsSubscribeListActivty extends Activity {

    public static void launch(Context context, ONewsChannel channel) {
        // The whole ONewsChannel travels as a serializable ":channel" extra, unlike the detail
        // screens, where ":channel" is an int id.
        ScreenHelper.start(context, new Intent(context, NewsSubscribeListActivty.class).putExtra(":channel", channel));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null view makes ScreenHelper.show lay out the name alone, in text1.
        ScreenHelper.show(this, null, ((ONewsChannel) getIntent().getSerializableExtra(":channel")).getName());
    }
}
