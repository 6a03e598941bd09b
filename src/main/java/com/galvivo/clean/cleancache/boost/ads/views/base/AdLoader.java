/*
 * Starts a load for one AdKey; subclasses supply doLoad and may override canLoad to gate the load
 * and getDelay to set a cooldown after it.
 */
package com.galvivo.clean.cleancache.boost.ads.views.base;

import android.content.Context;

import com.galvivo.clean.cleancache.boost.common.util.StringUtils;

public abstract class AdLoader {
    protected AdKey key;
    protected int loadingSrc;

    public AdLoader(AdKey key) {
        this.key = key;
    }

    public int getLoadingSrc() {
        return loadingSrc;
    }

    public void setLoadingSrc(int loadingSrc) {
        this.loadingSrc = loadingSrc;
    }

    public abstract void doLoad(Context context, AdLoadListener listener);

    /**
     * When canLoad is false, doLoad is not called and the listener gets no callback.
     */
    public void load(Context context, AdLoadListener listener) {
        if (canLoad()) {
            doLoad(context, listener);
        }
    }

    public AdKey getKey() {
        return key;
    }

    /**
     * Needs a non-null key; a null or empty placement id makes AdManager skip this loader.
     */
    public boolean hasKey() {
        return !StringUtils.isEmpty(key.getPlaceId());
    }

    /**
     * Zero means the scheduler records no cooldown after this loader finishes.
     */
    public long getDelay() {
        return 0;
    }

    public boolean canLoad() {
        return true;
    }
}
