// Stand-in for the Google Mobile Ads SDK: no ad network is reachable here, so every load answers "no fill".
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike the real one, this loads without a unit id set.
     */
    public void loadAd(AdRequest request) {
        AdRequest.answerNoFill(listener);
    }

    /** Shows nothing: no ad is ever loaded. */
    public void show() {
    }
}
