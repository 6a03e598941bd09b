// Stand-in for the Google Mobile Ads SDK: no ad network is reachable here, so every load answers "no fill".
package com.google.android.gms.ads;

import android.content.Context;

public final class AdView extends BaseAdView {
    public AdView(Context context) {
        super(context);
    }
}
