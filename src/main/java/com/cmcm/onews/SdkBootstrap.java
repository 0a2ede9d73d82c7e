/*
 * Runs the app's startup sequence once MainEntry has supplied the application and context. init
 * calls crash handling first, then core setup, then weather setup. Core setup always prepares
 * caches, screen metrics, the bitmap cache, lifecycle tracking, KInfoc and PermanentService, then
 * branches. The main process also starts web-view, news service, push, background startup, tab
 * state and cloud-config tasks; the service process only loads cloud config on a background
 * thread, and other processes stop there. Static fields hold the application, the context and the
 * last-created instance, so getContext and getInstance work from anywhere.
 */
package com.cmcm.onews;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;

import com.cleanmaster.base.crash.MyCrashHandler;
import com.cleanmaster.base.crash.util.system.ConflictCommons;
import com.cleanmaster.base.crash.util.system.ProductId;
import com.cm.kinfoc.client.KInfocClient;
import com.cmcm.cloud.CloudConfigLoader;
import com.cmcm.cloud.CloudConfigSync;
import com.cmcm.config.ConfigLoader;
import com.cmcm.onews.bitmapcache.BitmapCache;
import com.cmcm.onews.bitmapcache.CacheDirs;
import com.cmcm.onews.configmanger.NewsConfigManager;
import com.cmcm.onews.crash.CrashCallback;
import com.cmcm.onews.service.ONewsService;
import com.cmcm.onews.service.ProcessUtils;
import com.cmcm.onews.service.preload.PermanentService;
import com.cmcm.onews.tracker.ActivityTracker;
import com.cmcm.onews.ui.debug.console.ConsoleLogger;
import com.cmcm.onews.ui.debug.console.ConsoleManager;
import com.cmcm.onews.ui.webView.WebViewHelper;
import com.cmcm.onews.util.BackgroundThread;
import com.cmcm.onews.util.RegionUtils;
import com.cmcm.onews.util.ScreenUtils;
import com.cmcm.onews.util.StartupTask;
import com.cmcm.onews.util.TaskScheduler;
import com.cmcm.weather.data.WeatherDataManager;

public class SdkBootstrap {
    private static Application application;
    /**
     * Holds the base context from MainEntry.attachBaseContext until onCreate replaces it with the
     * application context; it is static, so every instance shares it.
     */
    static Context appContext = null;

    private static SdkBootstrap instance;
    public static Context getContext() {
        return appContext;
    }
    public static SdkBootstrap getInstance() {
        return instance;
    }
    public void setContext(Context context) {
        appContext = context;
    }
    public void setApplication(Application application) {
        SdkBootstrap.application = application;
    }
    private volatile boolean initialized = false;

    public SdkBootstrap() {
        instance = this;
    }

    public void init() {
        initCrashHandler();
        initCore();
        initWeather();
    }

    private void initCrashHandler() {
        // init runs this first, so any failure in the later setup happens after the crash handler
        // is registered.
        MyCrashHandler.initCrashHandler(new CrashCallback(appContext));
        MyCrashHandler.getInstance().register(appContext);
        // The product id is chosen by the same region test MainEntry uses for SDK init.
        if (RegionUtils.isChina()) {
            ConflictCommons.setProductId(ProductId.CN);
        } else {
            ConflictCommons.setProductId(ProductId.OU);
        }
        com.cmcm.onews.startup.StartupConfig.apply(com.cmcm.onews.startup.StartupConfig.load(getContext()));
    }

