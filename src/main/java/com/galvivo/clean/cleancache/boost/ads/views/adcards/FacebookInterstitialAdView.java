/*
 * Builds the full-screen interstitial card for a Facebook native ad. inflateView first adopts the
 * parent's Activity context when there is one, hands this object to InterstitialActivity and
 * starts it. Only then does it inflate the outer layout and the Facebook layout and cache their
 * child views in fields. bindData must follow inflateView because it reads those cached views; it
 * fills them from the NativeAd once, sizes the media area and registers clicks. buildView reports
 * the display event and calls AdManager.onAdRemoved, which bindData in this class does not do.
 */
package com.galvivo.clean.cleancache.boost.ads.views.adcards;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.galvivo.clean.cleancache.boost.R;
import com.galvivo.clean.cleancache.boost.ads.Controller.act.InterstitialActivity;
import com.galvivo.clean.cleancache.boost.ads.modle.common.AdSettings;
import com.galvivo.clean.cleancache.boost.ads.modle.common.StatsReporter;
import com.galvivo.clean.cleancache.boost.ads.views.loader.DipConverter;
import com.galvivo.clean.cleancache.boost.ads.views.base.AdRenderer;
import com.galvivo.clean.cleancache.boost.ads.views.base.AdViewCreator;
import com.galvivo.clean.cleancache.boost.ads.views.manager.AdManager;
import com.galvivo.clean.cleancache.boost.ads.views.nativerender.AdPrefs;

import java.util.ArrayList;

/**
 * FacebookInterstitialAdView content inflater
 */
public class FacebookInterstitialAdView extends AdViewCreator {
    /**
     * Outer view inflated by inflateView and returned unchanged by all three overridden methods.
     */
    View rootView;

    FrameLayout containerView;
    ImageView iconView;
    TextView titleView;
    MediaView mediaView;
    Button ctaButton;
    FrameLayout imageContainer;
    AdChoicesView adChoicesView;
    private TextView subtitleView;

    public FacebookInterstitialAdView(AdRenderer adRenderer, Context context) {
        super(adRenderer, context);
    }

    @Override
    public View inflateView(ViewGroup parent) {
        if (parent != null) {
            Context context = parent.getContext();
            // Only an Activity context replaces the stored one; any other context, or a null
            // parent, leaves the constructor's context in place, and that context is also what
            // InterstitialActivity.start receives.
            if (context != null && context instanceof Activity) {
                this.context = context;
            }
        }
        // Called before anything is inflated, so at this point rootView and every view field of
        // this object are still null.
        InterstitialActivity.setAdContent(this);
        InterstitialActivity.start(context);

        rootView = LayoutInflater.from(context).inflate(R.layout.layout_match_interstitial, parent, false);
        // Replaces whatever layout params inflate derived from parent with MATCH_PARENT in both
        // directions.
        rootView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        FrameLayout adContainer = (FrameLayout) rootView.findViewById(R.id.ad_container);
        // With attachToRoot set to true, inflate returns adContainer itself rather than the
        // inflated root, so containerView is the ad_container frame and the lookups below search
        // inside it.
        containerView = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.facebook_intersitial_ads, adContainer, true);
        iconView = (ImageView) containerView.findViewById(R.id.nativeAdIcon);
        titleView = (TextView) containerView.findViewById(R.id.nativeAdTitle);
        subtitleView = (TextView) containerView.findViewById(R.id.nativeAdSubTitle);
        mediaView = (MediaView) containerView.findViewById(R.id.nativeAdMedia);
        ctaButton = (Button) containerView.findViewById(R.id.nativeAdCallToAction);
        imageContainer = (FrameLayout) containerView.findViewById(R.id.layout_fb_image);
        return rootView;
    }

    @Override
    public View bindData(Object data) {
        final NativeAd nativeAd = (NativeAd) data;
        // The button tag doubles as a bound marker: once a NativeAd is stored on it, later calls
        // return rootView untouched, so one instance only ever shows the first ad passed in.
        if (ctaButton.getTag() != null) {
            return rootView;
        }

        ctaButton.setTag(nativeAd);
        ctaButton.setText(nativeAd.getAdCallToAction());
        ctaButton.setVisibility(View.VISIBLE);    //show button

        //ad title
        titleView.setText(nativeAd.getAdvertiserName());
        subtitleView.setText(nativeAd.getAdBodyText());

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        // The media area gets the full screen width and a third of the height by integer division;
        // a 1080x1920 display gives 1080x640, and 1921 px of height would still give 640. The
        // cover image's own aspect ratio is not used here.
        int imageViewWidth = displayMetrics.widthPixels;
        int imageViewHeight = displayMetrics.heightPixels / 3;
        mediaView.setLayoutParams(new FrameLayout.LayoutParams(imageViewWidth, imageViewHeight));

        // Add adChoices icon
        if (adChoicesView == null) {
            // Created once per instance and pinned as a 24dp square to the bottom-start corner of
            // containerView.
            adChoicesView = new AdChoicesView(context, nativeAd, true);
            int size = DipConverter.dpToPixels(context, 24);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(size, size);
            layoutParams.gravity = Gravity.BOTTOM | Gravity.START;
            containerView.addView(adChoicesView, layoutParams);
        }

        // The click mode is read per ad type from AdSettings. Mode 2 makes the CTA button and the
        // media clickable, mode 3 only the button, and mode 1 or any other value registers with no
        // explicit clickable list.
        int clickMode = AdSettings.getIntByIndex(context, presenter.getType());
        ArrayList<View> clickableViews = new ArrayList<>();
        if (clickMode == 1) {
            nativeAd.registerViewForInteraction(containerView, mediaView);
        } else if (clickMode == 2) {
            clickableViews.add(ctaButton);
            clickableViews.add(mediaView);
            nativeAd.registerViewForInteraction(containerView, mediaView, clickableViews);
        } else if (clickMode == 3) {
            clickableViews.add(ctaButton);
            nativeAd.registerViewForInteraction(containerView, mediaView, clickableViews);
        } else {
            nativeAd.registerViewForInteraction(containerView, mediaView);
        }

        return rootView;
    }

    @Override
    public View buildView() {
        // The flag passed is true while the presenter has not been clicked.
        StatsReporter.reportFlagEvent(AdPrefs.EVENT_DISPLAYED, !presenter.isClicked());
        AdManager.onAdRemoved(presenter);
        return rootView;
    }
}
