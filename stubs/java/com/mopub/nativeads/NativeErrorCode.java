// Stand-in for the MoPub SDK: no ad network is reachable here, so every load answers "no fill".
package com.mopub.nativeads;

public enum NativeErrorCode {
    NETWORK_NO_FILL
}
