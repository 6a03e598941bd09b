// Stand-in for the MoPub SDK: no ad network is reachable here, so every load answers "no fill".
package com.mopub.mobileads;

public enum MoPubErrorCode {
    NO_FILL
}
