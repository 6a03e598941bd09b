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
    public static String killProcesses(List<RunningProcessBean> list, Context context) {
        new ArrayList<>();
        long size = 0;
        ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
        for (RunningProcessBean runningProcessBean : list) {
            activityManager.killBackgroundProcesses(runningProcessBean.getProcessName());
            size = runningProcessBean.getLastActiveTime() + size;
        }
        return Formatter.formatFileSize(context, size);
    }

    public static List<RunningProcessBean> getRunningProcesses(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
        PackageManager packageManager = context.getPackageManager();
        List<RunningProcessBean> arrayList = new ArrayList<>();
        if (Build.VERSION.SDK_INT < 21) {
            for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : activityManager.getRunningAppProcesses()) {
                String str = runningAppProcessInfo.processName;
                long totalPrivateDirty = (long) (activityManager.getProcessMemoryInfo(new int[]{runningAppProcessInfo.pid})[0].getTotalPrivateDirty() * 1024);
                try {
                    String charSequence = packageManager.getApplicationInfo(str, 0).loadLabel(packageManager).toString();
                    RunningProcessBean runningProcessBean = new RunningProcessBean();
                    runningProcessBean.setLabel(charSequence);
                    runningProcessBean.setProcessName(str);
                    runningProcessBean.setLastActiveTime(totalPrivateDirty);
                    arrayList.add(runningProcessBean);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        } else {
            for (ActivityManager.RunningServiceInfo runningServiceInfo : activityManager.getRunningServices(10)) {
                String str2 = runningServiceInfo.process;
                long totalPrivateDirty2 = (long) (activityManager.getProcessMemoryInfo(new int[]{runningServiceInfo.pid})[0].getTotalPrivateDirty() * 1024);
                try {
                    String charSequence2 = packageManager.getApplicationInfo(str2, 0).loadLabel(packageManager).toString();
                    RunningProcessBean runningProcessBean2 = new RunningProcessBean();
                    runningProcessBean2.setLabel(charSequence2);
                    runningProcessBean2.setProcessName(str2);
                    runningProcessBean2.setLastActiveTime(totalPrivateDirty2);
                    arrayList.add(runningProcessBean2);
                } catch (PackageManager.NameNotFoundException e2) {
                    e2.printStackTrace();
                }
            }
        }
        return arrayList;
    }
}
