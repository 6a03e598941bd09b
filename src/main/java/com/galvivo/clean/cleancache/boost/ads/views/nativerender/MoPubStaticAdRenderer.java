/*
 * Renders MoPub static native ads into a layout described by a RendererConfig. setConfig must be
 * called before createAdView or renderAdView, since both read config. Each rendered view gets a
 * ViewHolder that is built once and cached in a WeakHashMap keyed by the view. Later renders into
 * the same view reuse the children already looked up.
 */
package com.galvivo.clean.cleancache.boost.ads.views.nativerender;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mopub.common.Preconditions;
import com.mopub.nativeads.BaseNativeAd;
import com.mopub.nativeads.MoPubAdRenderer;
import com.mopub.nativeads.NativeImageHelper;
import com.mopub.nativeads.NativeRendererHelper;
import com.mopub.nativeads.StaticNativeAd;

import java.util.WeakHashMap;

public class MoPubStaticAdRenderer implements MoPubAdRenderer {

    private RendererConfig config;

    /**
     * Weak keys let an entry be dropped once its view is no longer strongly referenced elsewhere.
     */
    private WeakHashMap<View, ViewHolder> holders = new WeakHashMap<>();

    @Override
    public View createAdView(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(config.layoutId, parent, false);
    }

    private void setRootVisibility(ViewHolder holder, int visibility) {
        // rootView is null for the shared EMPTY holder, so nothing is made visible for it.
        if (holder.rootView != null) {
            holder.rootView.setVisibility(visibility);
        }
    }

    private void renderContent(ViewHolder holder, StaticNativeAd staticNativeAd) {
        NativeRendererHelper.addTextView(holder.titleView, staticNativeAd.getTitle());
        NativeRendererHelper.addTextView(holder.textView, staticNativeAd.getText());
        NativeRendererHelper.addTextView(holder.ctaView, staticNativeAd.getCallToAction());
        NativeImageHelper.loadImageView(staticNativeAd.getMainImageUrl(), holder.mainImageView);
        NativeImageHelper.loadImageView(staticNativeAd.getIconImageUrl(), holder.iconView);
        NativeRendererHelper.addPrivacyInformationIcon(holder.privacyIconView,
                staticNativeAd.getPrivacyInformationIconImageUrl(),
                staticNativeAd.getPrivacyInformationIconClickThroughUrl());
    }

    public void renderStaticAd(View view, StaticNativeAd staticNativeAd) {
        // If ViewHolder.create returns its shared EMPTY holder, that holder is what gets cached
        // for the view and used on every later render.
        ViewHolder holder = holders.get(view);
        if (holder == null) {
            holder = ViewHolder.create(view, config);
            holders.put(view, holder);
        }
        renderContent(holder, staticNativeAd);
        NativeRendererHelper.updateExtras(holder.rootView, config.extras, staticNativeAd.getExtras());
        //holder visible
        setRootVisibility(holder, View.VISIBLE);
    }

    @Override
    public void renderAdView(View view, BaseNativeAd ad) {
        // The cast throws ClassCastException for any ad that is not a StaticNativeAd; supports
        // reports whether it is one.
        final StaticNativeAd staticNativeAd = (StaticNativeAd) ad;
        renderStaticAd(view, staticNativeAd);
    }

    /**
     * A method to associate the view configuration {@link RendererConfig}
     *
     * @param config The configuration where ids are being set
     */
    public void setConfig(RendererConfig config) {
        this.config = config;
    }

    @Override
    public boolean supports(BaseNativeAd nativeAd) {
        // A null ad is rejected rather than answered with false.
        Preconditions.checkNotNull(nativeAd);
        return nativeAd instanceof StaticNativeAd;
    }
}
