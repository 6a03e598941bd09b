/*
 * Lists running processes with their app labels and private dirty memory, and asks the system to
 * kill a given list. getRunningProcesses stores each process's memory in bytes in the
 * lastActiveTime field of RunningProcessBean. killProcesses sums that same field to report the
 * combined memory of the listed processes as display text.
 */
package com.galvivo.clean.cleancache.boost.common.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.format.Formatter;

import com.galvivo.clean.cleancache.boost.common.bean.RunningProcessBean;

import java.util.ArrayList;
import java.util.List;

public class ProcessUtil {
    /**
     * Calls killBackgroundProcesses for each process name, then formats the sum of the
     * lastActiveTime values, e.g. 1048576 plus 524288 gives 1572864 bytes to format.
     */
    public static String killProcesses(List<RunningProcessBean> list, Context context) {
        long size = 0;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (RunningProcessBean runningProcessBean : list) {
            activityManager.killBackgroundProcesses(runningProcessBean.getProcessName());
            size = runningProcessBean.getLastActiveTime() + size;
        }
        return Formatter.formatFileSize(context, size);
    }

    public static List<RunningProcessBean> getRunningProcesses(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        PackageManager packageManager = context.getPackageManager();
        List<RunningProcessBean> processes = new ArrayList<>();
        // Before Lollipop the running app processes are listed; from Lollipop on, up to 10 running
        // services are used instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : activityManager.getRunningAppProcesses()) {
                String processName = runningAppProcessInfo.processName;
                // getTotalPrivateDirty is in kilobytes, so the value is converted to bytes before
                // it is stored.
                long totalPrivateDirty = (long) (activityManager.getProcessMemoryInfo(new int[]{runningAppProcessInfo.pid})[0].getTotalPrivateDirty() * 1024);
                try {
                    // The process name is looked up as a package name; a name that is not an
                    // installed package, such as one with a suffix after a colon, throws
                    // NameNotFoundException and is left out.
                    String label = packageManager.getApplicationInfo(processName, 0).loadLabel(packageManager).toString();
                    RunningProcessBean runningProcessBean = new RunningProcessBean();
                    runningProcessBean.setLabel(label);
                    runningProcessBean.setProcessName(processName);
                    runningProcessBean.setLastActiveTime(totalPrivateDirty);
                    processes.add(runningProcessBean);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Each service adds its own entry, so a process that runs several services can appear
            // more than once.
            for (ActivityManager.RunningServiceInfo runningServiceInfo : activityManager.getRunningServices(10)) {
                String processName = runningServiceInfo.process;
                long totalPrivateDirty = (long) (activityManager.getProcessMemoryInfo(new int[]{runningServiceInfo.pid})[0].getTotalPrivateDirty() * 1024);
                try {
                    String label = packageManager.getApplicationInfo(processName, 0).loadLabel(packageManager).toString();
                    RunningProcessBean runningProcessBean = new RunningProcessBean();
                    runningProcessBean.setLabel(label);
                    runningProcessBean.setProcessName(processName);
                    runningProcessBean.setLastActiveTime(totalPrivateDirty);
                    processes.add(runningProcessBean);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        return processes;
    }
}
