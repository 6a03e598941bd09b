/*
 * Places a loaded Facebook AdView inside the ad_layout card and expires it after a configured
 * lifetime. inflateView must run before bindData, because bindData fills the containerView field
 * that inflateView sets. bindData detaches the ad from any earlier parent, puts it in the
 * container and then notifies AdManager. isExpired compares the time since loadTime with a seconds
 * value from AdSettings.
 */
package com.galvivo.clean.cleancache.boost.ads.views.loaders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.facebook.ads.AdView;
import com.galvivo.clean.cleancache.boost.R;
import com.galvivo.clean.cleancache.boost.ads.modle.common.AdSettings;
import com.galvivo.clean.cleancache.boost.ads.views.base.AdCreator;
import com.galvivo.clean.cleancache.boost.ads.views.base.AdKey;
import com.galvivo.clean.cleancache.boost.ads.views.base.AdRenderer;
import com.galvivo.clean.cleancache.boost.ads.views.manager.AdManager;
import com.galvivo.clean.cleancache.boost.cba.PowerApplication;

public class FacebookBannerAd extends AdRenderer {

    public FacebookBannerAd(AdKey adKey) {
        super(adKey);
    }

    @Override
    protected AdCreator newCreator(Context context) {
        return new AdCreator(this, context) {

            View rootView;
            FrameLayout containerView;

            @Override
            public View inflateView(ViewGroup parent) {
                rootView = LayoutInflater.from(context).inflate(R.layout.ad_layout, parent, false);
                containerView = (FrameLayout) rootView.findViewById(R.id.ad_container);
                return rootView;
            }

            @Override
            public View bindData(Object ad) {
                AdView facebookAd = (AdView) ad;
                // A view can have only one parent, and addView throws if the ad is still attached.
                // The old parent is therefore emptied first; the cast assumes it is a FrameLayout.
                ViewParent oldParent = facebookAd.getParent();
                if (oldParent != null) {
                    ((FrameLayout)oldParent).removeAllViews();
                }

                // Clears the previous ad so the container holds only this one.
                containerView.removeAllViews();
                containerView.addView(facebookAd);
                // Runs after the ad is attached, passing this creator's presenter to AdManager.
                AdManager.onAdRemoved(presenter);

                return rootView;
            }
        };
    }

    @Override
    public boolean isExpired() {
        // A loadTime of 0 is treated as never loaded and so never counts as expired.
        if (loadTime == 0L) return false;
        // Seconds from AdSettings are multiplied by 1000 to match the millisecond difference. A
        // setting of 1800 expires the ad 30 minutes after loading.
        return System.currentTimeMillis() - loadTime > AdSettings
                .getIntDefault1800(PowerApplication.getAppContext()) * 1000;
    }
}
