/*
 * Picks one of three Facebook card views from the inherited type code. It also treats a loaded ad
 * as expired once a configured number of seconds has passed since loadTime.
 */
package com.galvivo.clean.cleancache.boost.ads.views.loaders;

import android.content.Context;

import com.galvivo.clean.cleancache.boost.ads.modle.common.AdSettings;
import com.galvivo.clean.cleancache.boost.ads.views.adcards.FacebookInterstitialAdView;
import com.galvivo.clean.cleancache.boost.ads.views.adcards.FacebookMainChargeAdView;
import com.galvivo.clean.cleancache.boost.ads.views.adcards.FacebookNativeAdView;
import com.galvivo.clean.cleancache.boost.ads.views.base.AdCreator;
import com.galvivo.clean.cleancache.boost.ads.views.base.AdKey;
import com.galvivo.clean.cleancache.boost.ads.views.base.AdRenderer;
import com.galvivo.clean.cleancache.boost.cba.PowerApplication;

public class FacebookAdRouter extends AdRenderer {

    public FacebookAdRouter(AdKey adKey) {
        super(adKey);
    }

    /**
     * The nine listed type codes are shown with the interstitial card; the order of the checks
     * does not matter.
     */
    private boolean showsAsInterstitial() {
        return  type == 10
                || type == 11
                || type == 14
                || type == 12
                || type == 24
                || type == 25
                || type == 26
                || type == 27
                || type == 47
                ;
    }

    @Override
    public AdCreator newCreator(Context context) {
        // The interstitial test comes first, then type 1. For example, type 12 gives
        // FacebookInterstitialAdView, type 1 gives FacebookMainChargeAdView, and any other code,
        // such as 5, gives FacebookNativeAdView.
        return showsAsInterstitial() ? new FacebookInterstitialAdView(this, context)
                : type == 1? new FacebookMainChargeAdView(this, context)
                : new FacebookNativeAdView(this, context);
    }

    @Override
    public boolean isExpired() {
        // A loadTime of 0 is treated as never loaded, which never counts as expired.
        if (loadTime == 0L) return false;
        // The setting is in seconds and is scaled to milliseconds. With a value of 1800, an ad
        // loaded more than 1,800,000 ms (30 minutes) ago is expired.
        return System.currentTimeMillis() - loadTime > AdSettings
                .getIntDefault1800(PowerApplication.getAppContext()) * 1000;
    }
}
