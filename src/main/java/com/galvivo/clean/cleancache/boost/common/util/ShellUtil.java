/*
 * Static helpers for a scan: whitelist and system-directory checks on paths, case-insensitive path
 * comparison, package-name lookups in StoragePaths sets, and a shell call that asks the package
 * manager to trim caches. The checks are plain string tests against the lists passed in or held by
 * StoragePaths. Only execute starts a process.
 */
package com.galvivo.clean.cleancache.boost.common.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.util.List;
import java.util.Set;

/**
 * 扫描时用到的路径/包名判断，以及清理系统缓存的 shell 命令
 */
public final class ShellUtil {

    // the directory is on the user's junk whitelist (or, when withSubDirs, below a whitelisted one)
    public static boolean isProtectedDir(Context context, String dir, List<String> whitelist, boolean withSubDirs) {
        // An empty whitelist protects nothing, so the result is false.
        for (String entry : whitelist) {
            if (dir.equals(entry)) {
                return true;
            }
            // Appending the separator keeps /a/bc from counting as below /a/b, while /a/b/c does
            // count.
            if (withSubDirs && dir.startsWith(entry + File.separator)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isSystemDir(String dir) {
        for (String systemPath : StoragePaths.systemPaths) {
            // The match is a suffix test, so a system path matches at any depth in dir.
            if (dir.endsWith(systemPath)) {
                return true;
            }
        }
        return false;
    }

    public static boolean matches(String regex, String input) {
        // String.matches must match the whole input, so "abc" matches "a.c" but not "b".
        return input.matches(regex);
    }

    public static boolean pathMatches(String path, String rule) {
        // "/Android/Data/" and "android/data" compare equal after trimming and ignoring case.
        return trimSeparators(path).equalsIgnoreCase(trimSeparators(rule));
    }

    private static String trimSeparators(String path) {
        // Each pass removes one separator, so repeated leading or trailing separators all go while
        // inner ones stay.
        String trimmed = path.trim();
        while (trimmed.startsWith(File.separator)) {
            trimmed = trimmed.substring(1);
        }
        while (trimmed.endsWith(File.separator)) {
            trimmed = trimmed.substring(0, trimmed.length() - 1);
        }
        return trimmed;
    }

    public static Set<String> getIgnoredPackages() {
        return StoragePaths.excludedNames;
    }

    public static boolean hasExtraCacheDir(String packageName) {
        return StoragePaths.protectedNames.contains(packageName);
    }

    public static boolean hasSecondaryCacheDir(String packageName) {
        // Answers exactly as hasExtraCacheDir, from the same set.
        return StoragePaths.protectedNames.contains(packageName);
    }

    // asks the package manager to trim every app's cache by the size of the data partition
    public static void execute(Context context) {
        try {
            StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
            // Casting to long before multiplying keeps a large partition's byte count from
            // overflowing int; the request asks for the whole data partition's size.
            long size = (long) statFs.getBlockCount() * statFs.getBlockSize();
            Process process = Runtime.getRuntime().exec(new String[]{"pm", "trim-caches", String.valueOf(size)});
            // Both output streams are drained on their own threads, so the process cannot stall on
            // a full pipe before waitFor returns.
            new StreamDrainer(process.getInputStream(), "out").start();
            new StreamDrainer(process.getErrorStream(), "err").start();
            // Blocks the calling thread until pm exits.
            process.waitFor();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
