/*
 * Downloads a text answer from AppConstants.apiUrl on a background thread and stores it as an app
 * preference through AppUtils.putPreference. A single instance holds the application context, so
 * callers may pass any Context. Each fetchAdConfig call starts a new thread. Nothing runs when no
 * network is connected, and an empty answer or any exception leaves the stored value unchanged.
 */
package com.galvivo.clean.cleancache.boost.ads.views.config;

import android.content.Context;

import com.galvivo.clean.cleancache.boost.ads.modle.common.AppConstants;
import com.galvivo.clean.cleancache.boost.ads.views.request.HttpTextFetcher;
import com.galvivo.clean.cleancache.boost.cba.StringDecoder;
import com.galvivo.clean.cleancache.boost.common.util.AppUtils;
import com.galvivo.clean.cleancache.boost.common.util.DeviceUtils;
import com.galvivo.clean.cleancache.boost.common.util.StringUtils;

/**
 * Fetches the location answer and saves it where LocationInfoBean reads it.
 */
public class AdConfigFetcher {

    private static AdConfigFetcher instance = null;

    /**
     * The application context rather than the caller's, so the long-lived singleton keeps no
     * Activity alive.
     */
    private Context appContext;

    private AdConfigFetcher(Context context) {
        this.appContext = context.getApplicationContext();
    }

    public static synchronized AdConfigFetcher getInstance(Context context) {
        if (instance == null) {
            instance = new AdConfigFetcher(context);
        }
        return instance;
    }

    public void fetchAdConfig() {
        if (!DeviceUtils.isNetworkConnected())
            return;
        // The HTTP fetch blocks, so it runs on its own thread and a caller on the main thread is
        // not held up.
        new Thread() {
            @Override
            public void run() {
                try {
                    String location = new HttpTextFetcher(appContext, AppConstants.apiUrl, null).fetch();
                    if (!StringUtils.isEmpty(location)) {
                        AppUtils.putPreference(appContext, AppConstants.apiUrl, StringDecoder.decode(""), location);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }
}
