/*
 * Turns an AdKey into a network-specific AdLoader in two steps. getSource picks the format
 * builder: 1 goes to createRectangle, 2 to createBanner, 3 to createNative and 4 to
 * createInterstitial. getAdType then picks the loader class within that format. Several type codes
 * share one loader. Any source or type that no case matches yields null, so callers must check the
 * result.
 */
package com.galvivo.clean.cleancache.boost.ads.views.factory;

import com.google.android.gms.ads.AdSize;
import com.galvivo.clean.cleancache.boost.ads.views.base.AdKey;
import com.galvivo.clean.cleancache.boost.ads.views.base.AdLoader;
import com.galvivo.clean.cleancache.boost.ads.views.mediation.loading.AdMobBannerLoader;
import com.galvivo.clean.cleancache.boost.ads.views.mediation.loading.AdMobInterstitialLoader;
import com.galvivo.clean.cleancache.boost.ads.views.mediation.loading.AdMobNativeExpressLoader;
import com.galvivo.clean.cleancache.boost.ads.views.mediation.loading.FacebookBannerLoader;
import com.galvivo.clean.cleancache.boost.ads.views.mediation.loading.FacebookInterstitialLoader;
import com.galvivo.clean.cleancache.boost.ads.views.mediation.loading.FacebookNativeLoader;
import com.galvivo.clean.cleancache.boost.ads.views.mediation.loading.MoPubInterstitialLoader;
import com.galvivo.clean.cleancache.boost.ads.views.mediation.loading.MoPubNativeLoader;

public class AdViewFactory {

    /**
     * Example: source 4 with type 9 goes to createInterstitial, which returns an
     * AdMobInterstitialLoader; source 5 matches no case and returns null.
     */
    public static AdLoader create(AdKey adKey) {
        AdLoader adLoader = null;

        switch (adKey.getSource()) {
            case 1:
                adLoader = createRectangle(adKey);
                break;
            case 2:
                adLoader = createBanner(adKey);
                break;
            case 3:
                adLoader = createNative(adKey);
                break;
            case 4:
                adLoader = createInterstitial(adKey);
                break;
        }

        return adLoader;
    }

    /**
     * Types 2, 8 and 12 give a Facebook loader, 3 and 9 an AdMob native express loader, and 14 a
     * MoPub loader. Type 11, which other formats accept, returns null here.
     */
    private static AdLoader createNative(AdKey adKey) {
        AdLoader adLoader = null;
        switch (adKey.getAdType()) {
            case 2:
            case 8:
            case 12:
                adLoader = new FacebookNativeLoader(adKey);
                break;
            case 3:
            case 9:
                adLoader = new AdMobNativeExpressLoader(adKey);
                break;
            case 14:
                adLoader = new MoPubNativeLoader(adKey);
        }

        return adLoader;
    }

    /**
     * Same codes as createNative, except that type 11 is also routed to AdMob here.
     */
    private static AdLoader createInterstitial(AdKey adKey) {
        AdLoader adLoader = null;
        switch (adKey.getAdType()) {
            case 2:
            case 8:
            case 12:
                adLoader = new FacebookInterstitialLoader(adKey);
                break;
            case 3:
            case 9:
            case 11:
                adLoader = new AdMobInterstitialLoader(adKey);
                break;
            case 14:
                adLoader = new MoPubInterstitialLoader(adKey);
                break;
        }

        return adLoader;
    }

    /**
     * Only AdMob codes (3, 9, 11, 13) produce a loader, fixed to AdSize.BANNER; Facebook and MoPub
     * types give null.
     */
    private static AdLoader createBanner(AdKey adKey) {
        AdLoader adLoader = null;
        switch (adKey.getAdType()) {
            case 3:
            case 9:
            case 11:
            case 13:
                adLoader = new AdMobBannerLoader(adKey, AdSize.BANNER);
                break;
            default:
                break;
        }

        return adLoader;
    }

    /**
     * Facebook codes get a Facebook banner loader. AdMob codes get an AdMobBannerLoader built
     * without the AdSize argument that createBanner passes.
     */
    private static AdLoader createRectangle(AdKey adKey) {
        AdLoader adLoader = null;
        switch (adKey.getAdType()) {
            case 2:
            case 8:
            case 12:
                adLoader = new FacebookBannerLoader(adKey);
                break;
            case 3:
            case 9:
            case 11:
            case 13:
                adLoader = new AdMobBannerLoader(adKey);
                break;
            default:
                break;
        }

        return adLoader;
    }
}
