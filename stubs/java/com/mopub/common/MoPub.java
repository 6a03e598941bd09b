// Stand-in for the MoPub SDK: no ad network is reachable here, so every load answers "no fill".
package com.mopub.common;

public final class MoPub {
    public enum LocationAwareness {
        TRUNCATED
    }

    private MoPub() {
    }

    /** No request is ever sent, so no location goes out and the setting changes nothing. */
    public static void setLocationAwareness(LocationAwareness locationAwareness) {
    }

    /** No request is ever sent, so no location goes out and the setting changes nothing. */
    public static void setLocationPrecision(int precision) {
    }
}
