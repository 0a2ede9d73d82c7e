/*
 * Wires the news SDK and the app's startup work into the Application lifecycle. Android calls
 * attachBaseContext first: it resolves and records the process name, then creates the SdkBootstrap
 * by reflection and kills the process if that fails. onCreate then configures NewsSdk.INSTAMCE
 * through one builder chain of providers, launchers and handlers, runs the region-specific SDK
 * init, hands the application and its context to SdkBootstrap, calls its init, and starts Flurry.
 * It also overrides callback registration so that ComponentCallbacksRegistry can record callbacks
 * and release them all through unregisterAllCallbacks.
 */
package com.cmcm.onews;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;

import com.cm.ChannelInfo;
import com.cm.kinfoc.KInfocConfig;
import com.cmcm.onews.configmanger.ConfigPrefs;
import com.cmcm.onews.configmanger.NewsConfigManager;
import com.cmcm.onews.extension.SdkExtension;
import com.cmcm.onews.model.DisplayTypes;
import com.cmcm.onews.model.NewsItem;
import com.cmcm.onews.model.ONewsChannel;
import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.sdk.AppHost;
import com.cmcm.onews.sdk.CloudConfigProvider;
import com.cmcm.onews.sdk.DetailIntentFactory;
import com.cmcm.onews.sdk.DetailLauncher;
import com.cmcm.onews.sdk.NewsLog;
import com.cmcm.onews.sdk.NewsSdk;
import com.cmcm.onews.sdk.NewsTypeListener;
import com.cmcm.onews.sdk.PushHandler;
import com.cmcm.onews.sdk.SettingProvider;
import com.cmcm.onews.sdk.SubscribeListLauncher;
import com.cmcm.onews.sdk.TabStateProvider;
import com.cmcm.onews.service.ProcessUtils;
import com.cmcm.onews.ui.NewsActivity;
import com.cmcm.onews.ui.NewsAlbumActivity;
import com.cmcm.onews.ui.NewsLiveBlogActivity;
import com.cmcm.onews.ui.NewsOnePageVideoActivity;
import com.cmcm.onews.ui.NewsOpenCmsActivity;
import com.cmcm.onews.ui.NewsSubscribeListActivty;
import com.cmcm.onews.util.AppSettings;
import com.cmcm.onews.util.RegionUtils;
import com.flurry.android.FlurryAgent;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.List;

public class MainEntry extends MultiDexApplication {
    /**
     * Substrings matched against callback class names in isReleasableCallback. Only callbacks whose
     * class name contains one of these are kept by ComponentCallbacksRegistry, so only they can be
     * released later.
     */
    private static String[] releasableCallbackClasses = {"com.google.android.gms.ads",
        "com.android.org.chromium.android_webview.AwContents$AwComponentCallbacks",
        "org.chromium.android_webview.AwContents$AwComponentCallbacks"
    };
    
    /**
     * Set in the constructor, so getInstance and getContext work once the framework has
     * instantiated the application; before that, getContext would throw a NullPointerException.
     */
    private static MainEntry instance = null;
    public static Context getContext() {
        return instance.getApplicationContext();
    }

    public static MainEntry getInstance() {
        return instance;
    }
    
    public MainEntry() {
        super();
        instance = this;
    }
    
    /**
     * Created in attachBaseContext. onCreate and onConfigurationChanged use it without a null
     * check because a failed creation kills the process first.
     */
    private SdkBootstrap sdkBootstrap = null;
    /**
     * Wall-clock time at which onCreate began; it is separate from SdkBootstrap.startTimeMillis,
     * which initCore sets later.
     */
    public static long startTimeMillis = 0;
    /**
     * Process name resolved in attachBaseContext and passed on to ProcessUtils.setProcessName.
     */
    private String processName = "";
    
