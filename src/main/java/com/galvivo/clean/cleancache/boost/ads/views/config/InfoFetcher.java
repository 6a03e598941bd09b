/*
 * Builds a request from the application context and a stored key, posts it to a remote service on
 * a new thread, and passes the reply to AdConfigParser. One shared instance holds the context and
 * key, so getInstance must run before fetchInfo.
 */
package com.galvivo.clean.cleancache.boost.ads.views.config;

import android.content.Context;

import com.galvivo.clean.cleancache.boost.ads.modle.report.AdReportClient;
import com.galvivo.clean.cleancache.boost.common.util.DeviceUtils;

/**
 * Fetches the remote info and hands it to the config parser.
 *
 */
public class InfoFetcher {

    private static InfoFetcher instance = null;

    private Context appContext;
    private String infoKey = null;

    private InfoFetcher(Context context, String infoKey) {
        this.appContext = context.getApplicationContext();
        this.infoKey = infoKey;
    }
    

    /**
     * Only the first call's context and key are kept, and arguments on later calls are ignored.
     */
    public static synchronized InfoFetcher getInstance(Context context, String infoKey) {

        if (instance == null) {
            instance = new InfoFetcher(context, infoKey);
        }
        return instance;
    }


    /**
     * Requests the info on a background thread when the check passes.
     */
    public void fetchInfo() {
        if (!DeviceUtils.isNetworkConnected())
            return;
        // Each call starts its own thread, so repeated calls can overlap, and failures are printed
        // without ever reaching the caller.
        new Thread() {
            @Override
            public void run() {
                try {
                    String reqJson = AdReportClient.buildReportJson(appContext, infoKey);
                    String returnJson = AdReportClient.postRequest("http://api.host.example/v3/service/getInfo?avc=1", reqJson);
                    AdConfigParser.parseAdConfig(appContext, returnJson);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }
}
