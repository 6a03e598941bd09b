/*
 * Loads an AdMob native express ad whose size is worked out from the screen width. It hands the
 * view to the listener inside an AdmobNativeAd, and it reports leaving the app to AdManager as a
 * click and closing as a reset. The size is computed in dp from the default display before the
 * request is made.
 */
package com.galvivo.clean.cleancache.boost.ads.views.mediation.loading;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;
import com.galvivo.clean.cleancache.boost.ads.views.loader.DipConverter;
import com.galvivo.clean.cleancache.boost.ads.views.base.AdKey;
import com.galvivo.clean.cleancache.boost.ads.views.base.AdLoadListener;
import com.galvivo.clean.cleancache.boost.ads.views.base.AdLoader;
import com.galvivo.clean.cleancache.boost.ads.views.loaders.AdmobNativeAd;
import com.galvivo.clean.cleancache.boost.ads.views.manager.AdManager;

public class AdMobNativeExpressLoader extends AdLoader {
    public AdMobNativeExpressLoader(AdKey key) {
        super(key);
    }
    @Override
    public void doLoad(final Context context, final AdLoadListener listener) {
        final NativeExpressAdView adView = new NativeExpressAdView(context);
        String placeId=key.getPlaceId();

        // The width is read in pixels from the default display's metrics and then converted to dp
        // for AdSize.
        Display display = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        // The width is the screen width in dp minus 20, clamped to 280..1200. For example, a 360
        // dp screen gives 340, and a 250 dp screen is raised to 280.
        int width = DipConverter.pixelsToDp(context,widthPixels) - 20;
        if (width < 280) {
            width = 280;
        } else if (width > 1200) {
            width = 1200;
        }

        // Integer arithmetic keeps roughly a 159:320 ratio, minus 20, clamped to 250..1200. Width
        // 340 gives 54060/320 = 168, then 148, raised to 250. Every width up to 543 ends at 250,
        // and width 1200 gives 596 - 20 = 576, so 576 is the largest height reached.
        int height = width * 159 / 320 - 20;
        if (height < 250) {
            height = 250;
        } else if (height > 1200) {
            height = 1200;
        }

        // AdSize takes its width and height in dp, which is why the pixel width was converted.
        final AdSize adSize = new AdSize(width,height);

        final AdRequest adRequest =new AdRequest.Builder().build();
        adView.setAdUnitId(placeId);
        adView.setAdSize(adSize);
        final AdmobNativeAd ad = new AdmobNativeAd(key);

        adView.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The loaded view itself is the wrapper's data, stored before the listener is
                // told.
                ad.setData(adView);
                listener.onLoaded(AdMobNativeExpressLoader.this, ad);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                listener.onLoadError(AdMobNativeExpressLoader.this, ad, errorCode + "");
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                // Leaving the application counts as the click; onAdOpened reports nothing.
                AdManager.onAdClicked(ad);
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                AdManager.onAdReset(ad);
            }
        });
        adView.loadAd(adRequest);
    }
}
