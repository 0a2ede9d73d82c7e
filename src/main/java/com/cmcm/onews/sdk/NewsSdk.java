/*
 * An enum with one constant gives a single process-wide instance, which the JVM creates on first
 * use. The app configures it through the chained setters and applyDefaults, then calls
 * initForChina or initForGlobal. The SDK side later reads the handlers through the getters and
 * records push activity with recordPush and onPushOpened. All of this state is held in plain
 * mutable fields.
 */
package com.cmcm.onews.sdk;

import android.content.Context;
import android.content.Intent;

import com.cmcm.onews.extension.SdkExtension;

/**
 * The news SDK's settings and the handlers the app hands it. Every setter stores its value and
 * returns the SDK, so the app configures it in one chain; the SDK side calls the handlers through
 * the getters.
 */
public enum NewsSdk {
    /**
     * The single instance; every call goes through NewsSdk.INSTAMCE.
     */
    INSTAMCE;

    /**
     * Set by setContext, or failing that by the first init call.
     */
    private Context context;
    private String region;
    private String channel;
    private int mode;
    private boolean debug;
    private Intent launcher;
    private Object sdkHandler;
    private PushHandler pushHandler;
    private int configMode;
    private CloudConfigProvider cloudConfigProvider;
    private DetailLauncher detailLauncher;
    private boolean chinaVersion;
    private NewsTypeListener newsTypeListener;
    private SubscribeListLauncher subscribeListLauncher;
    private TabStateProvider tabStateProvider;
    private FeatureSwitch featureSwitch;
    private AppHost appHost;
    private SettingProvider settingProvider;
    private String clickTag;
    private SdkExtension extension;
    private DetailIntentFactory detailIntentFactory;
    /**
     * Which init path ran last, "china" or "global"; null before either has run.
     */
    private String initializedFor;
    /**
     * Push bookkeeping: recordPush overwrites the type and id, and onPushOpened counts opens since
     * the process started.
     */
    private int lastPushType;
    private String lastPushId;
    private int pushOpenedCount;

    public NewsSdk setContext(Context context) { this.context = context; return this; }
    public NewsSdk setRegion(String region) { this.region = region; return this; }
    public NewsSdk setChannel(String channel) { this.channel = channel; return this; }
    public NewsSdk setMode(int mode) { this.mode = mode; return this; }
    public NewsSdk setDebug(boolean debug) { this.debug = debug; return this; }
    public NewsSdk setLauncher(Intent launcher) { this.launcher = launcher; return this; }
    /**
     * Accepts any object, and getSdkHandler returns it untyped, so callers must cast it.
     */
    public NewsSdk setSdkHandler(Object sdkHandler) { this.sdkHandler = sdkHandler; return this; }
    public NewsSdk setPushHandler(PushHandler pushHandler) { this.pushHandler = pushHandler; return this; }
    public NewsSdk setConfigMode(int configMode) { this.configMode = configMode; return this; }
    public NewsSdk setCloudConfigProvider(CloudConfigProvider p) { this.cloudConfigProvider = p; return this; }
    public NewsSdk setDetailLauncher(DetailLauncher detailLauncher) { this.detailLauncher = detailLauncher; return this; }
    public NewsSdk setChinaVersion(boolean chinaVersion) { this.chinaVersion = chinaVersion; return this; }
    public NewsSdk setNewsTypeListener(NewsTypeListener l) { this.newsTypeListener = l; return this; }
    public NewsSdk setSubscribeListLauncher(SubscribeListLauncher l) { this.subscribeListLauncher = l; return this; }
    public NewsSdk setTabStateProvider(TabStateProvider p) { this.tabStateProvider = p; return this; }
    public NewsSdk setFeatureSwitch(FeatureSwitch featureSwitch) { this.featureSwitch = featureSwitch; return this; }
    public NewsSdk setAppHost(AppHost appHost) { this.appHost = appHost; return this; }
    public NewsSdk setSettingProvider(SettingProvider p) { this.settingProvider = p; return this; }
    public NewsSdk setClickTag(String clickTag) { this.clickTag = clickTag; return this; }
    public NewsSdk setExtension(SdkExtension extension) { this.extension = extension; return this; }
    public NewsSdk setDetailIntentFactory(DetailIntentFactory f) { this.detailIntentFactory = f; return this; }

    /** Fills what the chain left unset before this call. */
    public NewsSdk applyDefaults() {
        // Only null fields are filled, so values set earlier in the chain stay.
        if (region == null) region = "us";
        if (channel == null) channel = "";
        return this;
    }

    public void initForChina(Context context) { init(context, "china"); }
    public void initForGlobal(Context context) { init(context, "global"); }

    private void init(Context context, String path) {
        // A context given to setContext takes priority; init only supplies one when none was set.
        if (this.context == null) this.context = context;
        // Both init methods may be called; the later call decides initializedFor.
        initializedFor = path;
    }

    /** Records a push by type (2: opened from the notification) and id. */
    public void recordPush(int type, String pushId) {
        // Only the latest push is kept; earlier ones are overwritten.
        lastPushType = type;
        lastPushId = pushId;
    }

    /**
     * A plain int increment, counted for this process only.
     */
    public void onPushOpened() { pushOpenedCount++; }

    /** A new copy of the launcher intent, so callers may add extras to it. */
    public Intent getMainIntent() {
        // Because of the copy, extras a caller adds never reach the stored launcher or later
        // callers.
        return launcher == null ? null : new Intent(launcher);
    }

    public Class<?> getMainActivityClass() {
        // Returns null when no launcher was set or when it names no component, as with an intent
        // built from an action alone.
        if (launcher == null || launcher.getComponent() == null) return null;
        try {
            // Looks the class up by name with this class's loader; a name that cannot be found
            // yields null instead of an exception.
            return Class.forName(launcher.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /**
     * The getters return the stored references as they were set, or null for anything never set.
     */
    public Context getContext() { return context; }
    public Object getSdkHandler() { return sdkHandler; }
    public PushHandler getPushHandler() { return pushHandler; }
    public CloudConfigProvider getCloudConfigProvider() { return cloudConfigProvider; }
    public DetailLauncher getDetailLauncher() { return detailLauncher; }
    public NewsTypeListener getNewsTypeListener() { return newsTypeListener; }
    public SubscribeListLauncher getSubscribeListLauncher() { return subscribeListLauncher; }
    public TabStateProvider getTabStateProvider() { return tabStateProvider; }
    public FeatureSwitch getFeatureSwitch() { return featureSwitch; }
    public AppHost getAppHost() { return appHost; }
    public SettingProvider getSettingProvider() { return settingProvider; }
    public SdkExtension getExtension() { return extension; }
    public DetailIntentFactory getDetailIntentFactory() { return detailIntentFactory; }
    public String getLastPushId() { return lastPushId; }
    public int getPushOpenedCount() { return pushOpenedCount; }
}
