/*
 * Builds a JSON report of app, device and ad-click state, and sends a string to a URL by HTTP POST
 * through OkHttp. buildReportJson fills a JSONObject under the key strings held in the static
 * fields. The values it reads are app info, model, device ID, country, two click counters and
 * three settings flags. It also clears the counters, so each call consumes them. postRequest is
 * independent and runs synchronously: it blocks the calling thread until the server answers.
 */
package com.galvivo.clean.cleancache.boost.ads.modle.report;

import android.content.Context;
import android.os.Build;

import com.galvivo.clean.cleancache.boost.ads.modle.common.AdSettings;
import com.galvivo.clean.cleancache.boost.ads.views.bean.LocationInfoBean;
import com.galvivo.clean.cleancache.boost.cba.StringDecoder;
import com.galvivo.clean.cleancache.boost.common.util.AppUtils;
import com.galvivo.clean.cleancache.boost.common.util.DeviceUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class AdReportClient {

    /**
     * Each field's key is resolved once, at class load, through StringDecoder; buildReportJson
     * uses these values as property names.
     */
    public static String packageNameKey = StringDecoder.decode("");
    public static String facebookClicksKey = StringDecoder.decode("");
    public static String admobClicksKey = StringDecoder.decode("");
    public static String installTimeKey = StringDecoder.decode("");
    public static String versionCodeKey = StringDecoder.decode("");
    public static String versionNameKey = StringDecoder.decode("");
    public static String metaDataKey = StringDecoder.decode("");
    public static String firstLaunchKey = StringDecoder.decode("");
    public static String eventKey = StringDecoder.decode("");
    public static String mainSwitchKey = StringDecoder.decode("");
    public static String appCleanKey = StringDecoder.decode("");
    public static String shortcutKey = StringDecoder.decode("");
    public static String deviceIdKey = StringDecoder.decode("");
    public static String locationKey = StringDecoder.decode("");
    public static String modelKey = StringDecoder.decode("");
    /**
     * Content type attached to every POST body that postRequest creates.
     */
    public static final MediaType jsonMediaType = MediaType.parse("");
    
    public static String buildReportJson(Context context, String event) {
        JSONObject reportJson = new JSONObject();
        
        try {
            reportJson.put(packageNameKey, AppUtils.getAppPackageName());
            reportJson.put(versionCodeKey, AppUtils.getAppVersionCode());
            reportJson.put(versionNameKey, AppUtils.getAppVersionName());
            reportJson.put(metaDataKey, AppUtils.getMetaDataString());
            reportJson.put(eventKey, event);
            reportJson.put(modelKey, Build.MODEL);
            reportJson.put(deviceIdKey, DeviceUtils.getDeviceId(context));
            
            LocationInfoBean locationBean = new LocationInfoBean(context);
            reportJson.put(locationKey, locationBean.getCountry());

            // Counters 2 and 3 are read before clearCounters runs; swapping the order would report
            // the cleared values instead of the accumulated ones.
            reportJson.put(facebookClicksKey, AdSettings.getCounter(2));
            reportJson.put(admobClicksKey, AdSettings.getCounter(3));
            AdSettings.clearCounters();
            
            // The stored long doubles as a first-launch test: a value of 0 puts true under the
            // first-launch key, and any other value puts false.
            Long installDate = AdSettings.getLongKeyA(context);
            reportJson.put(installTimeKey, installDate);
            if (installDate == 0) {
                reportJson.put(firstLaunchKey, true);
            } else {
                reportJson.put(firstLaunchKey, false);
            }
            
            reportJson.put(mainSwitchKey, AdSettings.isMainSwitchOn(context));
            reportJson.put(appCleanKey, AdSettings.isAppCleanEnabled(context));
            reportJson.put(shortcutKey, AdSettings.isShortcutEnabled(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return reportJson.toString();
    }
    
    public static String postRequest(String url, String reportJson) throws IOException {
        OkHttpClient okHttpClient = new OkHttpClient();
        RequestBody requestBody = RequestBody.create(jsonMediaType, reportJson);
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        Call call = okHttpClient.newCall(request);
        // execute() blocks until the response arrives, and network IOExceptions propagate to the
        // caller.
        Response response = call.execute();
        // Non-2xx responses give null instead of throwing, so callers must treat null as failure;
        // the body is read only on success.
        if (response.isSuccessful()) {
            return response.body().string();
        } else {
            return null;
        }
    }
}
