/*
 * Identifies an ad slot by placement id, ad type and source; equal keys share one cache list and
 * one in-flight load entry.
 */
package com.galvivo.clean.cleancache.boost.ads.views.base;

import android.text.TextUtils;

import com.galvivo.clean.cleancache.boost.cba.StringDecoder;

public class AdKey {
    String placeId;
    int adType;
    int source;

    public String getPlaceId() {
        return placeId;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public int getAdType() {
        return adType;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getSource() {
        return source;
    }

    /**
     * Compares all three fields; TextUtils.equals treats two null placement ids as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof AdKey) {
            AdKey other = (AdKey) o;
            return (adType == other.adType && source == other.source && TextUtils.equals(placeId, other.placeId));
        } else {
            return false;
        }
    }

    /**
     * Built from the same three fields as equals, so equal keys hash equally; the fields are
     * mutable, so changing one after the key is stored in a HashMap makes that entry unfindable.
     */
    @Override
    public int hashCode() {
        return (placeId + StringDecoder.decode("") + adType + StringDecoder.decode("") + source).hashCode();
    }

    @Override
    public String toString() {
        return hashCode() + StringDecoder.decode("") + placeId + StringDecoder.decode("") + adType + StringDecoder.decode("") + source + StringDecoder.decode("");
    }
}
