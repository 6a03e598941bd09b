/*
 * Keeps ad types preloaded through one shared static AdManager and uses a request throttle per
 * type to decide when an ad may be shown. When the service is created, it preloads types 11 and 14
 * and builds the list of types to refresh from configuration rules and switches. It then posts a
 * main-thread task that preloads every listed type again every 5 seconds until the service is
 * destroyed. The static show methods check the type's throttle first, then take the best loaded
 * renderer from the manager and either draw it or add it to a container. The manager, refresh list
 * and throttle map are static, so every caller and every service instance shares them.
 */
package com.galvivo.clean.cleancache.boost.ads.views.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.galvivo.clean.cleancache.boost.ads.modle.core.AppContextHolder;
import com.galvivo.clean.cleancache.boost.ads.modle.common.AdSettings;
import com.galvivo.clean.cleancache.boost.ads.modle.common.Logger;
import com.galvivo.clean.cleancache.boost.ads.views.bean.DisplayRuleBean;
import com.galvivo.clean.cleancache.boost.ads.views.base.AdRenderer;
import com.galvivo.clean.cleancache.boost.ads.views.manager.AdManager;
import com.galvivo.clean.cleancache.boost.ads.views.request.RequestThrottle;
import com.galvivo.clean.cleancache.boost.cba.PowerApplication;
import com.galvivo.clean.cleancache.boost.cba.StringDecoder;
import com.galvivo.clean.cleancache.boost.lock.LockStateHelper;

import java.util.ArrayList;

public class AdCacheService extends Service {
    //广告类型，请求节流
    private static SparseArray<RequestThrottle> throttles = new SparseArray<>();
    
    /**
     * Built when the class loads, using AppContextHolder.appContext, so that context must be set
     * before this class is first used.
     */
    static AdManager adManager = new AdManager(AppContextHolder.appContext);
    /**
     * Filled in onCreate and cleared in onDestroy; an ArrayList keeps duplicates, so a type added
     * twice is preloaded twice per cycle.
     */
    private static ArrayList<Integer> pendingAdTypes = new ArrayList<>();
    /**
     * Bound to the main looper, so refreshTask and every preload it triggers run on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            // Lock state is synced first in each cycle, before any preload.
            LockStateHelper.syncLockState(getApplicationContext());
            for (int type : pendingAdTypes) {
                adManager.preload(type);
            }
            // Reposts itself 5000 ms after each run finishes; only the removeCallbacks in
            // onDestroy stops the loop.
            handler.postDelayed(this, 5000);
        }
    };
    
    public static AdManager getAdManager() {
        return adManager;
    }
    
    /**
     * Preloads without consulting the throttle, unlike showAd and showAdInto.
     */
    public static void requestAd(final int adType) {
        adManager.preload(adType);
    }
    
    /**
     * Returns true only when the throttle allows a request and a renderer is available; false
     * means nothing was shown. On a miss it preloads so a later call can succeed. The reset
     * listener is registered before createDataView, so it is in place when the view is created.
     */
    public static boolean showAd(int adType, Context context, AdManager.OnResetListener resetListener) {
        if (!isAdReady(adType)) {
            return false;
        }
        
        AdRenderer ad = adManager.getBestAd(adType);
        if (ad == null) {
            //填补
            adManager.preload(adType);
            return false;
        }
        
        assert context != null;
        adManager.registerResetListener(adType, resetListener);
        ad.createDataView(adType, context);
        
        if (StringDecoder.decode("").equals(StringDecoder.decode(""))) {
            Logger.logError(StringDecoder.decode(""), "" + AdSettings.randomPercent());
        }
        
        return true;
    }
    
