/*
 * Robolectric tests of the state that starting the app through MainEntry leaves behind. The runner
 * builds the application from the manifest before each test, so the tests read the singletons and
 * flags that start-up set. They then drive crash handling, process-name checks, a second
 * bootstrap, activity counting and configuration changes. Part of start-up runs on
 * BackgroundThread, so every test that checks its results first calls waitForBackground. The tests
 * share static state such as NewsSdk.INSTAMCE, TabState, DeepCloudConfig and the process name held
 * by ProcessUtils, and some of them change it.
 */
package com.cmcm.onews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.appsflyer.n;
import com.cleanmaster.base.crash.MyCrashHandler;
import com.cmcm.onews.sdk.NewsLog;
import com.cmcm.onews.sdk.NewsSdk;
import com.cmcm.onews.service.ProcessUtils;
import com.cmcm.onews.util.BackgroundThread;
import com.cmcm.onews.util.ScreenUtils;
import com.cmcm.state.TabState;
import com.ijinshan.cloudconfig.deepcloudconfig.DeepCloudConfig;
import com.ijinshan.cloudconfig.init.CloudConfigInit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainEntryTest {

    /**
     * Action that both the receiver count and the broadcast test match on.
     */
    private static final String CLOUD_ACTION = "com.cmplay.activesdk.cloud_cfg.update";

    /** Work posted to the background thread earlier has run once this returns. */
    private static void waitForBackground() throws InterruptedException {
        final CountDownLatch latch = new CountDownLatch(1);
        BackgroundThread.post(new Runnable() {
            @Override
            public void run() {
                latch.countDown();
            }
        });
        // Fails the test, rather than hanging it, if the marker has not run within five seconds,
        // for example when earlier background work blocks.
        assertTrue(latch.await(5, TimeUnit.SECONDS));
    }

    /**
     * Counts registered CloudConfigReceiver instances whose filter accepts CLOUD_ACTION, so a test
     * can tell one registration from none or from a duplicate added by a second init.
     */
    private static int cloudReceiverCount(Application app) {
        int count = 0;
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            if (w.broadcastReceiver instanceof CloudConfigReceiver && w.intentFilter.hasAction(CLOUD_ACTION)) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void appStart_configuresSdkAndRunsMainProcessBootstrap() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MainEntry);
        assertSame(app, NewsSdk.INSTAMCE.getContext());
        assertNotNull(NewsSdk.INSTAMCE.getMainIntent());
        assertNotNull(NewsSdk.INSTAMCE.getSdkHandler());
        assertNotNull(NewsSdk.INSTAMCE.getPushHandler());
        assertNotNull(NewsSdk.INSTAMCE.getDetailLauncher());
        assertNotNull(NewsSdk.INSTAMCE.getAppHost());
        assertNotNull(NewsSdk.INSTAMCE.getDetailIntentFactory());

        // Start-up made the crash handler the process-wide default handler.
        assertSame(MyCrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
        // isDirectory is false both when this cache subdirectory is missing and when it is a plain
        // file.
        assertTrue(new File(app.getCacheDir(), "newsindia").isDirectory());
        // TabState starts with firstTab true, so false here shows that start-up cleared it.
        assertFalse(TabState.getInstance().isFirstTab());

        // The receiver and the n.a() context are checked only after background work has drained; a
        // count of exactly one also shows that start-up did not register the receiver twice.
        waitForBackground();
        assertEquals(1, cloudReceiverCount(app));
        assertSame(app, n.a().context);
    }

    @Test
    public void cloudConfigBroadcast_isLoggedWhenDebugOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Makes sure start-up's receiver is registered before the broadcast goes out.
        waitForBackground();
        NewsLog.setDebugEnabled(true);
        try {
            app.sendBroadcast(new Intent(CLOUD_ACTION));
            // Robolectric queues the broadcast on the main looper; idle delivers it while debug
            // logging is still on.
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // Resetting in finally keeps debug logging from leaking into later tests, even if
            // sending throws.
            NewsLog.setDebugEnabled(false);
        }
        // One entry under this tag means the receiver ran once and logged once.
        assertEquals(1, ShadowLog.getLogsForTag("PullConfigUpdate").size());
    }

    @Test
    public void uncaughtException_reachesCrashCallbackThenPreviousHandler() throws Exception {
        final List<Throwable> seen = new ArrayList<>();
        Thread.UncaughtExceptionHandler previous = new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                seen.add(e);
            }
        };
        // Start-up already installed MyCrashHandler as the default. Replacing it here and then
        // calling register again makes register keep this recorder as the previous handler,
        // because the current default is no longer the crash handler.
        Thread.setDefaultUncaughtExceptionHandler(previous);
        MyCrashHandler.getInstance().register(RuntimeEnvironment.getApplication());

        final RuntimeException boom = new RuntimeException("boom");
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                throw boom;
            }
        });
        t.start();
        // The exception is handled on the new thread, so join waits for both handlers to finish
        // before anything is checked.
        t.join();

        // The crash callback logs under CrashCallback before the previous handler runs; get(0)
        // throws if nothing was logged.
        assertSame(boom, ShadowLog.getLogsForTag("CrashCallback").get(0).throwable);
        assertEquals(1, seen.size());
        assertSame(boom, seen.get(0));
    }

    @Test
    public void processNames_selectMainServiceOrOther() {
        // A process named exactly as the package is the main process, the ':service' suffix marks
        // the service process, and any other suffix, such as ':push', is neither.
        ProcessUtils.setProcessName("com.citybeetlenews.arizona.phoenix");
        assertTrue(ProcessUtils.isMainProcess());
        assertFalse(ProcessUtils.isServiceProcess());

        ProcessUtils.setProcessName("com.citybeetlenews.arizona.phoenix:service");
        assertFalse(ProcessUtils.isMainProcess());
        assertTrue(ProcessUtils.isServiceProcess());

        ProcessUtils.setProcessName("com.citybeetlenews.arizona.phoenix:push");
        assertFalse(ProcessUtils.isMainProcess());
        assertFalse(ProcessUtils.isServiceProcess());
    }

    @Test
    public void serviceProcess_loadsCloudConfigInBackgroundOnly() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        waitForBackground();
        // Receivers left by the main-process start-up, the baseline that the second init must not
        // change.
        int receivers = cloudReceiverCount(app);
        // Cleared so that the later true can only come from this init.
        DeepCloudConfig.getInstance().loaded = false;
        ProcessUtils.setProcessName("com.citybeetlenews.arizona.phoenix:service");

        // A fresh bootstrap run as the service process is expected to load cloud config on the
        // background thread, hand the application to CloudConfigInit, and register no further
        // CloudConfigReceiver.
        SdkBootstrap bootstrap = new SdkBootstrap();
        bootstrap.setApplication(app);
        bootstrap.setContext(app);
        bootstrap.init();
        waitForBackground();

        assertTrue(DeepCloudConfig.getInstance().loaded);
        assertSame(app, CloudConfigInit.context);
        assertEquals(receivers, cloudReceiverCount(app));
    }

    @Test
    public void activityCount_goesToBackgroundAndBack() {
        // create().start() leaves one started activity, so the app counts as being in the
        // foreground; stop drops the count to zero, and start raises it again.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create().start();
        assertFalse(SdkBootstrap.getInstance().isInBackground());
        controller.stop();
        assertTrue(SdkBootstrap.getInstance().isInBackground());
        controller.start();
        assertFalse(SdkBootstrap.getInstance().isInBackground());
    }

    @Test
    public void configurationChange_remeasuresScreen() {
        MainEntry app = (MainEntry) RuntimeEnvironment.getApplication();
        // w480dp-h800dp at xhdpi (density 2.0) gives 480 × 2 = 960 by 800 × 2 = 1600 pixels, which
        // onConfigurationChanged is expected to copy into ScreenUtils.
        RuntimeEnvironment.setQualifiers("w480dp-h800dp-xhdpi");
        app.onConfigurationChanged(app.getResources().getConfiguration());
        assertEquals(960, ScreenUtils.width);
        assertEquals(1600, ScreenUtils.height);
        assertEquals(2.0f, ScreenUtils.density, 0f);
    }
}
