/*
 * Loads a Facebook Audience Network banner, 250 high, for the key's placement id. It sends an
 * analytics event before requesting and reports the result to the listener. On error, code 1002
 * stores a time through AdPrefs.saveAdTime and code 1203 stores the placement id. Once an id is
 * stored, hasKey returns false for that id. Clicks go to AdManager, and impressions are ignored.
 */
package com.galvivo.clean.cleancache.boost.ads.views.mediation.loading;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.galvivo.clean.cleancache.boost.ads.modle.common.AdSettings;
import com.galvivo.clean.cleancache.boost.ads.modle.common.StatsReporter;
import com.galvivo.clean.cleancache.boost.ads.views.base.AdKey;
import com.galvivo.clean.cleancache.boost.ads.views.base.AdLoadListener;
import com.galvivo.clean.cleancache.boost.ads.views.base.AdLoader;
import com.galvivo.clean.cleancache.boost.ads.views.loaders.FacebookBannerAd;
import com.galvivo.clean.cleancache.boost.ads.views.manager.AdManager;
import com.galvivo.clean.cleancache.boost.ads.views.nativerender.AdPrefs;
import com.galvivo.clean.cleancache.boost.cba.PowerApplication;
import com.galvivo.clean.cleancache.boost.cba.StringDecoder;
import com.galvivo.clean.cleancache.boost.common.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class FacebookBannerLoader extends AdLoader {

    public FacebookBannerLoader(AdKey key) {
        super(key);
    }

    @Override
    public void doLoad(final Context context, final AdLoadListener listener) {
        int length;
        String eventName;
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

        // The wrapper is created before the request so error and success callbacks pass the same
        // object.
        final FacebookBannerAd ad = new FacebookBannerAd(key);

        HashMap<String, String> map = new HashMap<>();
        eventName=StringDecoder.decode("");
        map.put(eventName, "");
        eventName=StringDecoder.decode("");
        // The analytics event is sent before loadAd, so it is counted whether the load later
        // succeeds or fails.
        MobclickAgent.onEvent(context, eventName, map);
        // The id is copied into a final variable because placeId may be reassigned above, and the
        // anonymous listener can only capture an effectively final value.
        final  String adId=placeId;

        AdView adView = new AdView(context, placeId, AdSize.RECTANGLE_HEIGHT_250);
        adView.setAdListener(new AdListener() {

            @Override
            public void onError(Ad fbAd, AdError adError) {
                // The listener is told about the failure first, then AdPrefs is updated, then the
                // error code is sent to StatsReporter.
                listener.onLoadError(FacebookBannerLoader.this, ad, adError.getErrorCode() + "");

                // A 1002 error stores a time through AdPrefs.saveAdTime, which the interstitial
                // and native loaders consult through isAdExpired; this banner loader does not
                // check it.
                if (adError.getErrorCode() == 1002) {
                    AdPrefs.saveAdTime(context);
                }else if (adError.getErrorCode() == 1203) {
                    // A 1203 error stores the id, so hasKey becomes false for this placement from
                    // then on.
                    AdPrefs.saveAdId(context, adId);
                }

                StatsReporter.reportNamedEvent(AdPrefs.EVENT_ERROR, adError.getErrorCode() + "");
            }

            @Override
            public void onAdLoaded(Ad fbAd) {
                // The raw Ad from the callback is stored here, while the interstitial loader
                // stores its own InterstitialAd object.
                ad.setData(fbAd);
                listener.onLoaded(FacebookBannerLoader.this, ad);
            }

            @Override
            public void onAdClicked(Ad fbAd) {
                AdManager.onAdClicked(ad);
            }

            @Override
            public void onLoggingImpression(Ad fbAd) {

            }
        });
        adView.loadAd();

    }

    /**
     * hasKey returns true unless a 1203 error has stored this placement id. It uses the
     * application instance because no Context is passed in.
     */
    @Override
    public boolean hasKey() {
        return !AdPrefs.containsAdId(PowerApplication.getInstance(),key.getPlaceId());
    }
}
