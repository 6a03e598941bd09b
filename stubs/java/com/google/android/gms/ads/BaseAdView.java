// Stand-in for the Google Mobile Ads SDK: no ad network is reachable here, so every load answers "no fill".
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class BaseAdView extends FrameLayout {
    private AdListener listener;

    BaseAdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Loads here without the unit id and size that the real view requires.
     */
    public void loadAd(AdRequest request) {
        AdRequest.answerNoFill(listener);
    }
}
