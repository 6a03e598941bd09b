/*
 * Converts dp to pixels with TypedValue.applyDimension and Math.round; 3 dp at density 1.5 gives
 * 4.5, which rounds to 5.
 */
package com.galvivo.clean.cleancache.boost.common.util;

import android.content.res.Resources;
import android.util.TypedValue;

public class DensityUtil {

    public static int dpToPx(int dp, Resources resources) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics()));
    }
}
