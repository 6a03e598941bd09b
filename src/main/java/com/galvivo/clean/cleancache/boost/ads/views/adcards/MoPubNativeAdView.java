/*
 * Displays a MoPub native ad inside a card. inflateView builds the card layout and keeps its ad
 * container. bindData then sends clicks to AdManager and gives a static renderer a layout config
 * chosen by the presenter's type. It then creates, prepares and renders the ad's view and swaps it
 * into the container. inflateView must run before bindData, because bindData adds to the container
 * and returns the root view set there. The layout config is built once per instance and kept in
 * viewBinder.
 */
package com.galvivo.clean.cleancache.boost.ads.views.adcards;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.galvivo.clean.cleancache.boost.R;
import com.galvivo.clean.cleancache.boost.ads.modle.core.NoImageSlots;
import com.galvivo.clean.cleancache.boost.ads.views.base.AdCreator;
import com.galvivo.clean.cleancache.boost.ads.views.base.AdRenderer;
import com.galvivo.clean.cleancache.boost.ads.views.manager.AdManager;
import com.galvivo.clean.cleancache.boost.ads.views.nativerender.MoPubStaticAdRenderer;
import com.galvivo.clean.cleancache.boost.ads.views.nativerender.RendererConfig;
import com.mopub.nativeads.MoPubAdRenderer;
import com.mopub.nativeads.NativeAd;

public class MoPubNativeAdView extends AdCreator {

    /**
     * rootView and adContainer are set only in inflateView, so a bindData call made before it
     * fails with a NullPointerException at the container.
     */
    private View rootView;
    private FrameLayout adContainer;
    private RendererConfig viewBinder;

    public MoPubNativeAdView(AdRenderer presenter, Context context) {
        super(presenter, context);
    }

    @Override
    public View inflateView(ViewGroup parent) {
        rootView = LayoutInflater.from(context).inflate(R.layout.ad_layout, parent, false);
        adContainer = rootView.findViewById(R.id.ad_container);
        return rootView;
    }

    @Override
    public View bindData(Object data) {
        // The cast throws ClassCastException for anything other than a MoPub NativeAd, such as the
        // data of another network's ad.
        NativeAd nativeAd = (NativeAd) data;
        nativeAd.setMoPubNativeEventListener(new NativeAd.MoPubNativeEventListener() {
            @Override
            public void onImpression(View view) {
            }

            @Override
            public void onClick(View view) {
                // Clicks are reported against the presenter, while the loaders report clicks
                // against their ad wrapper.
                AdManager.onAdClicked(presenter);
            }
        });
        MoPubAdRenderer renderer = nativeAd.getMoPubAdRenderer();
        // Only the static renderer accepts a RendererConfig; any other renderer keeps its own
        // layout.
        if(renderer instanceof MoPubStaticAdRenderer){
            ((MoPubStaticAdRenderer)renderer).setConfig(getViewBinder());
        }
        // The new view is created, prepared and rendered before the old child is cleared, so the
        // container is emptied only once a replacement exists.
        View adView= nativeAd.createAdView(context, adContainer);
        nativeAd.prepare(adView);
        nativeAd.renderAdView(adView);
        // Clearing first keeps at most one ad view in the container when the same card is bound
        // again.
        adContainer.removeAllViews();
        adContainer.addView(adView);
        // The presenter is reported as removed once its ad is on screen, as the interstitial
        // loaders do when their ad is shown.
        AdManager.onAdRemoved(presenter);
        return rootView;
    }

    /**
     * If a config is already cached, it is returned without rebuilding. Otherwise the no-image
     * layout is chosen when the presenter's type is in NoImageSlots, and the full layout is chosen
     * for every other type. Both branches map the same five view ids, so only the layout resource
     * differs, and both layouts must contain those ids. Because of the cache, a later change to
     * the presenter's type does not change the layout.
     */
    public RendererConfig getViewBinder() {
        if (this.viewBinder != null) {
            return viewBinder;
        }

        if (NoImageSlots.contains(presenter.getType())) {
            viewBinder = new RendererConfig.Builder(R.layout.kuklu_native_ads_no_image)
                    .setTitleId(R.id.tv_ad_title)
                    .setTextId(R.id.tv_ad_desc)
                    .setMainImageId(R.id.iv_big_image)
                    .setIconImageId(R.id.iv_little_image)
                    .setCtaId(R.id.btn_ad_download)
                    .build();
        } else {
            viewBinder = new RendererConfig.Builder(R.layout.kuklu_native_ads)
                    .setTitleId(R.id.tv_ad_title)
                    .setTextId(R.id.tv_ad_desc)
                    .setMainImageId(R.id.iv_big_image)
                    .setIconImageId(R.id.iv_little_image)
                    .setCtaId(R.id.btn_ad_download)
                    .build();
        }

        return viewBinder;
    }
}
