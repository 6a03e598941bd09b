/*
 * Keeps ad bookkeeping in one private SharedPreferences file: a set of saved ad ids, a timestamp
 * of the last shown ad, and event name constants. The two timestamp methods are synchronized on
 * the class and write with commit, while the id methods are unsynchronized and write with apply.
 */
package com.galvivo.clean.cleancache.boost.ads.views.nativerender;

import android.content.Context;
import android.content.SharedPreferences;

import com.galvivo.clean.cleancache.boost.cba.StringDecoder;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class AdPrefs {
    public static final String EVENT_LOADED = StringDecoder.decode("");
    public static final String EVENT_ERROR = StringDecoder.decode("");
    public static final String EVENT_DISPLAYED = StringDecoder.decode("");
    public static final String EVENT_CLICKED = StringDecoder.decode("");
    private static final String PREFS_NAME = StringDecoder.decode("");
    public static final String KEY_TIMESTAMP = StringDecoder.decode("");
    private static final String KEY_AD_IDS = StringDecoder.decode("");

    /**
     * save a ad id
     */
    public static void saveAdId(Context context, String id) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // The stored set is copied before adding because the set returned by getStringSet must not
        // be modified in place. The add is case-sensitive, so ids that differ only in case are
        // both kept.
        Set<String> oldIds = sharedPreferences.getStringSet(KEY_AD_IDS, null);
        if (oldIds == null) {
            oldIds = new HashSet<>();
        } else {
            oldIds = new HashSet<>(oldIds);
        }
        oldIds.add(id);
        sharedPreferences.edit().putStringSet(KEY_AD_IDS, oldIds).apply();
    }

    /**
     * Check whether the saved ad time is more than 30 mins ago; if so, the saved time is reset
     * @param context context
     * @return  true if is old
     */
    public synchronized static boolean isAdExpired(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Defaults to -1 when no time was saved, which makes the difference huge, so the ad counts
        // as expired.
        long adTime =  sharedPreferences.getLong(KEY_TIMESTAMP,-1);
        long currentTime = System.currentTimeMillis();

        // 30 * 60 * 1000 is 1,800,000 ms, well inside int range. On expiry the stored time becomes
        // 0, so later calls also report expired until saveAdTime runs again.
        if(currentTime - adTime > 30 * 60 * 1000){
            sharedPreferences.edit().putLong(KEY_TIMESTAMP,0).commit();
            return true;
        }else {
            return false;
        }
    }

    /**
     * Save the time when ad shown
     * @param context context
     */
    public synchronized static void saveAdTime(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        sharedPreferences.edit().putLong(KEY_TIMESTAMP,System.currentTimeMillis()).commit();
    }

    /**
     * check if adId was saved before (case-insensitive)
     */
    public static boolean containsAdId(Context context, String checkId) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        Set<String> oldIds = sharedPreferences.getStringSet(KEY_AD_IDS, null);
        // A missing or empty set returns false; otherwise a linear scan compares each id while
        // ignoring case.
        if (oldIds != null && oldIds.size() > 0) {
            Iterator<String> iterator = oldIds.iterator();
            while (iterator.hasNext()) {
                if (checkId.equalsIgnoreCase(iterator.next())) {
                    return true;
                }
            }
        }
        return false;
    }
}
