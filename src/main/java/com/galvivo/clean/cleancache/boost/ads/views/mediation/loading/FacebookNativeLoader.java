/*
 * Loads a Facebook native ad under the same gate as the interstitial loader: if
 * AdPrefs.isAdExpired returns false, onFailed is called and no request is made. Otherwise it sends
 * an analytics event, requests a NativeAd, and wraps the loaded ad in a FacebookAdRouter for the
 * listener. Error 1002 stores a time and error 1203 stores the placement id, which hasKey then
 * refuses. The loader also overrides getDelay.
 */
package com.galvivo.clean.cleancache.boost.ads.views.mediation.loading;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.galvivo.clean.cleancache.boost.ads.modle.common.AdSettings;
import com.galvivo.clean.cleancache.boost.ads.modle.common.StatsReporter;
import com.galvivo.clean.cleancache.boost.ads.views.base.AdKey;
import com.galvivo.clean.cleancache.boost.ads.views.base.AdLoadListener;
import com.galvivo.clean.cleancache.boost.ads.views.base.AdLoader;
import com.galvivo.clean.cleancache.boost.ads.views.loaders.FacebookAdRouter;
import com.galvivo.clean.cleancache.boost.ads.views.manager.AdManager;
import com.galvivo.clean.cleancache.boost.ads.views.nativerender.AdPrefs;
import com.galvivo.clean.cleancache.boost.cba.PowerApplication;
import com.galvivo.clean.cleancache.boost.cba.StringDecoder;
import com.galvivo.clean.cleancache.boost.common.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class FacebookNativeLoader extends AdLoader {
    public FacebookNativeLoader(AdKey key) {
        super(key);
    }

    /**
     * Returns 15*1000 = 15000 milliseconds in place of the AdLoader default.
     */
    @Override
    public long getDelay() {
        return 15*1000;
    }

    @Override
    public void doLoad(final Context context, final AdLoadListener listener) {
        int length;
        String eventName;
        if (!AdPrefs.isAdExpired(context)) {
            // The early failure skips the analytics event and the request entirely.
            listener.onFailed(this);
        } else {

            String placeId = key.getPlaceId();
            if (AdSettings.getIntKeyX(context) == 1 && StringUtils.isEmpty(placeId)) {
                placeId = "";
            }

            eventName= StringDecoder.decode("");
            if (!StringUtils.isEmpty(placeId)) {
                String[] arr = placeId.split(StringDecoder.decode(""));
                length = arr.length;
                if (length > 0) {
                    String firstPart = arr[0];
                }
            }

            // The router wrapper is created before the request so error and success callbacks
            // share it.
            final FacebookAdRouter ad = new FacebookAdRouter(key);

            HashMap<String, String> map = new HashMap<>();
            eventName = StringDecoder.decode("");
            map.put(eventName, "");
            eventName = StringDecoder.decode("");
            MobclickAgent.onEvent(context, eventName, map);
            // A final copy of the id is taken so the anonymous listener can record it on a 1203
            // error.
            final String adId = placeId;

            final NativeAd nativeAd = new NativeAd(context, placeId);
            nativeAd.setAdListener(new NativeAdListener() {
                @Override
                public void onError(Ad fbAd, AdError error) {
                    // The listener is told first, then the error code decides whether a time
                    // (1002) or the id (1203) is stored, and then StatsReporter gets the code.
                    listener.onLoadError(FacebookNativeLoader.this, ad, error.getErrorCode() + "");

                    if (error.getErrorCode() == 1002) {
                        AdPrefs.saveAdTime(context);
                    } else if (error.getErrorCode() == 1203) {
                        AdPrefs.saveAdId(context,adId);
                    }

                    StatsReporter.reportNamedEvent(AdPrefs.EVENT_ERROR, error.getErrorCode() + "");
                }

                @Override
                public void onAdLoaded(Ad fbAd) {
                    // fbAd is cast to the Facebook NativeAd; this callback is registered only on
                    // nativeAd here.
                    ad.setData((NativeAd) fbAd);
                    // The ad reaches the listener as soon as it loads; onMediaDownloaded is not
                    // waited for.
                    listener.onLoaded(FacebookNativeLoader.this, ad);

                    StatsReporter.reportScreen(AdPrefs.EVENT_LOADED);
                }

                @Override
                public void onAdClicked(Ad fbAd) {
                    // The click is reported to AdManager before StatsReporter.
                    AdManager.onAdClicked(ad);

                    StatsReporter.reportScreen(AdPrefs.EVENT_CLICKED);
                }

                @Override
                public void onLoggingImpression(Ad fbAd) {
                }

                @Override
                public void onMediaDownloaded(Ad fbAd) {
                }
            });

            // Request an ad
            nativeAd.loadAd();
        }
    }

    /**
     * hasKey returns false once a 1203 error has stored this placement id.
     */
    @Override
    public boolean hasKey() {
        return !AdPrefs.containsAdId(PowerApplication.getInstance(),key.getPlaceId());
    }
}
