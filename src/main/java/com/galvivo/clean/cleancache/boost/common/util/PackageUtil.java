/*
 * Static helpers for package and text handling. They cover a formatted current date, the label of
 * an APK file or an installed package, replacing control characters, and expanding short "@n"
 * aliases into package-prefixed strings. Every method is stateless. The PackageManager lookups
 * swallow their exceptions and fall back to a file name, an empty string or null rather than
 * throwing.
 */
package com.galvivo.clean.cleancache.boost.common.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.galvivo.clean.cleancache.boost.cba.StringDecoder;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 描述：安装包工具
 */

public class PackageUtil {
    /**
     * 获取当前时间
     *
     * @return 时间数据
     */
    public static String getCurrentDate() {
        // The pattern comes from StringDecoder and is formatted in an English locale, so month and
        // day names do not change with the device language.
        SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decode(""), Locale.ENGLISH);
        java.util.Date date = new java.util.Date();
        return sdf.format(date);
    }

    /**
     * Obtain APK name.
     * 获取安装包名称
     *
     * @param context  上下文
     * @param filePath 路径
     * @return 应用名称，获取不到时为文件名
     */
    public static String getApkLabel(Context context, String filePath) {
        String appName = "";
        final PackageManager pm = context.getPackageManager();

        // Reads package metadata straight from the archive file; the APK need not be installed.
        // The result is null when the file cannot be parsed.
        PackageInfo info = pm.getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES);
        if (info != null) {
            ApplicationInfo appInfo = info.applicationInfo;
            // The source paths are pointed at the archive itself so that loadLabel can resolve the
            // label from that file's resources.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                appInfo.sourceDir = filePath;
                appInfo.publicSourceDir = filePath;
            }
            // A failure while loading the label leaves appName empty, which leads to the file-name
            // fallback below.
            try {
                appName = appInfo.loadLabel(pm).toString();
            } catch (Exception e) {
            }
        }
        // Covers three cases: an unparseable archive, a label that failed to load, and an empty
        // label. In each the bare file name is returned, for example "app.apk" for
        // "/sdcard/app.apk".
        if (appName.equals("")) {
            return new File(filePath).getName();
        }

        return appName;
    }

    /**
     * 将控制字符替换为空格
     *
     * @param text 内容
     * @return 有效信息
     */
    public static String sanitize(String text) {
        // A null or empty input gives an empty string, never null.
        if (text == null || text.length() <= 0) {
            return "";
        }

        char[] charArray = text.toCharArray();
        for (int i = 0; i < charArray.length; i++) {
            // Every character below space (0 to 31) and DEL (127) becomes a space, so the length
            // does not change. For example, "a\tb\n" becomes "a b ".
            if (charArray[i] < ' ' || charArray[i] == 127) {
                charArray[i] = ' ';
            }
        }

        return new String(charArray);
    }

    /**
     * 将以 @1、@2、@3 开头的字符串展开为对应的带包名前缀
     *
     * @param text        目标
     * @param packageName 包名
     * @return 替换后字符串
     */
    public static String expandAlias(String text, String packageName) {

        // Needs text to be at least two characters long; a shorter or null argument throws here,
        // before any check.
        char first = text.charAt(0);
        char second = text.charAt(1);

        // All three prefixes are built on every call, each by wrapping packageName in decoded
        // constants.
        String prefix1 = StringDecoder.decode("") + packageName + StringDecoder.decode("");
        String prefix2 = StringDecoder.decode("") + packageName + StringDecoder.decode("");
        String prefix3 = StringDecoder.decode("") + packageName + StringDecoder.decode("");
        // Only "@1", "@2" or "@3" at the start is expanded. For example, "@2foo" becomes prefix2 +
        // "foo". Any other text, including "@4foo", comes back unchanged.
        if (first == '@') {
            switch (second) {
                case '1':
                    return prefix1 + text.substring(2);
                case '2':
                    return prefix2 + text.substring(2);
                case '3':
                    return prefix3 + text.substring(2);
            }
        }

        return text;
    }

    public static String getAppLabel(Context context, String packageName) {
        ApplicationInfo applicationInfo = null;

        // Returns null for a null or empty name, and also when the lookup or label loading throws.
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            // GET_UNINSTALLED_PACKAGES also matches packages that have been uninstalled but still
            // keep their data.
            applicationInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            if (applicationInfo != null) {
                return applicationInfo.loadLabel(packageManager).toString();
            }
        } catch (Exception e) {
        }

        return null;
    }

}
