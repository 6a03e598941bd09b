/*
 * Binds an AdKey to MoPubNativeAdView. newCreator is the override through which it supplies, for a
 * given Context, a MoPubNativeAdView that holds a reference to this renderer.
 */
package com.galvivo.clean.cleancache.boost.ads.views.loaders;

import android.content.Context;

import com.galvivo.clean.cleancache.boost.ads.views.adcards.MoPubNativeAdView;
import com.galvivo.clean.cleancache.boost.ads.views.base.AdCreator;
import com.galvivo.clean.cleancache.boost.ads.views.base.AdKey;
import com.galvivo.clean.cleancache.boost.ads.views.base.AdRenderer;

public class MoPubNativeAd extends AdRenderer {


    public MoPubNativeAd(AdKey adKey) {
        super(adKey);
    }

    @Override
    protected AdCreator newCreator(Context context) {
        return new MoPubNativeAdView(this, context);
    }
}
