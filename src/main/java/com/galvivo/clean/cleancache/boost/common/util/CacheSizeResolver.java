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
    private static int findSizeInDirs(String str, String str2, String str3, String str4, Context context) {
        int i = 0;
        try {
            File file = new File(str);
            if (file.exists()) {
                File[] listFiles = file.listFiles();
                Arrays.sort(listFiles);
                for (File file2 : listFiles) {
                    if (file2.isDirectory() && file2.getName().startsWith(str2)) {
                        File file3 = new File(file2.getAbsolutePath() + File.separator + str3);
                        if (file3.exists()) {
                            String readFileText = CacheSizeResolver.readFileText(file3.getAbsolutePath());
                            if (!(readFileText.equalsIgnoreCase("") || readFileText.equalsIgnoreCase("") || readFileText.equalsIgnoreCase("") || readFileText.equalsIgnoreCase("") || readFileText.equalsIgnoreCase("") || readFileText.equalsIgnoreCase("") || readFileText.equalsIgnoreCase("") || readFileText.equalsIgnoreCase("") || readFileText.equalsIgnoreCase("") || readFileText.equalsIgnoreCase("") || readFileText.equalsIgnoreCase("") || readFileText.equalsIgnoreCase("") || readFileText.equalsIgnoreCase("") || readFileText.equalsIgnoreCase("") || readFileText.equalsIgnoreCase("") || readFileText.equalsIgnoreCase("") || readFileText.equalsIgnoreCase("") || readFileText.equalsIgnoreCase("") || readFileText.startsWith(StringDecoder.decode("")) || readFileText.equalsIgnoreCase("") || readFileText.equalsIgnoreCase("") || readFileText.equalsIgnoreCase("") || readFileText.contains(StringDecoder.decode("")) || readFileText.contains(StringDecoder.decode("")))) {
                                File file4 = new File(file2.getAbsolutePath() + File.separator + str4);
                                if (file4.exists() && !CacheSizeResolver.isPathSaved(file4.getAbsolutePath(), context)) {
                                    String readFileText2 = CacheSizeResolver.readFileText(file4.getAbsolutePath());
                                    if (CacheSizeResolver.isNumeric(readFileText2.trim()) && Integer.parseInt(readFileText2.trim()) > 0) {
                                        i = Integer.parseInt(readFileText2.trim());
                                        while (i > 100) {
                                            i /= 10;
                                        }
                                        PowerApplication.currentProcess = file4.getAbsolutePath();
                                        CacheSizeResolver.getCachePrefs(context).edit().putString(StringDecoder.decode(""), PowerApplication.currentProcess).commit();
                                        return i;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return i;
    }

    private static int findSizeInList(ArrayList<String> arrayList, Context context) {
        Iterator<String> it = arrayList.iterator();
        while (it.hasNext()) {
            String next = it.next();
            if (!CacheSizeResolver.isPathSaved(next, context)) {
                String readFileText = CacheSizeResolver.readFileText(next);
                if (CacheSizeResolver.isNumeric(readFileText.trim()) && Integer.parseInt(readFileText.trim()) > 0) {
                    int parseInt = Integer.parseInt(readFileText.trim());
                    while (parseInt > 100) {
                        parseInt /= 10;
                    }
                    while (parseInt <= 20) {
                        parseInt *= 2;
                    }
                    PowerApplication.currentProcess = next;
                    CacheSizeResolver.getCachePrefs(context).edit().putString(StringDecoder.decode(""), PowerApplication.currentProcess).commit();
                    return parseInt;
                }
            }
        }
        return 0;
    }

    public static SharedPreferences getCachePrefs(Context context) {
        return context.getSharedPreferences(StringDecoder.decode(""), 0);
    }

    public static String readFileText(String str) {
        StringBuffer stringBuffer = new StringBuffer();
        if (new File(str).exists()) {
            try (BufferedReader bufferedReader = new BufferedReader(new FileReader(new File(str)))) {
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

    private static boolean isPathSaved(String str, Context context) {
        Map all = CacheSizeResolver.getSettingsPrefs(context).getAll();
        return all != null && all.containsValue(str);
    }

    public static SharedPreferences getSettingsPrefs(Context context) {
        return context.getSharedPreferences(StringDecoder.decode(""), 0);
    }

    public static final boolean isNumeric(String str) {
        return !TextUtils.isEmpty(str) ? str.matches(StringDecoder.decode("")) : false;
    }

    public static int resolveCacheSize(Context context) {
        int parseInt;
        String readFileText;
        PowerApplication.currentProcess = CacheSizeResolver.getCachePrefs(context).getString(StringDecoder.decode(""), "");
        if (!TextUtils.isEmpty(PowerApplication.currentProcess) && CacheSizeResolver.isNumeric((readFileText = CacheSizeResolver.readFileText(PowerApplication.currentProcess)).trim())) {
            parseInt = Integer.parseInt(readFileText.trim());
            while (parseInt > 100) {
                parseInt /= 10;
            }
            // a zero or negative reading cannot be scaled up
            while (parseInt > 0 && parseInt <= 19) {
                parseInt <<= 1;
            }
        } else {
            parseInt = 0;
        }
        if (parseInt <= 0) {
            parseInt = CacheSizeResolver.findSizeInDirs(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), context);
            if (parseInt > 0) {
                return parseInt;
            }
            parseInt = CacheSizeResolver.findSizeInDirs(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), context);
            if (parseInt > 0) {
                return parseInt;
            }
            ArrayList arrayList = new ArrayList();
            arrayList.add(StringDecoder.decode(""));
            arrayList.add(StringDecoder.decode(""));
            arrayList.add(StringDecoder.decode(""));
            arrayList.add(StringDecoder.decode(""));
            arrayList.add(StringDecoder.decode(""));
            arrayList.add(StringDecoder.decode(""));
            arrayList.add(StringDecoder.decode(""));
            arrayList.add(StringDecoder.decode(""));
            arrayList.add(StringDecoder.decode(""));
            arrayList.add(StringDecoder.decode(""));
            arrayList.add(StringDecoder.decode(""));
            if (TextUtils.isEmpty(PowerApplication.currentProcess)) {
                parseInt = CacheSizeResolver.findSizeInList(arrayList, context);
            } else {
                String savedFileText = CacheSizeResolver.readFileText(PowerApplication.currentProcess);
                if (CacheSizeResolver.isNumeric(savedFileText.trim())) {
                    parseInt = Integer.parseInt(savedFileText.trim());
                    while (parseInt > 100) {
                        parseInt /= 10;
                    }
                    while (parseInt > 0 && parseInt <= 20) {
                        parseInt *= 2;
                    }
                    if (parseInt <= 0) {
                        parseInt = CacheSizeResolver.findSizeInList(arrayList, context);
                    }
                }
            }
        }
        return (parseInt < 0 || parseInt >= 125) ? 0 : parseInt;
    }
}
