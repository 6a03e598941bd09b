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

    private void removeInvalid(ArrayList<AdRenderer> list) {
        ArrayList<AdRenderer> toRemove = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            AdRenderer r = list.get(i);
            if (r.isExpired()) {
                toRemove.add(r);
            }
        }
        list.removeAll(toRemove);
    }

    ArrayList<AdRenderer> getCachedList(AdKey key) {
        trimCache();
        return cache.get(key);
    }

    public void trimCache() {
        int removed = 0;
        Iterator<ArrayList<AdRenderer>> iterator = cache.values().iterator();
        while (iterator.hasNext()) {
            ArrayList<AdRenderer> value = iterator.next();
            if (value != null) {
                removeInvalid(value);
                if (value.size() > 3) {
                    Collections.sort(value, AdRenderer.CLICK_TIME_COMPARATOR);
                    int shouldRemove = 0;
                    while (value.size() > 3 && shouldRemove < value.size()) {
                        if (value.get(shouldRemove).getClickTime() == 0) {
                            // not clicked
                            shouldRemove++;
                        } else {
                            value.remove(shouldRemove);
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

    boolean hasAnyReady(ArrayList<AdKey> list) {
        for (AdKey key : list) {
            ArrayList<AdRenderer> renderers = getCachedList(key);
            if (renderers == null) {
                continue;
            }
            for (AdRenderer r : renderers) {
                if (key.equals(r.getKey())) {
                    if (!r.isClicked()) {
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
