/*
 * Keeps the ad module's settings in one private SharedPreferences file through static one-line
 * getters and setters keyed by fixed strings. AdConfigParser writes the server values into the
 * same file under the same key strings, so a key renamed here must be renamed there too. Local
 * switches and times are written here with apply(), which queues the disk write in the background.
 * Every read falls back to its default when the key was never stored. Click counters and the
 * random source live only in memory and are lost when the process ends.
 */
package com.galvivo.clean.cleancache.boost.ads.modle.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.SparseIntArray;

import java.util.Random;

/**
 * Ad settings: the local switches and times, and the server values that AdConfigParser stores
 * (under the keys named after the members that read them).
 */
public class AdSettings {
    /**
     * Shared with AdConfigParser, which opens this same file by this name to store the server
     * values.
     */
    public static final String PREFS_NAME = "ad_settings";
    /**
     * Counts per type, keyed by int; a type that was never incremented reads 0, because
     * SparseIntArray.get returns 0 for a missing key. It is touched only through the synchronized
     * methods below.
     */
    private static final SparseIntArray counters = new SparseIntArray();
    private static final Random random = new Random();

    /**
     * Looks the preferences up on every call; the Context only selects the app's private file, so
     * any Context of the app gives the same values.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    // main switch
    public static void setMainSwitch(Context c, boolean b) { prefs(c).edit().putBoolean("mainSwitch", b).apply(); }
    public static boolean isMainSwitchOn(Context c) { return prefs(c).getBoolean("mainSwitch", false); }

    // desktop shortcut
    public static void setShortcutEnabled(Context c, boolean b) { prefs(c).edit().putBoolean("shortcut", b).apply(); }
    public static boolean isShortcutEnabled(Context c) { return prefs(c).getBoolean("shortcut", false); }

    // unlock clean
    public static void setUnlockEnabled(Context c, boolean b) { prefs(c).edit().putBoolean("unlockClean", b).apply(); }
    public static boolean isUnlockEnabled(Context c) { return prefs(c).getBoolean("unlockClean", false); }

    // notification toolbar
    public static void setNotificationEnabled(Context c, boolean b) { prefs(c).edit().putBoolean("notificationToolbar", b).apply(); }
    /**
     * Unlike the other local switches, this one reads as on when nothing was stored.
     */
    public static boolean isNotificationEnabled(Context c) { return prefs(c).getBoolean("notificationToolbar", true); }

    // app clean
    public static void setAppCleanEnabled(Context c, boolean b) { prefs(c).edit().putBoolean("appClean", b).apply(); }
    public static boolean isAppCleanEnabled(Context c) { return prefs(c).getBoolean("appClean", false); }

    // times
    public static void setFirstRunTime(Context c, long time) { prefs(c).edit().putLong("firstRunTime", time).apply(); }
    /**
     * 0 means the first run time was never stored.
     */
    public static long getFirstRunTime(Context c) { return prefs(c).getLong("firstRunTime", 0); }
    public static void setLastUnlockCleanTime(Context c, long time) { prefs(c).edit().putLong("lastUnlockCleanTime", time).apply(); }
    public static long getLastUnlockCleanTime(Context c) { return prefs(c).getLong("lastUnlockCleanTime", 0); }
    public static void setWifiScreenLastShown(Context c, long time) { prefs(c).edit().putLong("wifiScreenLastShown", time).apply(); }
    /**
     * Unlike chargeScreenLastShown, this time is written locally by setWifiScreenLastShown rather
     * than by the server config.
     */
    public static long getWifiScreenLastShown(Context c) { return prefs(c).getLong("wifiScreenLastShown", 0); }
    public static void setLongKeyC(Context c, long time) { prefs(c).edit().putLong("longKeyC", time).apply(); }
    public static void setBooleanValue(Context c, boolean b) { prefs(c).edit().putBoolean("booleanValue", b).apply(); }

    // click counters, in memory
    public static synchronized void incrementCounter(int type) { counters.put(type, counters.get(type) + 1); }
    public static synchronized int getCounter(int type) { return counters.get(type); }
    /**
     * Afterwards every type reads 0 again.
     */
    public static synchronized void clearCounters() { counters.clear(); }

