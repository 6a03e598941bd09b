// Stand-in for the MoPub SDK: no ad network is reachable here, so every load answers "no fill".
package com.mopub.common;

public final class Preconditions {
    private Preconditions() {
    }

    public static void checkNotNull(Object object) {
        if (object == null) {
            throw new NullPointerException();
        }
    }
}
