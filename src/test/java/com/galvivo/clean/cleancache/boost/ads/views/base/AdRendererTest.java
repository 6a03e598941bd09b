/*
 * Checks that an AdRenderer reports a click only after a click time is set. The anonymous subclass
 * supplies newCreator and returns null, since no ad is built here.
 */
package com.galvivo.clean.cleancache.boost.ads.views.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;

public class AdRendererTest {

    @Test
    public void isClickedOnlyOnceAClickTimeIsSet() {
        AdRenderer renderer = new AdRenderer(new AdKey()) {
            @Override
            protected AdCreator newCreator(Context context) {
                return null;
            }
        };
        assertFalse(renderer.isClicked());
        renderer.setClickTime(System.currentTimeMillis());
        assertTrue(renderer.isClicked());
    }
}
