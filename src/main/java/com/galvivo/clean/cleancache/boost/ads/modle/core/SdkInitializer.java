/*
 * Sets up the shared context and the analytics, stats and ad SDKs; run initialize before anything
 * reads AppContextHolder.appContext.
 */
package com.galvivo.clean.cleancache.boost.ads.modle.core;

import android.content.Context;

import com.galvivo.clean.cleancache.boost.ads.modle.common.StatsReporter;
import com.mopub.common.MoPub;
import com.umeng.analytics.MobclickAgent;

public class SdkInitializer {

    public static void initialize(Context context) {
        // Keeps the application context rather than the passed one, so a short-lived Activity is
        // not held by the static field.
        AppContextHolder.appContext = context.getApplicationContext();
        initAnalytics(AppContextHolder.appContext);
        StatsReporter.init(AppContextHolder.appContext);

        // MoPub truncates reported coordinates to 4 decimal places.
        MoPub.setLocationAwareness(MoPub.LocationAwareness.TRUNCATED);
        MoPub.setLocationPrecision(4);
    }

    private static void initAnalytics(Context context) {
        MobclickAgent.setScenarioType(context, MobclickAgent.EScenarioType.E_UM_NORMAL);
        MobclickAgent.c(false);
        MobclickAgent.a(true);
        MobclickAgent.b(false);
    }

}
