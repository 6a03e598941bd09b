// Stand-in for the Facebook SDK core: nothing is reachable here, so initialising sets nothing up.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private FacebookSdk() {
    }

    public static void sdkInitialize(Context context) {
    }
}
