/*
 * Loads a Facebook interstitial, but only when AdPrefs.isAdExpired returns true; otherwise it
 * calls onFailed at once and makes no request. When it does load, it sends an analytics event,
 * then requests the ad and reports the outcome to the listener and StatsReporter. A shown
 * interstitial is reported to AdManager as removed, and its dismissal as a reset. Error 1002
 * stores a time that feeds the isAdExpired gate, and error 1203 stores the placement id so that
 * hasKey returns false for it.
 */
package com.galvivo.clean.cleancache.boost.ads.views.mediation.loading;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.galvivo.clean.cleancache.boost.ads.modle.common.AdSettings;
import com.galvivo.clean.cleancache.boost.ads.modle.common.StatsReporter;
import com.galvivo.clean.cleancache.boost.ads.views.base.AdKey;
import com.galvivo.clean.cleancache.boost.ads.views.base.AdLoadListener;
import com.galvivo.clean.cleancache.boost.ads.views.base.AdLoader;
import com.galvivo.clean.cleancache.boost.ads.views.loaders.FacebookInterstitialAd;
import com.galvivo.clean.cleancache.boost.ads.views.manager.AdManager;
import com.galvivo.clean.cleancache.boost.ads.views.nativerender.AdPrefs;
import com.galvivo.clean.cleancache.boost.cba.PowerApplication;
import com.galvivo.clean.cleancache.boost.cba.StringDecoder;
import com.galvivo.clean.cleancache.boost.common.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class FacebookInterstitialLoader extends AdLoader {

    public FacebookInterstitialLoader(AdKey key) {
        super(key);
    }

    @Override
    public void doLoad(final Context context, final AdLoadListener listener) {
        int length;
        String eventName;
        // After a 1002 error has stored a time, later loads come here and fail immediately for as
        // long as isAdExpired returns false.
        if (!AdPrefs.isAdExpired(context)) {
            // onFailed carries only the loader, with no ad wrapper and no error code, unlike
            // onLoadError.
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

            final FacebookInterstitialAd ad = new FacebookInterstitialAd(key);

            HashMap<String, String> map = new HashMap<>();
            eventName = StringDecoder.decode("");
            map.put(eventName, "");
            eventName = StringDecoder.decode("");
            MobclickAgent.onEvent(context, eventName, map);
            // The final copy of the id is what the anonymous listener captures, because placeId is
            // reassigned above.
            final String adId = placeId;

            final InterstitialAd interstitialAd = new InterstitialAd(context, placeId);
            interstitialAd.setAdListener(new InterstitialAdListener() {

                @Override
                public void onError(Ad fbAd, AdError adError) {
                    // The listener is notified before AdPrefs and StatsReporter, so its reaction
                    // runs before the 1002 time or the 1203 id is stored.
                    listener.onLoadError(FacebookInterstitialLoader.this, ad, adError.getErrorCode() + "");
                    if (adError.getErrorCode() == 1002) {
                        AdPrefs.saveAdTime(context);

                    }else if (adError.getErrorCode() == 1203) {
                        AdPrefs.saveAdId(context, adId);
                    }

                    StatsReporter.reportNamedEvent(AdPrefs.EVENT_ERROR, adError.getErrorCode() + "");
                }

                @Override
                public void onAdLoaded(Ad fbAd) {
                    // The wrapper stores the InterstitialAd object rather than the callback's Ad,
                    // so it holds the object that shows the ad.
                    ad.setData(interstitialAd);
                    listener.onLoaded(FacebookInterstitialLoader.this, ad);

                    // The loaded event is reported after the listener has received the ad.
                    StatsReporter.reportScreen(AdPrefs.EVENT_LOADED);
                }

                @Override
                public void onAdClicked(Ad fbAd) {
                    // AdManager learns of the click before the click event goes to StatsReporter.
                    AdManager.onAdClicked(ad);

                    StatsReporter.reportScreen(AdPrefs.EVENT_CLICKED);
                }

                @Override
                public void onInterstitialDisplayed(Ad fbAd) {
                    // The flag sent is the negation of the wrapper's isClicked value at the moment
                    // of display.
                    StatsReporter.reportFlagEvent(AdPrefs.EVENT_DISPLAYED, !ad.isClicked());
                    // Display is reported as removal, and onInterstitialDismissed reports the
                    // reset, bracketing the time the ad is on screen.
                    AdManager.onAdRemoved(ad);
                }

                @Override
                public void onInterstitialDismissed(Ad fbAd) {
                    AdManager.onAdReset(ad);
                }

                @Override
                public void onLoggingImpression(Ad fbAd) {

                }
            });

            interstitialAd.loadAd();

        }

    }

    /**
     * hasKey returns true unless a 1203 error has stored this placement id, read through the
     * application instance.
     */
    @Override
    public boolean hasKey() {
        return !AdPrefs.containsAdId(PowerApplication.getInstance(),key.getPlaceId());
    }
}
