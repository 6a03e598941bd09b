/*
 * Application entry point that sets up shared state and SDKs for each process. onCreate stores the
 * instance and application context in static fields and runs the ad config and info fetches only
 * in the main process. It then sets up Umeng, AppInitializer, the Google Analytics tracker, the
 * Facebook SDK and SdkInitializer, saves a first-run time and starts NotfBckgndService. Other code
 * reaches this state through getInstance, getAppContext and the synchronized tracker methods.
 */
package com.galvivo.clean.cleancache.boost.cba;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Handler;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.galvivo.clean.cleancache.boost.R;
import com.galvivo.clean.cleancache.boost.ads.modle.core.SdkInitializer;
import com.galvivo.clean.cleancache.boost.ads.modle.common.AdSettings;
import com.galvivo.clean.cleancache.boost.ads.modle.common.Logger;
import com.galvivo.clean.cleancache.boost.ads.views.bean.LocationInfoBean;
import com.galvivo.clean.cleancache.boost.ads.views.config.AdConfigFetcher;
import com.galvivo.clean.cleancache.boost.ads.views.config.InfoFetcher;
import com.galvivo.clean.cleancache.boost.common.holder.RefreshEvent;
import com.galvivo.clean.cleancache.boost.common.bean.RunningProcessBean;
import com.galvivo.clean.cleancache.boost.common.util.AppInitializer;
import com.galvivo.clean.cleancache.boost.common.util.AppUtils;
import com.galvivo.clean.cleancache.boost.common.util.ProcessDetailRecord;
import com.galvivo.clean.cleancache.boost.common.util.StringUtils;
import com.galvivo.clean.cleancache.boost.desktp.NotfBckgndService;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PowerApplication extends Application {

    private long lastAdTime = 0;
    private long lastCheckTime = 0;
    private long checkIntervalMs = 3000;
    private boolean adsEnabled;

    /**
     * Static handles set in onCreate; they stay null until the application object has been created
     * in this process.
     */
    public static PowerApplication instance;

    public static Context appContext;

    public static ArrayList<RunningProcessBean> runningProcesses;
    private boolean inForeground;
    private long startTime;
    private Map<String, List<ProcessDetailRecord>> processMap;
    private HashSet processSet;
    private Set pendingSet;

    public static String facebookAppId;
    public final static String PREFS_SUFFIX = StringDecoder.decode("");
    public final static String APP_LIST_KEY = "app_list";


    private Tracker tracker;
    public static boolean firstRun;
    public static int activityCount;
    public static int serviceCount;
    public static String currentProcess;
    public static int sessionCount = 0;

    /**
     * With no saved country, it fetches the ad config first and delays the info fetch by 500 ms on
     * a Handler for the calling thread's looper; with a saved country, the info fetch runs at
     * once. Both paths then set a boolean ad setting to false and cache package labels.
     */
    private static void initAdsAndCache(final Context c) {
        if (StringUtils.isEmpty(new LocationInfoBean(c).readCountry())) {
            AdConfigFetcher.getInstance(c).fetchAdConfig();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    InfoFetcher.getInstance(c, c.getApplicationContext().getClass().getSimpleName()).fetchInfo();
                }
            }, 500);
        } else {
            InfoFetcher.getInstance(c, c.getApplicationContext().getClass().getSimpleName()).fetchInfo();
        }
        AdSettings.setBooleanValue(c, false);
        AppUtils.cachePackageLabels(c);
    }

    public static void postRefresh() {
        org.greenrobot.eventbus.EventBus.getDefault().post(new RefreshEvent());
    }

    public static PowerApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Catching NoClassDefFoundError lets startup continue if the Umeng classes cannot be loaded.
     */
    private void initUmeng() {
        try {
            MobclickAgent.setScenarioType(appContext, MobclickAgent.EScenarioType.E_UM_NORMAL);
            MobclickAgent.c(false);
            MobclickAgent.a(true);
            MobclickAgent.b(false);
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
        }
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * Synchronized on the application, like getTracker, so one thread's screen name and hit are
     * not interleaved with another thread's call.
     */
    public synchronized void trackScreen(String screenName) {
        Tracker t = getTracker();
        if (t != null) {
            t.setScreenName(screenName);
            t.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    public void updateProcessList(List runningAppProcessInfo) {

    }

    public void setAdsEnabled(boolean adsEnabled) {
        this.adsEnabled = adsEnabled;
    }

    /**
     * Returns 0 when the package lookup fails.
     */
    public long getFirstInstallTime() {
        long installTime = 0;
        try {
            installTime = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return installTime;
    }

    public void setInForeground(boolean inForeground) {
        this.inForeground = inForeground;
    }

    public SharedPreferences getPrefs() {
        // appContext must already be set, so this works only after onCreate.
        return getSharedPreferences(getAppContext().getPackageName() + StringDecoder.decode(""), Context.MODE_PRIVATE);
    }

    public Map<String, List<ProcessDetailRecord>> getProcessMap() {
        return processMap;
    }

    /**
     * Created on the first call and reused after that; processMap and pendingSet get no such
     * default.
     */
    public HashSet getProcessSet() {
        if (processSet == null) {
            processSet = new HashSet();
        }
        return processSet;
    }

    public Set getPendingSet() {
        return pendingSet;
    }

    /**
     * Built once, on the first call; 1800 sets the local dispatch period in seconds, and the
     * tracker collects advertising IDs, tracks activities automatically and reports uncaught
     * exceptions.
     */
    public synchronized Tracker getTracker() {
        if (tracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            analytics.setLocalDispatchPeriod(1800);

            tracker = analytics.newTracker("");
            tracker.enableAdvertisingIdCollection(true);
            tracker.enableAutoActivityTracking(true);
            tracker.enableExceptionReporting(true);
        }

        return tracker;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;
        appContext = getApplicationContext();
        facebookAppId = this.getString(R.string.facebook_app_id);

        // Android creates this Application in secondary processes too, so comparing the process
        // name with the package name keeps the fetches to the main process.
        if (AppUtils.getCurrentProcessName(appContext).equalsIgnoreCase(AppUtils.getAppPackageName())) {
            initAdsAndCache(appContext);
        }
        // Resets the shared static state each time a process starts.
        firstRun = false;
        runningProcesses = null;
        initUmeng();
        AppInitializer.init(this);
        // Called for its side effect: the tracker, with automatic activity tracking, exists before
        // any activity starts.
        getTracker();
        try{
            Logger.logError(StringDecoder.decode(""), "" + AdSettings.randomPercent());
        }catch (Exception e){
            e.printStackTrace();

        }
        FacebookSdk.sdkInitialize(appContext);
        AppEventsLogger.activateApp(this);

        SdkInitializer.initialize(this);
        // Same first-run rule as MabActivity: the time is written only when none is stored yet.
        long time = AdSettings.getFirstRunTime(appContext);
        if (time == 0) {
            time = System.currentTimeMillis();
            AdSettings.setFirstRunTime(appContext, time);
        }

        startService(new Intent(appContext, NotfBckgndService.class));
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // System.gc is only a request; the runtime may ignore it.
        System.gc();
    }
}
