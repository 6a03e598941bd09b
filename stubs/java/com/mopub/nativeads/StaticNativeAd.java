// Stand-in for the MoPub SDK: no ad network is reachable here, so every load answers "no fill".
package com.mopub.nativeads;

import java.util.Map;

/** A native ad with fixed texts and images, which a network would fill; none is reachable here. */
public abstract class StaticNativeAd extends BaseNativeAd {
    /**
     * These are abstract here, while the real class returns fields that subclasses fill through
     * setters.
     */
    public abstract String getTitle();

    public abstract String getText();

    public abstract String getCallToAction();

    public abstract String getMainImageUrl();

    public abstract String getIconImageUrl();

    public abstract String getPrivacyInformationIconImageUrl();

    public abstract String getPrivacyInformationIconClickThroughUrl();

    public abstract Map<String, Object> getExtras();
}
