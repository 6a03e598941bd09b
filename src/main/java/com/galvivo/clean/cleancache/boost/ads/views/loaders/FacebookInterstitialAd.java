/*
 * Shows a loaded Facebook InterstitialAd full screen and expires it after a configured lifetime.
 * inflateView and bindData both return null, because the ad is displayed through show rather than
 * through a view.
 */
package com.galvivo.clean.cleancache.boost.ads.views.loaders;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.InterstitialAd;
import com.galvivo.clean.cleancache.boost.ads.modle.common.AdSettings;
import com.galvivo.clean.cleancache.boost.ads.views.base.AdCreator;
import com.galvivo.clean.cleancache.boost.ads.views.base.AdKey;
import com.galvivo.clean.cleancache.boost.ads.views.base.AdRenderer;
import com.galvivo.clean.cleancache.boost.cba.PowerApplication;

public class FacebookInterstitialAd extends AdRenderer {

    public FacebookInterstitialAd(AdKey adKey) {
        super(adKey);
    }

    @Override
    public AdCreator newCreator(Context context) {
        return new AdCreator(this, context) {

            @Override
            public View inflateView(ViewGroup parent) {
                // An interstitial needs no inline view
                return null;
            }

            @Override
            public View bindData(Object ad) {
                // The object must be a Facebook InterstitialAd; any other type throws
                // ClassCastException.
                InterstitialAd interstitial = (InterstitialAd) ad;
                interstitial.show();
                return null;
            }
        };
    }

    @Override
    public boolean isExpired() {
        // With no load time recorded (0), the ad counts as not expired.
        if (loadTime == 0L) return false;
        // The setting is in seconds. For example, 1800 becomes 1,800,000 ms, so the ad is expired
        // after 30 minutes.
        return System.currentTimeMillis() - loadTime > AdSettings
                .getIntDefault1800(PowerApplication.getAppContext()) * 1000;
    }
}
