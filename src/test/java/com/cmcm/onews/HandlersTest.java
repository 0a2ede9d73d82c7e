/*
 * Robolectric tests of the SDK hooks as the app wires them: detail launching and the intent
 * factory by display type, what each started screen shows, the main activity's reloads, the app
 * host's callbacks, the settings providers, and the push path from broadcast to notification to
 * opened screen. Started activities are caught from the shadow application's queue and built for
 * real with open. idle drains the main looper so broadcasts reach their receivers before the
 * asserts. The tests share the NewsSdk singleton and other process-wide state.
 */
package com.cmcm.onews;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.cm.kinfoc.client.KInfocClient;
import com.cmcm.cloud.CloudConfig;
import com.cmcm.onews.model.DisplayTypes;
import com.cmcm.onews.model.NewsItem;
import com.cmcm.onews.model.ONewsChannel;
import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.sdk.DetailIntentFactory;
import com.cmcm.onews.sdk.NewsSdk;
import com.cmcm.onews.ui.*;
import com.cmcm.onews.ui.video.cm.VideoPlayerManager;
import com.cmcm.onews.util.push.PushManager;
import com.cmcm.state.TabState;

import org.chromium.android_webview.AwContents;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HandlersTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NewsSdk sdk = NewsSdk.INSTAMCE;
    private final ONewsScenario scenario = ONewsScenario.createDefault();

    private static NewsItem item(int type) {
        return new NewsItem().setContentId("c1").setDisplayType(DisplayTypes.format(type))
                .setTitle("T" + type).setBody("B").setUrl("http://n/v");
    }

    private Intent next() {
        // Pops the oldest started-activity intent from the shadow application, or null when none
        // was started, which is how a refused launch is checked.
        return shadowOf(app).getNextStartedActivity();
    }

    private static Activity open(Intent intent) throws Exception {
        // Builds the activity the intent names and runs it through create, start and resume,
        // passing the intent as its own.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void detailLauncherStartsScreenByType() {
        // Types 4 and 128 both open the video screen, 32 the album, 8192 the open-CMS page and
        // 16384 the live blog; each started intent carries the item, checked by its title.
        int[] types = {4, 128, 32, 8192, 16384};
        Class<?>[] screens = {NewsOnePageVideoActivity.class, NewsOnePageVideoActivity.class,
                NewsAlbumActivity.class, NewsOpenCmsActivity.class, NewsLiveBlogActivity.class};
        for (int i = 0; i < types.length; i++) {
            assertTrue(sdk.getDetailLauncher().openDetail(app, scenario, item(types[i]), types[i], 7));
            Intent started = next();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            assertEquals("T" + types[i], NewsItem.fromContentValues(
                    (ContentValues) started.getParcelableExtra(":news")).getTitle());
        }
        // The item's own display type is 4, yet type 64 is refused, so the launcher goes by the
        // type argument; a false return and no started activity show the refusal.
        assertFalse(sdk.getDetailLauncher().openDetail(app, scenario, item(4), 64, 7));
        assertNull(next());
    }

    @Test
    public void openedScreensShowTheirItem() throws Exception {
        // The album shows the title in text1 and the body in text2.
        sdk.getDetailLauncher().openDetail(app, scenario, item(32), 32, 1);
        Activity album = open(next());
        assertEquals("T32", text(album, android.R.id.text1));
        assertEquals("B", text(album, android.R.id.text2));

        sdk.getDetailLauncher().openDetail(app, scenario, item(8192), 8192, 1);
        Activity cms = open(next());
        assertEquals("T8192", text(cms, android.R.id.text1));
        // ScreenHelper.show puts the one text first, so the WebView is child 1 of the column
        // holding text1.
        WebView web = (WebView) ((ViewGroup) cms.findViewById(android.R.id.text1).getParent()).getChildAt(1);
        assertEquals("http://n/v", shadowOf(web).getLastLoadedUrl());

        sdk.getDetailLauncher().openDetail(app, scenario, item(4), 4, 1);
        assertEquals("T4", text(open(next()), android.R.id.text1));
        // setup ran onResume, which started and registered the video, so the first back press
        // stops it and the second finds no player.
        assertTrue(VideoPlayerManager.getInstance().handleBackPressed());
        assertFalse(VideoPlayerManager.getInstance().handleBackPressed());

        sdk.getSubscribeListLauncher().openSubscribeList(app, new ONewsChannel(2, "Sports"));
        // The subscribe list shows the channel name alone, in text1.
        assertEquals("Sports", text(open(next()), android.R.id.text1));
    }

    @Test
    public void detailIntentFactoryByDisplayType() {
        DetailIntentFactory f = sdk.getDetailIntentFactory();
        // Factory intents carry the "from" value as ":from" (9 here) beside the scenario bundle
        // and the item.
        Intent album = f.createIntent(app, scenario, item(32), 9);
        assertEquals(NewsAlbumActivity.class.getName(), album.getComponent().getClassName());
        assertEquals(9, album.getIntExtra(":from", 0));
        assertNotNull(album.getBundleExtra(":bundle").getParcelable(":scenario"));
        assertNotNull(album.getParcelableExtra(":news"));
        // Starting the live-blog intent from the application context works, and the intent lands
        // in the shadow queue.
        app.startActivity(f.createIntent(app, scenario, item(16384), 9));
        assertEquals(NewsLiveBlogActivity.class.getName(), next().getComponent().getClassName());
        // The factory returns null for video type 4, for a null context and for a null item.
        assertNull(f.createIntent(app, scenario, item(4), 9));
        assertNull(f.createIntent(null, scenario, item(32), 9));
        assertNull(f.createIntent(app, scenario, null, 9));
    }

    @Test
    public void newsTypeAndConnectivityReloadNewsActivity() {
        assertEquals(NewsActivity.class, sdk.getMainActivityClass());
        assertTrue(sdk.getMainIntent().hasCategory(Intent.CATEGORY_LAUNCHER));
        // setup runs the launcher intent through resume, so the activity's receivers are
        // registered before the broadcasts.
        ActivityController<NewsActivity> c = Robolectric.buildActivity(NewsActivity.class, sdk.getMainIntent()).setup();
        NewsActivity a = c.get();
        sdk.getNewsTypeListener().onNewsTypeChanged(a, 3);
        // Called with the application rather than the activity, the type change does not reach the
        // screen, which still shows type 3.
        sdk.getNewsTypeListener().onNewsTypeChanged(app, 5);
        assertEquals("News type 3", text(a, android.R.id.text1));
        int loads = a.getLoadCount();
        // A connectivity broadcast while the activity is alive makes it reload exactly once.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertEquals(loads + 1, a.getLoadCount());
        c.destroy();
        // After destroy the same broadcast changes nothing, so the receiver goes away with the
        // activity.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertEquals(loads + 1, a.getLoadCount());
    }

    @Test
    public void appHostKeepsAndReleasesListedCallbacksOnly() {
        // The icon URL round-trips through the app host.
        sdk.getAppHost().setIconUrl(app, "http://i/x.png");
        assertEquals("http://i/x.png", sdk.getAppHost().getIconUrl(app));
        assertFalse(sdk.getAppHost().isEnabled());
        AwContents.AwComponentCallbacks releasable = new AwContents.AwComponentCallbacks();
        AwContents.AwComponentCallbacks other = new AwContents.AwComponentCallbacks() { };
        // Only the exact AwComponentCallbacks class name counts as releasable; the anonymous
        // subclass has its own class name and does not.
        assertTrue(MainEntry.isReleasableCallback(releasable.getClass().getName()));
        assertFalse(MainEntry.isReleasableCallback(other.getClass().getName()));
        app.registerComponentCallbacks(releasable);
        app.registerComponentCallbacks(other);
        // releaseCallbacks unregisters only the releasable callback, so the later onLowMemory
        // reaches the other one alone, giving counts of 0 and 1.
        sdk.getAppHost().releaseCallbacks();
        app.onLowMemory();
        assertEquals(0, releasable.lowMemory);
        assertEquals(1, other.lowMemory);
    }

    @Test
    public void providersReadTheirStores() {
        // Each provider is checked against the store it reads: TabState for the first tab and the
        // feature switch, the preferences file for the setting, CloudConfig for cloud values.
        sdk.getTabStateProvider().setFirstTab(false);
        assertFalse(TabState.getInstance().isFirstTab());
        TabState.getInstance().setFeatureEnabled(true);
        assertTrue(sdk.getFeatureSwitch().isEnabled());
        // commit writes synchronously, so the setting provider sees "feature_on" in the file
        // AppSettings reads.
        app.getSharedPreferences("onews_app_settings", 0).edit().putBoolean("feature_on", true).commit();
        assertTrue(sdk.getSettingProvider().isSettingEnabled());
        CloudConfig.put(1, "k", "f", 5);
        assertEquals(5, sdk.getCloudConfigProvider().getIntValue(1, "k", "f", 0));
        // The string lookup on the same keys returns its default, so a stored int is not served as
        // a string.
        assertEquals("d", sdk.getCloudConfigProvider().getStringValue(1, "k", "f", "d"));
    }

    @Test
    public void pushPostsNotificationOpeningTheLiveBlog() throws Exception {
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        // Unparseable data posts nothing.
        push("{bad");
        assertEquals(0, shadowOf(nm).size());
        // "0x4000" is 16384, the display type the factory maps to NewsLiveBlogActivity.
        push("{\"pushid\":\"p1\",\"pushtype\":1,\"showtype\":2,\"imgview\":1,\"news\":{\"contentid\":\"c9\","
                + "\"display\":\"0x4000\",\"title\":\"Live\",\"body\":\"b\",\"url\":\"u\"}}");
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("Live", shadowOf(n).getContentTitle());
        // The saved intent is the one handlePush built, so its component and extras can be read
        // directly.
        Intent i = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(NewsLiveBlogActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(ONewsScenario.FROM_NOTIFICATION, i.getIntExtra(":from", 0));
        assertEquals("p1", i.getStringExtra(":pushid"));
        // showtype comes back as the byte 2.
        assertEquals(2, i.getByteExtra(":showtype", (byte) 0));
        int opened = sdk.getPushOpenedCount();
        // Opening the live blog counts the push open, remembers its id and reports the
        // notification entry.
        NewsLiveBlogActivity live = (NewsLiveBlogActivity) open(i);
        assertEquals("p1", sdk.getLastPushId());
        assertEquals(opened + 1, sdk.getPushOpenedCount());
        assertTrue(KInfocClient.getReported().toString().contains("onews_notify_entry:source=4"));
        // Back on a screen opened from a push starts another activity flagged ":refresh".
        live.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(shadowOf(live).getNextStartedActivity().getBooleanExtra(":refresh", false));
    }

    private void push(String data) {
        // Sends mode 1 with the given data; idle runs the receiver, and through it the push
        // handler, before the caller asserts.
        app.sendBroadcast(new Intent(PushManager.ACTION).putExtra("mode", 1).putExtra("data", data));
        idle();
    }
}