    @Override
    public void onCreate() {
        super.onCreate();
        startTimeMillis = System.currentTimeMillis();
        // Configures the SDK singleton through one fluent chain in which each setter returns the
        // builder. Values are set in chain order, so applyDefaults runs after region, channel,
        // mode and debug but before the launchers and providers.
        NewsSdk.INSTAMCE.setContext(getContext())
        .setRegion(RegionUtils.getRegion())
        .setChannel(ChannelInfo.getChannel())
        .setMode(0)
        .setDebug(false)
        .applyDefaults()
        .setLauncher(NewsActivity.getLauncher(getContext()))
        .setSdkHandler(new AppNewsHandler())
        .setPushHandler(new PushHandler() {
    
            @Override
            public void handlePush(Context context, int mode, String pushData) {
                com.cmcm.onews.util.push.PushManager.handlePush(context, mode, pushData);
            }
        })
        .setConfigMode(NewsConfigManager.getInstance(getContext()).loadSettings(getContext()).getMode())
        .setCloudConfigProvider(new CloudConfigProvider() {
            
            @Override
            public int getIntValue(int module, String key, String field, int defVal) {
                // Each getter forwards module, key, field and default unchanged to
                // com.cmcm.cloud.CloudConfig, so the SDK reads the same cloud values as the app.
                return com.cmcm.cloud.CloudConfig.getIntValue(module, key, field, defVal);
            }
            
            @Override
            public boolean getBooleanValue(int module, String key, String field, boolean defVal) {
                return com.cmcm.cloud.CloudConfig.getBooleanValue(module, key, field, defVal);
            }
            
            @Override
            public String getStringValue(int module, String key, String field, String defVal) {
                return com.cmcm.cloud.CloudConfig.getStringValue(module, key, field, defVal);
            }
        })
        .setDetailLauncher(new DetailLauncher() {

            @Override
            public boolean openDetail(Context context, ONewsScenario scenario, NewsItem data, int position, int channelId) {
                // Chooses a detail screen by position: 4 or 128 open NewsOnePageVideoActivity, 32
                // the album, 8192 the open-CMS page and 16384 the live blog. Any other value, say
                // 64, leaves handled false and returns false.
                boolean handled = false;
                if (position == 4 || position == 128) {
                    NewsOnePageVideoActivity.launch(context, data, scenario, channelId, null);
                    handled = true;
                } else if (position == 32) {
                    NewsAlbumActivity.launch(context, data, scenario, channelId);
                    handled = true;
                } else if(position==8192){
                    NewsOpenCmsActivity.launch(context, data, scenario, channelId);
                    handled = true;
                } else if(position==16384) {
                    NewsLiveBlogActivity.launch(context, data, scenario, channelId);
                    handled = true;
                }
                return handled;
            }
        })
        .setChinaVersion(RegionUtils.isChina())
        .setNewsTypeListener(new NewsTypeListener() {

            @Override
            public void onNewsTypeChanged(Context context, int newsType) {
                // A null context or any context that is not a NewsActivity ignores the change.
                if(context != null && context instanceof NewsActivity){
                    ((NewsActivity) context).selectNewsType(newsType);
                }
            }
        })
        .setSubscribeListLauncher(new SubscribeListLauncher() {
    
            @Override
            public void openSubscribeList(Context context, ONewsChannel channel) {
                NewsSubscribeListActivty.launch(context, channel);
            }
        })
        .setTabStateProvider(new TabStateProvider() {

            @Override
            public void setFirstTab(boolean isFirstTab) {
                // Tab state lives in com.cmcm.state.TabState; SdkBootstrap.initCore also sets this
                // flag to false in the main process.
                com.cmcm.state.TabState.getInstance().setFirstTab(isFirstTab);
            }

            @Override
            public boolean isFirstTab() {
                return com.cmcm.state.TabState.getInstance().isFirstTab();
            }
        })
        .setFeatureSwitch(new com.cmcm.onews.sdk.FeatureSwitch() {
    
            @Override
            public boolean isEnabled() {
                return com.cmcm.state.TabState.getInstance().isFeatureEnabled();
            }
        })
        .setAppHost(new AppHost() {
            
            @Override
            public String getIconUrl(Context context) {
                return ConfigPrefs.getInstance(context).getIconUrl();
            }
            
            @Override
            public void setIconUrl(Context context, String iconUrl) {
                ConfigPrefs.getInstance(context).setIconUrl(iconUrl,false,(byte)29);
            }

            @Override
            public void releaseCallbacks() {
                // Releases only the callbacks ComponentCallbacksRegistry recorded, meaning those
                // whose class name matches releasableCallbackClasses.
                MainEntry.getInstance().unregisterAllCallbacks();
            }

            @Override
            public boolean isEnabled() {
                return false;
            }
        })
        .setSettingProvider(new SettingProvider() {
    
            @Override
            public boolean isSettingEnabled() {
                // SdkBootstrap.getContext returns the base context from attachBaseContext until
                // onCreate replaces it with the application context.
                return AppSettings.getInstance(SdkBootstrap.getContext()).isFeatureOn();
            }
        })
        .setClickTag("screen_saver_detail_ad_click")
        .setExtension(new SdkExtension())
        .setDetailIntentFactory(createDetailIntentFactory());
        // Turns off NewsLog debug output, which also silences CloudConfigReceiver's log, and turns
        // off KInfoc debug mode.
        NewsLog.setDebugEnabled(false);
        KInfocConfig.setDebug(false);

        // AppsFlyer setup runs on BackgroundThread so onCreate does not wait for it; it reads
        // MainEntry.getInstance, which the constructor has already set.
        com.cmcm.onews.util.BackgroundThread.post(new Runnable() {
        
            @Override
            public void run() {
                AnalyticsHelper.getInstance().initAppsFlyer();
            }
        });

        // Exactly one region-specific SDK initializer runs, chosen by RegionUtils.isChina, the
        // same test passed to setChinaVersion above.
        if (RegionUtils.isChina()) {
            NewsSdk.INSTAMCE.initForChina(getContext());
        } else {
            NewsSdk.INSTAMCE.initForGlobal(getContext());
        }

        // setApplication must come before init, because SdkBootstrap.registerLifecycle registers
        // activity callbacks on the stored application. setContext replaces the base context given
        // in attachBaseContext with the application context.
        sdkBootstrap.setApplication(this);
        sdkBootstrap.setContext(getContext());
        sdkBootstrap.init();
        
        if (TextUtils.isEmpty("FLURRY_API_KEY_PLACEHOLDER")) {
            NewsLog.log("MainEntry", "FLURRY_API_KEY_VALUE is null");
        }
        // Flurry setup failures are logged and swallowed, so onCreate still completes.
        try {
            new FlurryAgent.Builder().withLogEnabled(true).build(this, "FLURRY_API_KEY_PLACEHOLDER");
        } catch (Exception e) {
            NewsLog.log("MainEntry", "Flurry error: " + e);
            e.printStackTrace();
        }
    }
    
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate, so the process name is recorded before any of onCreate's setup.
        processName = readProcessName(base);
        ProcessUtils.setProcessName(processName);
        
