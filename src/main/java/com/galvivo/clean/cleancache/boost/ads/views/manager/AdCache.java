/*
 * Keeps loaded renderers in lists keyed by AdKey and is shared through AdManager's static
 * instance. Each add and each lookup first trims the cache: expired renderers are dropped, and any
 * list longer than three loses its clicked renderers, oldest click first, until three remain.
 * Unclicked renderers are never removed to meet the size limit.
 */
package com.galvivo.clean.cleancache.boost.ads.views.manager;

import com.galvivo.clean.cleancache.boost.ads.modle.common.Logger;
import com.galvivo.clean.cleancache.boost.ads.views.base.AdKey;
import com.galvivo.clean.cleancache.boost.ads.views.base.AdRenderer;
import com.galvivo.clean.cleancache.boost.cba.StringDecoder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

public class AdCache {
    private static final String TAG = AdCache.class.getSimpleName();
    HashMap<AdKey, ArrayList<AdRenderer>> cache = new HashMap<>();

    /**
     * Collects first and removes afterwards, so the list is not changed while it is being indexed.
     */
    private void removeInvalid(ArrayList<AdRenderer> list) {
        ArrayList<AdRenderer> toRemove = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            AdRenderer renderer = list.get(i);
            if (renderer.isExpired()) {
                toRemove.add(renderer);
            }
        }
        list.removeAll(toRemove);
    }

    /**
     * Returns the stored list itself, or null when nothing was ever cached for the key.
     */
    ArrayList<AdRenderer> getCachedList(AdKey key) {
        trimCache();
        return cache.get(key);
    }

    public void trimCache() {
        int removed = 0;
        Iterator<ArrayList<AdRenderer>> iterator = cache.values().iterator();
        while (iterator.hasNext()) {
            ArrayList<AdRenderer> renderers = iterator.next();
            if (renderers != null) {
                removeInvalid(renderers);
                // Example: click times [30, 0, 10, 0, 20] sort to [0, 0, 10, 20, 30]; the loop
                // skips both zeros, removes 10 and then 20, and stops at size three with [0, 0,
                // 30].
                if (renderers.size() > 3) {
                    Collections.sort(renderers, AdRenderer.CLICK_TIME_COMPARATOR);
                    int index = 0;
                    // index advances only past unclicked entries, because a removal shifts the
                    // next entry into the same slot; the index bound ends the loop when only
                    // unclicked entries are left.
                    while (renderers.size() > 3 && index < renderers.size()) {
                        if (renderers.get(index).getClickTime() == 0) {
                            // not clicked
                            index++;
                        } else {
                            renderers.remove(index);
                            removed++;
                        }
                    }
                }
            }
        }
        if (removed > 0) {
            Logger.logError(TAG, StringDecoder.decode("") + removed);
        }
    }

    public void removeRenderer(AdRenderer renderer) {
        AdKey key = renderer.getKey();
        ArrayList<AdRenderer> cachedList = cache.get(key);
        if (cachedList != null) {
            cachedList.remove(renderer);
        }
    }

    /**
     * True as soon as any key in the list has an unclicked cached renderer; clicked ones don't
     * count.
     */
    boolean hasAnyReady(ArrayList<AdKey> list) {
        for (AdKey key : list) {
            ArrayList<AdRenderer> renderers = getCachedList(key);
            if (renderers == null) {
                continue;
            }
            for (AdRenderer renderer : renderers) {
                if (key.equals(renderer.getKey())) {
                    if (!renderer.isClicked()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public void addRenderer(AdRenderer renderer) {
        AdKey key = renderer.getKey();
        ArrayList<AdRenderer> cachedList = cache.get(key);
        if (cachedList == null) {
            cachedList = new ArrayList<>();
            cache.put(key, cachedList);
        }
        cachedList.add(renderer);
        trimCache(); // ensure in the limited range
    }
}