    private void initCore() {
        CacheDirs.init(appContext, "newsindia");
        ScreenUtils.update(appContext);

        BitmapCache.init(appContext);

        // Resets this class's own start time, the base for getElapsedSinceStart; MainEntry keeps a
        // separate one.
        startTimeMillis = System.currentTimeMillis();
        
        // Needs the application stored by setApplication before init; with it still null, this
        // call throws.
        registerLifecycle();
        KInfocClient.init(appContext);
        PermanentService.start(appContext);
        if (ProcessUtils.isMainProcess()) {
            WebViewHelper.prepare();
            // The news service starts only when NewsConfigManager does not report it disabled;
            // push registration happens in either case.
            if( !NewsConfigManager.getInstance(appContext).isDisabled() ){
            	ONewsService.start(getContext());
            }
			com.cmcm.onews.util.push.PushManager.register(appContext);
			ConsoleLogger.log(ConsoleManager.getInstance().getConsole(),
					"[register]-初始化注册", 102);
            initNoopA();
            initNoopB();

            runPostInit();

            // Resets the shared TabState first-tab flag, which the SDK reads through MainEntry's
            // TabStateProvider.
            com.cmcm.state.TabState.getInstance().setFirstTab(false);

            initExtras();
            // runPostInit and runDelayedTasks both post their work to BackgroundThread, so it runs
            // after initCore returns rather than inline.
            runDelayedTasks();
        } else {
            // In the service process only cloud config is set up, off the calling thread; a
            // process that is neither main nor service skips both branches.
            if (ProcessUtils.isServiceProcess()) {

                initNoopB();

                BackgroundThread.post(new Runnable() {
                    @Override
                    public void run() {
                        com.ijinshan.cloudconfig.init.CloudConfigInit.init(MainEntry.getContext());
                        com.ijinshan.cloudconfig.deepcloudconfig.DeepCloudConfig.getInstance().load();
                    }
                });
            }
        }
    }

    private void initNoopA() {
    }
    
    /**
     * Count of activities that have started but not yet stopped, changed only by the lifecycle
     * callbacks below. Example: A starts (1), B starts (2), A stops (1), B stops (0), and that
     * last stop calls onAllActivitiesStopped.
     */
    int activityCount = 0;
    
    /**
     * True whenever no activity is started, including before any activity has started.
     */
    public boolean isInBackground() {
        return activityCount <= 0;
    }
    private void registerLifecycle() {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                activityCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                activityCount--;
                if (activityCount <= 0) {
                    onAllActivitiesStopped();
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    final void onAllActivitiesStopped() {
        BackgroundThread.post(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    private void runDelayedTasks() {
        BackgroundThread.post(new Runnable() {
            @Override
            public void run() {
                // On a background thread, in this order: loads cloud config, registers the update
                // receiver, then starts the task scheduler, cloud-config sync and config loader.
                CloudConfigLoader.load();
                registerCloudConfigReceiver(MainEntry.getContext());
                TaskScheduler.getInstance().start();
				CloudConfigSync.getInstance().start();
				ConfigLoader.getInstance(appContext).load();
            }
        });
    }
    
    

	private void registerCloudConfigReceiver(Context context) {
        // Uses a new CloudConfigReceiver for the com.cmplay.activesdk.cloud_cfg.update action on
        // the context passed in, which is MainEntry's application context.
        BroadcastReceiver receiver = new CloudConfigReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.cmplay.activesdk.cloud_cfg.update");
        context.registerReceiver(receiver, filter);
    }

    private void runPostInit() {
        BackgroundThread.post(new Runnable() {
            @Override
            public void run() {
                StartupTask.execute();
            }
        });
    }

    public static long startTimeMillis = 0;
    
    /**
     * Forwards the call only when ActivityTracker.INSTANCE exists; otherwise it does nothing.
     * onActivityDetached below follows the same rule.
     */
    public void onActivityAttached(Activity activity) {
        if (ActivityTracker.INSTANCE != null) {
            ActivityTracker.INSTANCE.onActivityAttached(activity);
        }
    }
    public void onActivityDetached(Activity activity) {
        if (ActivityTracker.INSTANCE != null) {
            ActivityTracker.INSTANCE.onActivityDetached(activity);
        }
    }


    private void initNoopB() {
    }

    private void initExtras() {
        initExtrasNoop();
    }

    private void initExtrasNoop() {
    }

    /**
     * Called from MainEntry.onConfigurationChanged; only the screen metrics are refreshed.
     */
    public void onConfigChanged(Configuration cfg) {
        ScreenUtils.update(appContext);
    }

    /**
     * Milliseconds since initCore set startTimeMillis, cast to int, which holds spans only up to
     * 2^31-1 ms, about 24.8 days.
     */
    public int getElapsedSinceStart() {
        return (int) (System.currentTimeMillis() - startTimeMillis);
    }
    
    private void initWeather( ) {
        WeatherDataManager.getInstance().init();
    }
}
