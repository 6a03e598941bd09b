/*
 * Shows a loaded MoPubInterstitial full screen when it is bound. Neither creator method returns a
 * view, and isExpired is not overridden here, so expiry comes from AdRenderer.
 */
package com.galvivo.clean.cleancache.boost.ads.views.loaders;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.galvivo.clean.cleancache.boost.ads.views.base.AdCreator;
import com.galvivo.clean.cleancache.boost.ads.views.base.AdKey;
import com.galvivo.clean.cleancache.boost.ads.views.base.AdRenderer;
import com.mopub.mobileads.MoPubInterstitial;

public class MoPubInterstitialAd extends AdRenderer {


    public MoPubInterstitialAd(AdKey adKey) {
        super(adKey);
    }

    @Override
    protected AdCreator newCreator(Context context) {

        return new AdCreator(this, context) {

            @Override
            public View inflateView(ViewGroup parent) {
                // No inline layout is needed because the ad is displayed by show in bindData.
                return null;
            }

            @Override
            public View bindData(Object ad) {
                // The object must be a MoPubInterstitial; any other type throws
                // ClassCastException.
                MoPubInterstitial interstitial = (MoPubInterstitial) ad;
                interstitial.show();
                return null;
            }
        };
    }
}
