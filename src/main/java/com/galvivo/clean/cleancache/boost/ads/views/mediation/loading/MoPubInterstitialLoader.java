/*
 * Loads a MoPub interstitial for the key's placement id. The loaded interstitial goes to the
 * listener inside a MoPubInterstitialAd. While the ad is on screen, being shown is reported to
 * AdManager as removed, a click as clicked, and a dismissal as reset.
 */
package com.galvivo.clean.cleancache.boost.ads.views.mediation.loading;

import android.content.Context;

import com.galvivo.clean.cleancache.boost.ads.views.base.AdKey;
import com.galvivo.clean.cleancache.boost.ads.views.base.AdLoadListener;
import com.galvivo.clean.cleancache.boost.ads.views.base.AdLoader;
import com.galvivo.clean.cleancache.boost.ads.views.loaders.MoPubInterstitialAd;
import com.galvivo.clean.cleancache.boost.ads.views.manager.AdManager;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

public class MoPubInterstitialLoader extends AdLoader {

    public MoPubInterstitialLoader(AdKey key) {
        super(key);
    }

    @Override
    public void doLoad(Context context, final AdLoadListener listener) {
        // The wrapper is made before loading so the failure callback can pass it too.
        final MoPubInterstitialAd ad = new MoPubInterstitialAd(key);

        final MoPubInterstitial interstitial = new MoPubInterstitial(context, key.getPlaceId());
        interstitial.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
            @Override
            public void onInterstitialLoaded(MoPubInterstitial interstitial) {
                // The interstitial passed to the callback is stored, and it is the object that
                // later shows the ad.
                ad.setData(interstitial);
                listener.onLoaded(MoPubInterstitialLoader.this, ad);
            }

            @Override
            public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
                // The error is passed as the enum constant's name rather than a number, unlike the
                // AdMob and Facebook loaders.
                listener.onLoadError(MoPubInterstitialLoader.this, ad, errorCode.name());
            }

            @Override
            public void onInterstitialShown(MoPubInterstitial interstitial) {
                // Being shown is reported as removal, and the reset arrives on dismissal.
                AdManager.onAdRemoved(ad);
            }

            @Override
            public void onInterstitialClicked(MoPubInterstitial interstitial) {
                AdManager.onAdClicked(ad);
            }

            @Override
            public void onInterstitialDismissed(MoPubInterstitial interstitial) {
                AdManager.onAdReset(ad);
            }
        });

        interstitial.load();
    }
}
