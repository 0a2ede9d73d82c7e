/*
 * Turns push broadcasts into notifications. register installs a receiver that hands each ACTION
 * broadcast's mode and data to the SDK's push handler. handlePush parses the JSON into a NewsItem
 * and asks the SDK's detail intent factory for a screen, falling back to the main intent. It then
 * adds the push extras and posts a notification whose tap starts that intent. Every failure along
 * the way, from bad JSON to a missing key, ends in one log line.
 */
package com.cmcm.onews.util.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.citybeetlenews.arizona.phoenix.R;
import com.cmcm.onews.model.NewsItem;
import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.sdk.NewsLog;
import com.cmcm.onews.sdk.NewsSdk;

import org.json.JSONObject;

/**
 * Push messages arrive as ACTION broadcasts (extras "mode" and "data", the push JSON) and become
 * notifications that open the pushed news.
 */
public class PushManager {
    public static final String ACTION = "com.cmcm.onews.push.RECEIVE";
    private static final String CHANNEL = "push";

    public static void register(Context context) {
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                // A missing "mode" extra reads as 0, and a missing "data" extra as null.
                NewsSdk.INSTAMCE.getPushHandler().handlePush(ctx, intent.getIntExtra("mode", 0), intent.getStringExtra("data"));
            }
        }, new IntentFilter(ACTION));
    }

    /**
     * pushData: {"pushid", "pushtype", "showtype", "imgview", "news": {"contentid", "display",
     * "title", "body", "url"}}. Data that does not parse is logged and posts nothing.
     */
    public static void handlePush(Context context, int mode, String pushData) {
        try {
            // getJSONObject and getString throw for a missing key, so "news", "contentid", "title"
            // and "pushid" are required; the optString fields become empty strings instead.
            JSONObject json = new JSONObject(pushData);
            JSONObject news = json.getJSONObject("news");
            NewsItem item = new NewsItem().setContentId(news.getString("contentid"))
                    .setDisplayType(news.optString("display")).setTitle(news.getString("title"))
                    .setBody(news.optString("body")).setUrl(news.optString("url"));
            String pushId = json.getString("pushid");
            // The factory returns null for some display types (the tests show type 4) and for a
            // null context or item, so such pushes open the main screen instead.
            Intent intent = NewsSdk.INSTAMCE.getDetailIntentFactory().createIntent(context,
                    ONewsScenario.createPush(), item, ONewsScenario.FROM_NOTIFICATION);
            if (intent == null) {
                intent = NewsSdk.INSTAMCE.getMainIntent();
            }
            // NEW_TASK is needed because the notification starts the intent outside any activity.
            // The three optInt values default to 0 and are narrowed to byte, e.g. 300 becomes 44.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra(":pushid", pushId)
                    .putExtra(":pushtype", (byte) json.optInt("pushtype"))
                    .putExtra(":showtype", (byte) json.optInt("showtype"))
                    .putExtra(":imgview", (byte) json.optInt("imgview"));
            // The push id's hash serves as both notification id and request code, so a repeated
            // pushid replaces its earlier notification, while different ids normally get separate
            // PendingIntents whose extras don't overwrite each other.
            int id = pushId.hashCode();
            // FLAG_UPDATE_CURRENT refreshes the extras of an existing PendingIntent with the same
            // request code, and from API 31 a mutability flag such as FLAG_IMMUTABLE must be
            // given.
            Notification.Builder builder = new Notification.Builder(context)
                    .setSmallIcon(android.R.drawable.stat_notify_chat)
                    .setContentTitle(item.getTitle())
                    .setAutoCancel(true)
                    .setContentIntent(PendingIntent.getActivity(context, id, intent,
                            PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= 26) {
                // On API 26 and up a notification needs a channel; creating one that already
                // exists does not reset it.
                nm.createNotificationChannel(new NotificationChannel(CHANNEL,
                        context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
                builder.setChannelId(CHANNEL);
            }
            nm.notify(id, builder.build());
        } catch (Exception e) {
            NewsLog.log("PushManager", "bad push data: " + e);
        }
    }
}
