/*
 * Produces a small integer reading from text files on the device and remembers which file supplied
 * it. resolveCacheSize first re-reads the path stored in the cache preferences. If that gives
 * nothing positive, it scans sorted subdirectories under two roots through findSizeInDirs, then a
 * fixed path list through findSizeInList. Each helper parses text from readFileText with isNumeric
 * and scales the number down by repeated division by 10, doubling small results on some paths. On
 * success the winning path goes to PowerApplication.currentProcess and the cache preferences, and
 * files whose path is already a value in the settings preferences are skipped.
 */
package com.galvivo.clean.cleancache.boost.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.galvivo.clean.cleancache.boost.cba.PowerApplication;
import com.galvivo.clean.cleancache.boost.cba.StringDecoder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;

public final class CacheSizeResolver {
    /**
     * Returns the first positive reading under rootPath, or 0 when nothing qualifies or any
     * exception occurs, because value is only assigned just before the early return. A directory
     * qualifies when its name starts with dirPrefix, its type file text matches none of the
     * excluded strings, and its value file holds a positive number.
     */
    private static int findSizeInDirs(String rootPath, String dirPrefix, String typeFileName, String valueFileName, Context context) {
        int value = 0;
        try {
            File root = new File(rootPath);
            if (root.exists()) {
                File[] entries = root.listFiles();
                // Directories are visited in sorted order, so the first matching one in that order
                // wins; a null listing from an unreadable root throws here and the catch below
                // yields 0.
                Arrays.sort(entries);
                for (File dir : entries) {
                    if (dir.isDirectory() && dir.getName().startsWith(dirPrefix)) {
                        File typeFile = new File(dir.getAbsolutePath() + File.separator + typeFileName);
                        if (typeFile.exists()) {
                            String typeText = CacheSizeResolver.readFileText(typeFile.getAbsolutePath());
                            // typeText is not trimmed here, so it still carries the newline that
                            // readFileText appends to every line.
                            if (!(typeText.equalsIgnoreCase("") || typeText.equalsIgnoreCase("") || typeText.equalsIgnoreCase("") || typeText.equalsIgnoreCase("") || typeText.equalsIgnoreCase("") || typeText.equalsIgnoreCase("") || typeText.equalsIgnoreCase("") || typeText.equalsIgnoreCase("") || typeText.equalsIgnoreCase("") || typeText.equalsIgnoreCase("") || typeText.equalsIgnoreCase("") || typeText.equalsIgnoreCase("") || typeText.equalsIgnoreCase("") || typeText.equalsIgnoreCase("") || typeText.equalsIgnoreCase("") || typeText.equalsIgnoreCase("") || typeText.equalsIgnoreCase("") || typeText.equalsIgnoreCase("") || typeText.startsWith(StringDecoder.decode("")) || typeText.equalsIgnoreCase("") || typeText.equalsIgnoreCase("") || typeText.equalsIgnoreCase("") || typeText.contains(StringDecoder.decode("")) || typeText.contains(StringDecoder.decode("")))) {
                                File valueFile = new File(dir.getAbsolutePath() + File.separator + valueFileName);
                                // A value file whose path is already stored as a value in the
                                // settings preferences is passed over.
                                if (valueFile.exists() && !CacheSizeResolver.isPathSaved(valueFile.getAbsolutePath(), context)) {
                                    String valueText = CacheSizeResolver.readFileText(valueFile.getAbsolutePath());
                                    if (CacheSizeResolver.isNumeric(valueText.trim()) && Integer.parseInt(valueText.trim()) > 0) {
                                        value = Integer.parseInt(valueText.trim());
                                        // Divides by 10 until the value is at most 100, e.g. 45000
                                        // → 4500 → 450 → 45; unlike the list path, small results
                                        // are not doubled here.
                                        while (value > 100) {
                                            value /= 10;
                                        }
                                        PowerApplication.currentProcess = valueFile.getAbsolutePath();
                                        // commit writes synchronously, so the chosen path is
                                        // persisted before the value is returned.
                                        CacheSizeResolver.getCachePrefs(context).edit().putString(StringDecoder.decode(""), PowerApplication.currentProcess).commit();
                                        return value;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return value;
    }

    /**
     * Tries each path in list order and returns the first usable reading, or 0 if none. A reading
     * must be positive; it is divided by 10 until at most 100, then doubled while at most 20, e.g.
     * 5 → 10 → 20 → 40 and 3400 → 340 → 34. The doubling loop ends because the value is known to
     * be positive.
     */
    private static int findSizeInList(ArrayList<String> paths, Context context) {
        Iterator<String> it = paths.iterator();
        while (it.hasNext()) {
            String path = it.next();
            if (!CacheSizeResolver.isPathSaved(path, context)) {
                String text = CacheSizeResolver.readFileText(path);
                if (CacheSizeResolver.isNumeric(text.trim()) && Integer.parseInt(text.trim()) > 0) {
                    int value = Integer.parseInt(text.trim());
                    while (value > 100) {
                        value /= 10;
                    }
                    while (value <= 20) {
                        value *= 2;
                    }
                    PowerApplication.currentProcess = path;
                    CacheSizeResolver.getCachePrefs(context).edit().putString(StringDecoder.decode(""), PowerApplication.currentProcess).commit();
                    return value;
                }
            }
        }
        return 0;
    }

    /**
     * Private preferences where the winning path is written and from which resolveCacheSize reads
     * it back at the start of each call.
     */
    public static SharedPreferences getCachePrefs(Context context) {
        return context.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
    }

    /**
     * Returns the whole file with each line followed by a newline, so callers trim before parsing.
     * A missing file gives an empty string, and a read error gives whatever was read before it.
     */
    public static String readFileText(String path) {
        StringBuffer stringBuffer = new StringBuffer();
        if (new File(path).exists()) {
            try (BufferedReader bufferedReader = new BufferedReader(new FileReader(new File(path)))) {
                while (true) {
                    String readLine = bufferedReader.readLine();
                    if (readLine == null) {
                        break;
                    }
                    stringBuffer.append(readLine + "\n");
                }
                bufferedReader.close();
            } catch (IOException e) {
            }
        }
        return stringBuffer.toString();
    }

    /**
     * True when any entry of the settings preferences has path as its value; keys are not
     * compared.
     */
    private static boolean isPathSaved(String path, Context context) {
        Map all = CacheSizeResolver.getSettingsPrefs(context).getAll();
        return all != null && all.containsValue(path);
    }

    public static SharedPreferences getSettingsPrefs(Context context) {
        return context.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
    }

    /**
     * Null or empty text is never numeric; otherwise the whole string must match the pattern,
     * which is why callers pass trimmed text.
     */
    public static final boolean isNumeric(String text) {
        return !TextUtils.isEmpty(text) ? text.matches(StringDecoder.decode("")) : false;
    }

    /**
     * Returns 0 when no source gives a usable reading, and as a side effect leaves the path it
     * used in PowerApplication.currentProcess.
     */
    public static int resolveCacheSize(Context context) {
        int value;
        String text;
        PowerApplication.currentProcess = CacheSizeResolver.getCachePrefs(context).getString(StringDecoder.decode(""), "");
        // The remembered path is tried first; trim removes the newline added by readFileText
        // before the numeric check.
        if (!TextUtils.isEmpty(PowerApplication.currentProcess) && CacheSizeResolver.isNumeric((text = CacheSizeResolver.readFileText(PowerApplication.currentProcess)).trim())) {
            value = Integer.parseInt(text.trim());
            while (value > 100) {
                value /= 10;
            }
            // a zero or negative reading cannot be scaled up
            while (value > 0 && value <= 19) {
                // Doubling by shift, e.g. 7 → 14 → 28; a reading of 20 is left at 20 here, while
                // findSizeInList would double it to 40.
                value <<= 1;
            }
        } else {
            value = 0;
        }
        // Only a missing, non-numeric or non-positive remembered reading reaches the fallbacks,
        // which try both directory scans before the path list.
        if (value <= 0) {
            value = CacheSizeResolver.findSizeInDirs(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), context);
            if (value > 0) {
                return value;
            }
            value = CacheSizeResolver.findSizeInDirs(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), context);
            if (value > 0) {
                return value;
            }
            ArrayList paths = new ArrayList();
            paths.add(StringDecoder.decode(""));
            paths.add(StringDecoder.decode(""));
            paths.add(StringDecoder.decode(""));
            paths.add(StringDecoder.decode(""));
            paths.add(StringDecoder.decode(""));
            paths.add(StringDecoder.decode(""));
            paths.add(StringDecoder.decode(""));
            paths.add(StringDecoder.decode(""));
            paths.add(StringDecoder.decode(""));
            paths.add(StringDecoder.decode(""));
            paths.add(StringDecoder.decode(""));
            // currentProcess still holds the path loaded from preferences here, because
            // findSizeInDirs only changes it when it returns a positive value.
            if (TextUtils.isEmpty(PowerApplication.currentProcess)) {
                value = CacheSizeResolver.findSizeInList(paths, context);
            } else {
                // With a remembered path it is read again; the list is scanned only if that text
                // is numeric but not positive, so non-numeric text leaves value at 0.
                String savedFileText = CacheSizeResolver.readFileText(PowerApplication.currentProcess);
                if (CacheSizeResolver.isNumeric(savedFileText.trim())) {
                    value = Integer.parseInt(savedFileText.trim());
                    while (value > 100) {
                        value /= 10;
                    }
                    while (value > 0 && value <= 20) {
                        value *= 2;
                    }
                    if (value <= 0) {
                        value = CacheSizeResolver.findSizeInList(paths, context);
                    }
                }
            }
        }
        // Negative readings and values of 125 or more are reported as 0.
        return (value < 0 || value >= 125) ? 0 : value;
    }
}
