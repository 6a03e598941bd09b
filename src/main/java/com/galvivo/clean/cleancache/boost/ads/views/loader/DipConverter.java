/*
 * Converts between dp and pixels with the display density, rounding to the nearest value by adding
 * 0.5 before the int cast. It also reads the status bar height from the window's visible frame.
 */
package com.galvivo.clean.cleancache.boost.ads.views.loader;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;

public class DipConverter {

    public static int dpToPixels(Context context, int dp) {
        // For example, 3 dp at density 1.5 gives 4.5, plus 0.5 makes 5.0, which casts to 5 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    // pixels to dp
    public static int pixelsToDp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getStatusBarHeight(Activity activity) {
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // The visible frame starts below the status bar, so its top offset is taken as the bar's
        // height.
        return frame.top;
    }
}
