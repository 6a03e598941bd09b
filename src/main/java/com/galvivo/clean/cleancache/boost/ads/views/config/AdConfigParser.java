/*
 * Reads the JSON answer of the config request and writes each known field into AdSettings'
 * preference file under its own name. When a units array is present, it then replaces every row of
 * the ad cache table with those units. The name arrays must match the keys AdSettings reads, and a
 * field missing from the JSON keeps its old stored value. Any parse error drops the whole update,
 * because the editor is committed only after everything has been parsed.
 */
package com.galvivo.clean.cleancache.boost.ads.views.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.galvivo.clean.cleancache.boost.ads.modle.common.AdSettings;
import com.galvivo.clean.cleancache.boost.ads.views.cache.AdCacheDbHelper;
import com.galvivo.clean.cleancache.boost.ads.views.cache.AdCacheItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Stores the answer of the info request: the server values that AdSettings reads (each field under
 * the key of the same name) and the ad-unit rows of AdCacheDbHelper.
 */
public class AdConfigParser {
    private static final String[] stringFields = {"stringKeyA", "stringKeyB", "stringKeyC", "stringKeyD", "stringKeyE", "stringKeyF"};
    /**
     * The arrays are typed: a name put in the wrong array is stored with a different type than the
     * AdSettings getter reads, and SharedPreferences then throws ClassCastException on that read.
     */
    private static final String[] intFields = {"intKeyX", "intKeyZ", "adServiceSwitch", "storedOne", "intervalB",
            "intDefault1800", "chargeScreenInterval", "wifiScreenInterval"};
    private static final String[] longFields = {"longKeyA", "chargeScreenLastShown"};
    private static final String[] booleanFields = {"switchA", "switchL", "switchN", "switchO", "switchP", "switchT",
            "switchU", "switchV", "switchY", "chargeScreenEnabled", "chargeExitAdEnabled", "wifiScreenEnabled",
            "wifiExitAdEnabled", "weatherExitAdEnabled"};

    public static void parseAdConfig(Context context, String json) {
        // Null input stores nothing and leaves the cache table untouched.
        if (json == null)
            return;
        try {
            JSONObject config = new JSONObject(json);
            SharedPreferences.Editor editor = context.getSharedPreferences(AdSettings.PREFS_NAME, Context.MODE_PRIVATE).edit();
            for (String name : stringFields) {
                // has() guards each key, so an absent field keeps its earlier value instead of
                // being cleared.
                if (config.has(name)) editor.putString(name, config.getString(name));
            }
            for (String name : intFields) {
                // org.json's getInt also accepts numeric strings and truncates doubles; a
                // non-numeric value throws, and nothing is committed.
                if (config.has(name)) editor.putInt(name, config.getInt(name));
            }
            for (String name : longFields) {
                if (config.has(name)) editor.putLong(name, config.getLong(name));
            }
            for (String name : booleanFields) {
                if (config.has(name)) editor.putBoolean(name, config.getBoolean(name));
            }
            // {"index": value} for getIntByIndex / getLongByIndex
            JSONObject ints = config.optJSONObject("intByIndex");
            JSONObject longs = config.optJSONObject("longByIndex");
            // The iterator is null when the object is absent, which ends the loop at once.
            for (Iterator<String> it = ints != null ? ints.keys() : null; it != null && it.hasNext(); ) {
                String index = it.next();
                // parseInt normalizes the key, so "04" and "4" both store "intByIndex4"; a
                // non-numeric key throws, and the whole update is dropped.
                editor.putInt("intByIndex" + Integer.parseInt(index), ints.getInt(index));
            }
            for (Iterator<String> it = longs != null ? longs.keys() : null; it != null && it.hasNext(); ) {
                String index = it.next();
                editor.putLong("longByIndex" + Integer.parseInt(index), longs.getLong(index));
            }

            ArrayList<AdCacheItem> items = null;
            // items stays null when units is absent, which keeps the table as it is; an empty
            // array instead yields an empty list, and that clears the table.
            JSONArray units = config.optJSONArray("units");
            if (units != null) {
                items = new ArrayList<>();
                for (int i = 0; i < units.length(); i++) {
                    JSONObject unit = units.getJSONObject(i);
                    // slot, network and format are required, so a unit missing one of them throws
                    // and drops the update; the optional fields fall back to the values the
                    // constructor set.
                    AdCacheItem item = new AdCacheItem(unit.getInt("slot"), unit.getInt("network"), unit.getInt("format"));
                    item.url = unit.optString("url", item.url);
                    item.content = unit.optString("placeId", item.content);
                    item.status = unit.optInt("status", item.status);
                    items.add(item);
                }
            }

            // commit() writes synchronously, so the stored values are written before the table is
            // rebuilt.
            editor.commit();
            if (items != null) {
                AdCacheDbHelper helper = new AdCacheDbHelper(context);
                // The old rows are removed only after every unit has parsed, so a bad unit never
                // leaves an emptied table.
                helper.clearTable();
                for (AdCacheItem item : items) {
                    helper.saveItem(item);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
