/*
 * Requests a MoPub native ad for the key's placement id. On success the NativeAd is wrapped in a
 * MoPubNativeAd for the listener, and on failure the error enum's name is passed instead. It
 * registers a MoPubStaticAdRenderer, which is the renderer MoPubNativeAdView.bindData looks for
 * when it supplies its layout config.
 */
package com.galvivo.clean.cleancache.boost.ads.views.mediation.loading;

import android.content.Context;

import com.galvivo.clean.cleancache.boost.ads.views.base.AdKey;
import com.galvivo.clean.cleancache.boost.ads.views.base.AdLoadListener;
import com.galvivo.clean.cleancache.boost.ads.views.base.AdLoader;
import com.galvivo.clean.cleancache.boost.ads.views.loaders.MoPubNativeAd;
import com.galvivo.clean.cleancache.boost.ads.views.nativerender.MoPubStaticAdRenderer;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;

public class MoPubNativeLoader extends AdLoader {

    public MoPubNativeLoader(AdKey key) {
        super(key);
    }

    @Override
    public void doLoad(Context context, final AdLoadListener listener) {
        // The wrapper is made before the request so success and failure pass the same object.
        final MoPubNativeAd ad = new MoPubNativeAd(key);
        MoPubNative moPubNative = new MoPubNative(context, key.getPlaceId(),
                new MoPubNative.MoPubNativeNetworkListener() {

                    @Override
                    public void onNativeLoad(NativeAd nativeAd) {
                        // The wrapper holds the NativeAd, which MoPubNativeAdView.bindData later
                        // casts back.
                        ad.setData(nativeAd);
                        listener.onLoaded(MoPubNativeLoader.this, ad);
                    }

                    @Override
                    public void onNativeFail(NativeErrorCode errorCode) {
                        // The error is passed as the enum constant's name rather than a number.
                        listener.onLoadError(MoPubNativeLoader.this, ad, errorCode.name());
                    }
                });
        // The renderer is registered before makeRequest so the loaded ad can be rendered with it.
        // bindData checks for this renderer type before applying its layout config.
        moPubNative.registerAdRenderer(new MoPubStaticAdRenderer());
        moPubNative.makeRequest();
    }

}