    /**
     * Returns true only when an ad view was added right away. When no renderer is loaded yet, a
     * one-shot load listener adds the first renderer that loads, and the method still returns
     * false. The remove listener is registered in both cases: after an ad is removed, it waits 2 s
     * and refills the same container with whatever is then the best renderer.
     */
    public static boolean showAdInto(final int adType, final ViewGroup container) {
        if (!isAdReady(adType) || container == null)
            return false;
        final AdRenderer ad = adManager.getBestAd(adType);
        adManager.registerRemoveListener(adType, new AdManager.OnRemoveListener() {
            @Override
            public void onRemove() {
                // A Handler built with no looper uses the calling thread's looper, so onRemove
                // must run on a thread that has one.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AdRenderer ad = adManager.getBestAd(adType);
                        if (ad != null)
                            ad.addAdView(adType, container);
                    }
                }, 2000);
            }
        });
        if (ad != null) {
            // A null from addAdView means the container did not take the ad, and the caller gets
            // false.
            if (ad.addAdView(adType, container) == null)
                return false;
        } else {
            //加载完成后再展示
            adManager.registerLoadListener(adType, new AdManager.OnLoadListener() {
                @Override
                public void onLoad(AdRenderer renderer) {
                    renderer.addAdView(adType, container);
                    adManager.unregisterLoadListener(adType);
                }
            });
            return false;
        }
        return true;
    }
    
    /**
     * Clears all four listener kinds for the type, which may hold containers and callbacks, and
     * drops its throttle so the next show starts with a new one.
     */
    public static void releaseAd(int adType) {
        adManager.unregisterResetListener(adType);
        adManager.unregisterLoadListener(adType);
        adManager.unregisterClickListener(adType);
        adManager.unregisterRemoveListener(adType);
        throttles.remove(adType);
    }
    
    /**
     * Ready here means the throttle allows a request now, not that an ad is loaded.
     */
    private static boolean isAdReady(int type) {
        return getThrottle(type).shouldRequest();
    }
    
    
    private static RequestThrottle getThrottle(final int adType) {
        RequestThrottle throttle = throttles.get(adType);
        if (throttle == null) {
            // Throttles use PowerApplication.appContext, while the manager uses
            // AppContextHolder.appContext.
            throttle = new RequestThrottle(PowerApplication.appContext, adType);
            throttles.put(adType, throttle);
        }
        return throttle;
    }
    
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    
    @Override
    public void onCreate() {
        super.onCreate();
        {
            requestAd(11);
            requestAd(14);
        }
        DisplayRuleBean displayRule;
        {
            String ruleConfig = AdSettings.getStringKeyE(getApplicationContext());
            displayRule = new DisplayRuleBean(ruleConfig);
            {
                // The rule from getStringKeyE is replaced by the one from getStringKeyA before
                // startHour is read, so only the latter decides type 7.
                String overridingConfig = AdSettings.getStringKeyA(getApplicationContext());
                displayRule.reset();
                displayRule = new DisplayRuleBean(overridingConfig);
            }
            // A startHour of 0 leaves type 7 out of the refresh list; any other value adds it.
            if (displayRule.startHour != 0)
                pendingAdTypes.add(7);
            try {
                Logger.logError(StringDecoder.decode(""), "" + AdSettings.randomPercent());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        {
            String ruleConfig = AdSettings.getStringKeyC(getApplicationContext());
            displayRule.reset();
            // Type 9 depends only on the rule parsed from getStringKeyC, not on displayRule.
            if (new DisplayRuleBean(ruleConfig).startHour != 0)
                pendingAdTypes.add(9);
            try {
                Logger.logError(StringDecoder.decode(""), "" + AdSettings.randomPercent());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        {
            // These seven types are added on every create, whatever the configuration.
            pendingAdTypes.add(1);
            pendingAdTypes.add(10);
            pendingAdTypes.add(28);
            pendingAdTypes.add(29);
            pendingAdTypes.add(30);
            pendingAdTypes.add(31);
            pendingAdTypes.add(32);
        }
        {
            // Each switch below adds its types only when it is on; switch A alone controls two
            // types, 23 and 24.
            if (AdSettings.isSwitchA(getApplicationContext())) {
                pendingAdTypes.add(23);
                
                pendingAdTypes.add(24);
            }
        }
        {
            if (AdSettings.isSwitchN(getApplicationContext())) {
                pendingAdTypes.add(21);
            }
        }
        {
            if (AdSettings.isSwitchP(getApplicationContext())) {
                pendingAdTypes.add(20);
            }
        }
        {
            if (AdSettings.isSwitchV(getApplicationContext())) {
                pendingAdTypes.add(22);
            }
        }
        {
            if (AdSettings.isSwitchU(getApplicationContext())) {
                pendingAdTypes.add(26);
            }
        }
        {
            if (AdSettings.isSwitchT(getApplicationContext())) {
                pendingAdTypes.add(25);
            }
        }
        {
            if (AdSettings.isSwitchY(getApplicationContext())) {
                pendingAdTypes.add(27);
            }
        }
        {
            if (AdSettings.isSwitchL(getApplicationContext())) {
                pendingAdTypes.add(46);
            }
        }
        {
            if (AdSettings.isSwitchO(getApplicationContext())) {
                pendingAdTypes.add(47);
            }
        }
        // Posted rather than run inline, so onCreate returns first and the first refresh runs on a
        // later turn of the main loop.
        handler.post(refreshTask);
    }

    @Override
    public void onDestroy() {
        // Stopping the loop before clearing the list ends refreshing; the static manager and
        // throttles stay as they are.
        handler.removeCallbacks(refreshTask);
        pendingAdTypes.clear();
        super.onDestroy();
    }
    
}
