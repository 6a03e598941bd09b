/*
 * Loads an AdMob interstitial for the key's placement id and maps its lifecycle onto AdManager. A
 * loaded interstitial reaches the listener inside an AdmobInterstitialAd. Opening the ad reports
 * it as removed, leaving the app reports a click, and closing reports a reset. A shown
 * interstitial is therefore bracketed by onAdRemoved and onAdReset.
 */
package com.galvivo.clean.cleancache.boost.ads.views.mediation.loading;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.galvivo.clean.cleancache.boost.ads.views.base.AdLoadListener;
import com.galvivo.clean.cleancache.boost.ads.views.base.AdKey;
import com.galvivo.clean.cleancache.boost.ads.views.base.AdLoader;
import com.galvivo.clean.cleancache.boost.ads.views.loaders.AdmobInterstitialAd;
import com.galvivo.clean.cleancache.boost.ads.views.manager.AdManager;

public class AdMobInterstitialLoader extends AdLoader {
    public AdMobInterstitialLoader(AdKey key) {
        super(key);
    }

    @Override
    public void doLoad(final Context context, final AdLoadListener listener) {
        final InterstitialAd interstitialAd=new InterstitialAd(context);
        interstitialAd.setAdUnitId(key.getPlaceId());
       // One wrapper is made up front so the success and error callbacks pass the same object to
       // the listener.
       final AdmobInterstitialAd ad = new AdmobInterstitialAd(key);
        interstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The interstitial is stored before onLoaded, so the listener can show it straight
                // away.
                ad.setData(interstitialAd);
                listener.onLoaded(AdMobInterstitialLoader.this, ad);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // The numeric error code is passed as text, for example 2 becomes "2".
                listener.onLoadError(AdMobInterstitialLoader.this, ad, errorCode + "");
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                // Unlike the banner loader, opening is reported here, because an open interstitial
                // covers the screen until onAdClosed triggers the reset.
                AdManager.onAdRemoved(ad);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                AdManager.onAdClicked(ad);
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                AdManager.onAdReset(ad);
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