        try {
            // Any of the three reflective failures is printed and leaves sdkBootstrap null. The
            // SdkBootstrap constructor also stores the new object as SdkBootstrap.instance.
            sdkBootstrap = (SdkBootstrap) Class.forName(SdkBootstrap.class.getName()).newInstance();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // A null bootstrap ends the process, so code that runs after attachBaseContext never sees
        // it null.
        if (sdkBootstrap == null) {
            Process.killProcess(Process.myPid());
        } else {
            sdkBootstrap.setContext(base);
        }
    }

    private DetailIntentFactory createDetailIntentFactory() {
        return new DetailIntentFactory() {
            @Override
            public Intent createIntent(Context context, ONewsScenario scenario, NewsItem newsItem, int position) {
                // Builds explicit detail intents for two display types only; a null context, a
                // null item or any other display type yields null.
                if (context == null || newsItem == null) {
                    return null;
                }
                Intent intent = null;
                // Matched case-insensitively against DisplayTypes.format(32); a null display type
                // never matches because equalsIgnoreCase(null) is false.
                if (DisplayTypes.format(32).equalsIgnoreCase(newsItem.getDisplayType())) { // album news
                    intent = new Intent(context, NewsAlbumActivity.class);
                    if(!(context instanceof Activity)) {
                        // Starting an activity from a context that is not an Activity requires
                        // FLAG_ACTIVITY_NEW_TASK. CLEAR_TOP reuses an existing instance of the
                        // target in that task by finishing the activities above it.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    }
                }
                // Checked separately from the album test, so if both matched, the live-blog intent
                // would replace the album one.
                if (DisplayTypes.format(16384).equalsIgnoreCase(newsItem.getDisplayType())) { // liveblogs
                    intent = new Intent(context, NewsLiveBlogActivity.class);
                    Bundle b = new Bundle();
                    b.putParcelable(":scenario", scenario);
                    intent.putExtra(":bundle", b);
                    intent.putExtra(":news", newsItem.toIntentExtra());
                    intent.putExtra(":from", position);
                    if(!(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    }
                }
                // Extras shared by both screens: the item's toIntentExtra under :news, the
                // scenario parceled in a Bundle under :bundle, and the position under :from. For a
                // live blog, these overwrite the identical keys already set above.
                if(intent != null) {
                    intent.putExtra(":news", newsItem.toIntentExtra());
                    Bundle bundle = new Bundle();
                    bundle.putParcelable(":scenario", scenario);
                    intent.putExtra(":bundle", bundle);
                    intent.putExtra(":from", position);
                }
                return intent;
            }
        };
    }
    
    @Override
    public void onConfigurationChanged(Configuration cfg) {
        super.onConfigurationChanged(cfg);
        // sdkBootstrap is non-null here because attachBaseContext kills the process otherwise; the
        // call refreshes ScreenUtils for the new configuration.
        sdkBootstrap.onConfigChanged(cfg);
    }
    
    /**
     * Called from attachBaseContext with the base context; getApplicationInfo on this object is
     * used only in the fallbacks.
     */
    public String readProcessName(Context ctx) {
        String process = null;

        // Read the process name from /proc first, fall back to ActivityManager
        boolean res = false;
        File file = new File("/proc/self/cmdline");
        if (file.exists() && !file.isDirectory()) {
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
                // cmdline holds the name terminated by NUL bytes, usually with no newline, so
                // readLine returns the whole buffer. String.trim removes every char up to U+0020,
                // including NUL, so "app:svc" followed by NUL padding becomes "app:svc". An empty
                // line leaves res false and falls through.
                String line = reader.readLine();
                if (!TextUtils.isEmpty(line)) {
                    process = line.trim();
                    res = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        if (res) {
            return process;
        }

        // On Lollipop and later, the running-process list is searched for this pid. On older
        // versions, or when the service, the list or a matching entry is missing,
        // ApplicationInfo.processName is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ActivityManager am = (ActivityManager) ctx.getSystemService(ACTIVITY_SERVICE);
            if (am != null) {
                List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = am.getRunningAppProcesses();
                if (runningAppProcesses != null) {
                    for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcesses) {
                        if (processInfo.pid == Process.myPid()) {
                            process = processInfo.processName.trim();
                            res = true;
                            break;
                        }
                    }
                    if (!res) {
                        process = this.getApplicationInfo().processName;
                    }
                } else {
                    process = this.getApplicationInfo().processName;
                }
            } else {
                process = this.getApplicationInfo().processName;
            }
        } else {
            process = this.getApplicationInfo().processName;
        }

        return process;
    }

    @Override
    public void registerComponentCallbacks(ComponentCallbacks callback) {
        // Every registration is passed to the registry, which keeps only releasable
        // callbacks.
        super.registerComponentCallbacks(callback);
        ComponentCallbacksRegistry.instance.register(callback);
    }

    @Override
    public void unregisterComponentCallbacks(ComponentCallbacks callback) {
        // The registry entry is dropped before the framework unregisters the callback; during
        // unregisterAll the registry ignores this call because its clearing flag is set.
        ComponentCallbacksRegistry.instance.unregister(callback);
        super.unregisterComponentCallbacks(callback);
    }

    /**
     * Reached through the AppHost.releaseCallbacks hook; unregisters each recorded callback from
     * this application and then empties the registry.
     */
    public void unregisterAllCallbacks() {
        ComponentCallbacksRegistry.instance.unregisterAll(this);
    }

    /**
     * Substring test, so a name matches if any listed entry appears anywhere in it:
     * com.google.android.gms.ads.SomeCallback contains com.google.android.gms.ads and returns
     * true, while an unrelated name scans all entries and returns false.
     */
    public static boolean isReleasableCallback(String name) {
        for (String s : releasableCallbackClasses) {
            if (name.contains(s)) {
                return true;
            }
        }
        return false;
    }
}