    /**
     * Uniform over 0..99, so randomPercent() < p is true for p of the 100 values; p = 30 passes
     * about 30 percent of the time.
     */
    public static int randomPercent() { return random.nextInt(100); }

    // server values (AdConfigParser)
    public static String getStringKeyA(Context c) { return prefs(c).getString("stringKeyA", ""); }
    public static String getStringKeyB(Context c) { return prefs(c).getString("stringKeyB", ""); }
    public static String getStringKeyC(Context c) { return prefs(c).getString("stringKeyC", ""); }
    public static String getStringKeyD(Context c) { return prefs(c).getString("stringKeyD", ""); }
    public static String getStringKeyE(Context c) { return prefs(c).getString("stringKeyE", ""); }
    public static String getStringKeyF(Context c) { return prefs(c).getString("stringKeyF", ""); }
    public static int getIntKeyX(Context c) { return prefs(c).getInt("intKeyX", 0); }
    public static int getIntKeyZ(Context c) { return prefs(c).getInt("intKeyZ", 0); }
    public static int getAdServiceSwitch(Context c) { return prefs(c).getInt("adServiceSwitch", 0); }
    /**
     * True only when the stored int is exactly 1; 0, 2 or a missing key all give false.
     */
    public static boolean isStoredOne(Context c) { return prefs(c).getInt("storedOne", 0) == 1; }
    public static int getIntervalB(Context c) { return prefs(c).getInt("intervalB", 0); }
    /**
     * The only server int whose default is not 0: it reads 1800 when the server never sent it.
     */
    public static int getIntDefault1800(Context c) { return prefs(c).getInt("intDefault1800", 1800); }
    /**
     * Reads the key "intByIndex" followed by the decimal index, so index 4 reads "intByIndex4",
     * the same key AdConfigParser builds for entry "4" of its intByIndex object.
     */
    public static int getIntByIndex(Context c, int index) { return prefs(c).getInt("intByIndex" + index, 0); }
    // seconds; <= 0 means the caller's default
    public static long getLongByIndex(Context c, int index) { return prefs(c).getLong("longByIndex" + index, 0); }
    public static long getLongKeyA(Context c) { return prefs(c).getLong("longKeyA", 0); }
    public static boolean isSwitchA(Context c) { return prefs(c).getBoolean("switchA", false); }
    public static boolean isSwitchL(Context c) { return prefs(c).getBoolean("switchL", false); }
    public static boolean isSwitchN(Context c) { return prefs(c).getBoolean("switchN", false); }
    public static boolean isSwitchO(Context c) { return prefs(c).getBoolean("switchO", false); }
    public static boolean isSwitchP(Context c) { return prefs(c).getBoolean("switchP", false); }
    public static boolean isSwitchT(Context c) { return prefs(c).getBoolean("switchT", false); }
    public static boolean isSwitchU(Context c) { return prefs(c).getBoolean("switchU", false); }
    public static boolean isSwitchV(Context c) { return prefs(c).getBoolean("switchV", false); }
    public static boolean isSwitchY(Context c) { return prefs(c).getBoolean("switchY", false); }
    public static boolean isChargeScreenEnabled(Context c) { return prefs(c).getBoolean("chargeScreenEnabled", false); }
    public static int getChargeScreenInterval(Context c) { return prefs(c).getInt("chargeScreenInterval", 0); }
    /**
     * This time is filled only from the server config, since it is one of AdConfigParser's long
     * fields and has no setter here.
     */
    public static long getChargeScreenLastShown(Context c) { return prefs(c).getLong("chargeScreenLastShown", 0); }
    public static boolean isChargeExitAdEnabled(Context c) { return prefs(c).getBoolean("chargeExitAdEnabled", false); }
    public static boolean isWifiScreenEnabled(Context c) { return prefs(c).getBoolean("wifiScreenEnabled", false); }
    public static int getWifiScreenInterval(Context c) { return prefs(c).getInt("wifiScreenInterval", 0); }
    public static boolean isWifiExitAdEnabled(Context c) { return prefs(c).getBoolean("wifiExitAdEnabled", false); }
    public static boolean isWeatherExitAdEnabled(Context c) { return prefs(c).getBoolean("weatherExitAdEnabled", false); }
}
