/*
 * Hands AdMob native rendering to GoogleExpressAdView, passing this renderer and the context, so
 * inflation and binding are done by that card class rather than here.
 */
package com.galvivo.clean.cleancache.boost.ads.views.loaders;

import android.content.Context;

import com.galvivo.clean.cleancache.boost.ads.views.adcards.GoogleExpressAdView;
import com.galvivo.clean.cleancache.boost.ads.views.base.AdCreator;
import com.galvivo.clean.cleancache.boost.ads.views.base.AdKey;
import com.galvivo.clean.cleancache.boost.ads.views.base.AdRenderer;

public class AdmobNativeAd extends AdRenderer {

    public AdmobNativeAd(AdKey adKey) {
        super(adKey);
    }

    @Override
    public AdCreator newCreator(Context context) {
        return new GoogleExpressAdView(this, context);
    }

}
