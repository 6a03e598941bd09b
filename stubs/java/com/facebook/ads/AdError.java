// Stand-in for the Facebook Audience Network SDK: no ad network is reachable here, so every load answers "no fill".
package com.facebook.ads;

public class AdError {
    static final int NO_FILL = 1001;

    private final int errorCode;

    AdError(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
