/*
 * Renders a Facebook native ad as a card with icon, advertiser name, social context, body, media
 * and CTA button. inflateView takes the parent's Activity context when present, inflates the outer
 * layout plus the Facebook card into its ad_container, and caches the child views. bindData then
 * fills them from a NativeAd, sizes the media view from the cover image's aspect ratio, adds the
 * AdChoices icon and registers clicks. It finishes by reporting the display event and calling
 * AdManager.onAdRemoved. bindData depends on the fields set by inflateView, so the two must run in
 * that order.
 */
package com.galvivo.clean.cleancache.boost.ads.views.adcards;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.galvivo.clean.cleancache.boost.R;
import com.galvivo.clean.cleancache.boost.ads.modle.common.AdSettings;
import com.galvivo.clean.cleancache.boost.ads.modle.common.StatsReporter;
import com.galvivo.clean.cleancache.boost.ads.views.loader.DipConverter;
import com.galvivo.clean.cleancache.boost.ads.views.base.AdCreator;
import com.galvivo.clean.cleancache.boost.ads.views.base.AdRenderer;
import com.galvivo.clean.cleancache.boost.ads.views.manager.AdManager;
import com.galvivo.clean.cleancache.boost.ads.views.nativerender.AdPrefs;

import java.util.ArrayList;

/**
 * Facebook native ad view
 */

public class FacebookMainChargeAdView extends AdCreator {
    /**
     * Outer view from inflateView; every return path of bindData hands back this same object.
     */
    View rootView;

    FrameLayout containerView;
    AdIconView iconView;
    TextView titleView;
    TextView sponsoredView;
    TextView bodyView;
    MediaView mediaView;
    Button ctaButton;
    FrameLayout imageContainer;
    AdChoicesView adChoicesView;

    public FacebookMainChargeAdView(AdRenderer adRenderer, Context context) {
        super(adRenderer, context);
    }

    @Override
    public View inflateView(ViewGroup parent) {
        Context context = parent.getContext();
        // Only an Activity context replaces this.context, and the inflations below use
        // this.context, not the local variable.
        if (context != null && context instanceof Activity) {
            this.context = context;
        }

        rootView = LayoutInflater.from(this.context).inflate(R.layout.ad_layout, parent, false);
        FrameLayout adContainer = (FrameLayout) rootView.findViewById(R.id.ad_container);
        // With attachToRoot set to true, inflate returns adContainer, so containerView is the
        // ad_container frame holding the inflated card, and the lookups search inside it.
        containerView = (FrameLayout) LayoutInflater.from(this.context).inflate(R.layout.facebook_native_ads_main_charge, adContainer, true);
        iconView = (AdIconView) containerView.findViewById(R.id.nativeAdIcon);
        titleView = (TextView) containerView.findViewById(R.id.nativeAdTitle);
        sponsoredView = (TextView) containerView.findViewById(R.id.nativeAdSponsored);
        bodyView = (TextView) containerView.findViewById(R.id.nativeAdBody);
        mediaView = (MediaView) containerView.findViewById(R.id.nativeAdMedia);
        ctaButton = (Button) containerView.findViewById(R.id.nativeAdCallToAction);
        imageContainer = (FrameLayout) containerView.findViewById(R.id.layout_fb_image);
        return rootView;
    }

    @Override
    public View bindData(Object data) {
        final NativeAd nativeAd = (NativeAd) data;
        // A NativeAd stored as the button's tag marks the view as bound; a second call returns
        // rootView as is and does not report the display event again.
        if (ctaButton.getTag() != null) {
            return rootView;
        }

        ctaButton.setTag(nativeAd);
        ctaButton.setText(nativeAd.getAdCallToAction());
        ctaButton.setVisibility(View.VISIBLE);    //show button

        //ad title
        titleView.setText(nativeAd.getAdvertiserName());
        //ad social sub title
        sponsoredView.setText(nativeAd.getAdSocialContext());
        //ad content
        bodyView.setText(nativeAd.getAdBodyText());
        // An empty or null body collapses bodyView with GONE so it takes no space; otherwise
        // VISIBLE is set explicitly.
        if (TextUtils.isEmpty(nativeAd.getAdBodyText())) {
            bodyView.setVisibility(View.GONE);
        } else {
            bodyView.setVisibility(View.VISIBLE);
        }

        NativeAdBase.Image adCoverImage = nativeAd.getAdCoverImage();
        final int imageWidth = adCoverImage.getWidth();
        final int imageHeight = adCoverImage.getHeight();

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        int widthPixels = displayMetrics.widthPixels;
        // Width is the screen width minus 16dp, and height keeps the cover image's ratio but is
        // capped at a third of the screen height. For example, a 1080x1920 screen, 16dp as 48 px
        // and a 1200x628 cover give width 1032 and height 1032/1200*628 = 540.08, truncated to
        // 540, which is under the 640 cap.
        final int imageViewWidth = widthPixels - DipConverter.dpToPixels(context, 16);
        // The division is done in double, so a cover width of 0 with a positive cover height gives
        // Infinity. The int cast turns that into Integer.MAX_VALUE, and the cap below reduces it
        // to heightPixels/3.
        int imageViewHeight = (int) ((double) imageViewWidth / imageWidth * imageHeight);
        imageViewHeight = Math.min(imageViewHeight, displayMetrics.heightPixels / 3);

        mediaView.setLayoutParams(new FrameLayout.LayoutParams(imageViewWidth, imageViewHeight));

        // Add adChoices icon
        if (adChoicesView == null) {
            // Added once per instance as a 24dp square on the END side of containerView.
            adChoicesView = new AdChoicesView(context, nativeAd, true);
            int size = DipConverter.dpToPixels(context, 24);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(size, size);
            layoutParams.gravity = Gravity.END;
            containerView.addView(adChoicesView, layoutParams);
        }

        // The mode is read per ad type. Mode 2 makes the CTA button and the media clickable, mode
        // 3 only the button, and mode 1 or any other value uses the call without a clickable list;
        // every branch passes iconView as the icon view.
        int clickMode = AdSettings.getIntByIndex(context, presenter.getType());
        ArrayList<View> clickableViews = new ArrayList<>();
        if (clickMode == 1) {
            nativeAd.registerViewForInteraction(containerView, mediaView, iconView);
        } else if (clickMode == 2) {
            //button and media clickable
            clickableViews.add(ctaButton);
            clickableViews.add(mediaView);
            nativeAd.registerViewForInteraction(containerView, mediaView, iconView, clickableViews);
        } else if (clickMode == 3) {
            //button clickable
            clickableViews.add(ctaButton);
            nativeAd.registerViewForInteraction(containerView, mediaView, iconView, clickableViews);
        } else {
            nativeAd.registerViewForInteraction(containerView, mediaView, iconView);
        }

        // Runs on each first bind only; the flag is true while the presenter has not been clicked.
        StatsReporter.reportFlagEvent(AdPrefs.EVENT_DISPLAYED, !presenter.isClicked());
        AdManager.onAdRemoved(presenter);
        return rootView;
    }
}
