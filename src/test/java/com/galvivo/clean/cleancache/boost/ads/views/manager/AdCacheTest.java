/*
 * Checks how AdCache keeps renderers per AdKey: at most three per key, with clicked and expired
 * ones dropped. It also checks the hasAnyReady and removeRenderer lookups. Two helpers build keys
 * that differ only by place id, and renderers whose click time and expiry the test sets directly.
 */
package com.galvivo.clean.cleancache.boost.ads.views.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.galvivo.clean.cleancache.boost.ads.views.base.AdCreator;
import com.galvivo.clean.cleancache.boost.ads.views.base.AdKey;
import com.galvivo.clean.cleancache.boost.ads.views.base.AdRenderer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

@Config(application = Application.class)
@RunWith(RobolectricTestRunner.class)
public class AdCacheTest {

    private static AdKey key(String placeId) {
        AdKey key = new AdKey();
        key.setPlaceId(placeId);
        key.setAdType(2);
        key.setSource(1);
        return key;
    }

    /**
     * The anonymous renderer returns the given flag from isExpired and has no creator. A nonzero
     * clickTime makes it count as clicked.
     */
    private static AdRenderer renderer(AdKey key, long clickTime, final boolean expired) {
        AdRenderer renderer = new AdRenderer(key) {
            @Override
            protected AdCreator newCreator(Context context) {
                return null;
            }

            @Override
            public boolean isExpired() {
                return expired;
            }
        };
        renderer.setClickTime(clickTime);
        return renderer;
    }

    @Test
    public void keepsAtMostThreeAdsPerKeyDroppingClickedAndExpiredOnes() {
        AdCache cache = new AdCache();
        AdKey a = key("a");
        AdRenderer fresh = renderer(a, 0, false);
        cache.addRenderer(renderer(a, 5, false));
        cache.addRenderer(fresh);
        cache.addRenderer(renderer(a, 0, false));
        cache.addRenderer(renderer(a, 9, false));
        cache.addRenderer(renderer(a, 0, false));
        cache.addRenderer(renderer(a, 0, true));
        // the expired one and the clicked ones go; the three fresh ones stay
        ArrayList<AdRenderer> kept = cache.getCachedList(key("a"));
        assertEquals(3, kept.size());
        for (AdRenderer r : kept) assertEquals(0L, r.getClickTime());

        AdKey b = key("b");
        cache.addRenderer(renderer(b, 7, false));
        // b's only renderer was clicked, so b alone is not ready. Adding a, which still holds
        // fresh renderers, makes the answer true.
        assertFalse(cache.hasAnyReady(new ArrayList<>(Arrays.asList(b))));
        assertTrue(cache.hasAnyReady(new ArrayList<>(Arrays.asList(b, a))));
        // fresh was one of the three kept, so removing it by reference leaves two.
        cache.removeRenderer(fresh);
        assertEquals(2, cache.getCachedList(a).size());
    }
}
