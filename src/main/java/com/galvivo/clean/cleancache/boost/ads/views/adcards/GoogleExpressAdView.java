/*
 * Shows a Google NativeExpressAdView inside the ad_container frame of the shared outer layout.
 * inflateView only inflates that layout and caches the frame. bindData moves the given ad view
 * into it and calls AdManager.onAdRemoved, with no display report here.
 */
package com.galvivo.clean.cleancache.boost.ads.views.adcards;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.google.android.gms.ads.NativeExpressAdView;
import com.galvivo.clean.cleancache.boost.R;
import com.galvivo.clean.cleancache.boost.ads.views.base.AdCreator;
import com.galvivo.clean.cleancache.boost.ads.views.base.AdRenderer;
import com.galvivo.clean.cleancache.boost.ads.views.manager.AdManager;

/**
 * Google native express ad view
 */

public class GoogleExpressAdView extends AdCreator {
    View rootView;
    FrameLayout containerView;

    public GoogleExpressAdView(AdRenderer adRenderer, Context context) {
        super(adRenderer, context);
    }

    @Override
    public View inflateView(ViewGroup parent) {
        rootView = LayoutInflater.from(context).inflate(R.layout.ad_layout, parent, false);
        containerView = (FrameLayout) rootView.findViewById(R.id.ad_container);
        return rootView;
    }

    @Override
    public View bindData(Object data) {
        NativeExpressAdView nativeAd = (NativeExpressAdView) data;

        //Detach the ad view from its previous parent
        ViewParent parent = nativeAd.getParent();
        // A View can have only one parent, so addView below would throw if the ad were still
        // attached. This clears the old parent, which must be a FrameLayout for the cast to
        // succeed.
        if (parent != null) {
            ((FrameLayout) parent).removeAllViews();
        }
        // Leaves only the new ad in the container, even when bindData is called again.
        containerView.removeAllViews();     //clear old view

        containerView.addView(nativeAd);
        AdManager.onAdRemoved(presenter);

        return rootView;
    }
}
