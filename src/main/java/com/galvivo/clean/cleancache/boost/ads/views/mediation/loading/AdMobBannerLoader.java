/*
 * Loads an AdMob banner for the key's placement id and reports the outcome asynchronously to an
 * AdLoadListener rather than as a return value. doLoad builds an AdView at the configured size and
 * wraps it in an AdmobBannerAd, which the listener receives on success or failure. Later, leaving
 * the application is forwarded to AdManager as a click and closing is forwarded as a reset.
 */
package com.galvivo.clean.cleancache.boost.ads.views.mediation.loading;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.galvivo.clean.cleancache.boost.ads.views.base.AdKey;
import com.galvivo.clean.cleancache.boost.ads.views.base.AdLoadListener;
import com.galvivo.clean.cleancache.boost.ads.views.base.AdLoader;
import com.galvivo.clean.cleancache.boost.ads.views.loaders.AdmobBannerAd;
import com.galvivo.clean.cleancache.boost.ads.views.manager.AdManager;

public class AdMobBannerLoader extends AdLoader {
    /**
     * Both constructors assign this, so the null initial value reaches doLoad only if null is
     * passed to the two-argument constructor.
     */
    private AdSize adSize = null;

    public AdMobBannerLoader(AdKey key) {
        super(key);
        // With no size given, a medium rectangle banner is requested.
        adSize = AdSize.MEDIUM_RECTANGLE;
    }

    public AdMobBannerLoader(AdKey key, AdSize size) {
        super(key);
        adSize = size;
    }

    @Override
    public void doLoad(final Context context, final AdLoadListener listener) {
        final AdView adView = new AdView(context);
        adView.setAdUnitId(key.getPlaceId());
        adView.setAdSize(adSize);
        // The wrapper is created before the request so the error callback can hand over the same
        // object, though its data is set only on success.
        final AdmobBannerAd ad = new AdmobBannerAd(key);
        adView.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The view is stored in the wrapper before onLoaded so the listener receives an ad
                // that is ready to show.
                ad.setData(adView);
                listener.onLoaded(AdMobBannerLoader.this, ad);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // The integer code is passed as text, for example 3 becomes "3".
                listener.onLoadError(AdMobBannerLoader.this, ad, errorCode + "");
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                // Leaving the application is the only click signal for this banner; opening it
                // reports nothing to AdManager.
                AdManager.onAdClicked(ad);
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                AdManager.onAdReset(ad);
            }
        });
        adView.loadAd(new AdRequest.Builder().build());

    }
}
