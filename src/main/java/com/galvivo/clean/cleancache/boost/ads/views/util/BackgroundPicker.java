/*
 * Picks one of ten background drawables, bg_0 to bg_9, at random on each call.
 */
package com.galvivo.clean.cleancache.boost.ads.views.util;

import com.galvivo.clean.cleancache.boost.R;

import java.util.Random;

public class BackgroundPicker {
    public static int randomBackground() {
        // A new Random per call; nextInt(10) gives 0 to 9, each with the same chance.
        int r = new Random().nextInt(10);
        int bg = R.drawable.bg_0;
        // Each value maps to the drawable with the same digit; for example, 4 gives bg_4. The bg_0
        // default is never left in place, because every value 0 to 9 has a case.
        switch (r) {
            case 0:
                bg = R.drawable.bg_0;
                break;
            case 1:
                bg = R.drawable.bg_1;
                break;
            case 2:
                bg = R.drawable.bg_2;
                break;
            case 3:
                bg = R.drawable.bg_3;
                break;
            case 4:
                bg = R.drawable.bg_4;
                break;
            case 5:
                bg = R.drawable.bg_5;
                break;
            case 6:
                bg = R.drawable.bg_6;
                break;
            case 7:
                bg = R.drawable.bg_7;
                break;
            case 8:
                bg = R.drawable.bg_8;
                break;
            case 9:
                bg = R.drawable.bg_9;
                break;
        }
        return bg;
    }
}
