/*
 * Reports memory figures in bytes: total memory from the first line of a system file, available
 * memory from ActivityManager, and one process's PSS from its debug memory info.
 */
package com.galvivo.clean.cleancache.boost.common.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;

import com.galvivo.clean.cleancache.boost.cba.StringDecoder;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.Reader;

public class MemoryInfoUtil {
    /**
     * Parses the second field of the file's first line as kilobytes and multiplies by 1024; any
     * failure, including a missing file or a short line, returns 0.
     */
    public static long getTotalMemory() {
        long totalMemory = 0;
        try {
            Reader fileReader = new FileReader(StringDecoder.decode(""));
            BufferedReader bufferedReader = new BufferedReader(fileReader, 8192);
            totalMemory = Long.parseLong(bufferedReader.readLine().split("")[1]) * 1024L;
            bufferedReader.close();
            fileReader.close();
        } catch (Exception e) {
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        return totalMemory;
    }

    public static long getAvailableMemory(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(StringDecoder.decode(""));
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        return memoryInfo.availMem;
    }

    public static long getProcessPss(Context context, int pid) {
        Debug.MemoryInfo[] processMemoryInfo = ((ActivityManager) context.getSystemService(StringDecoder.decode(""))).getProcessMemoryInfo(new int[]{pid});
        // A null or empty result means there is no data for that pid, which gives 0.
        if (processMemoryInfo == null || processMemoryInfo.length <= 0) {
            return 0;
        }
        // getTotalPss is in kilobytes, so multiplying by 1024 gives bytes, e.g. 2048 kB → 2097152.
        return processMemoryInfo[0].getTotalPss() * 1024;
    }
}
