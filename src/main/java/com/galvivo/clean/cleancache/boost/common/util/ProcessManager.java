package com.galvivo.clean.cleancache.boost.common.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.galvivo.clean.cleancache.boost.R;
import com.galvivo.clean.cleancache.boost.cba.StringDecoder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 描述：进程管理
 */

public class ProcessManager {
    private ActivityManager activityManager;
    public long memTotal = 0L;
    public long memFree = 0L;
    public long cacheBytes = 0L;
    public long bufferBytes = 0L;
    long availBytes = 0L;
    long usedBytes = 0L;
    long swapBytes = 0L;
    long swapFree = 0L;
    long dataFree = 0L;
    long dataTotal = 0L;
    long sdFree = 0L;
    long sdTotal = 0L;
    List processes = new ArrayList();
    List apps = new ArrayList();
    PackageManager packageManager;
    Context context;
    Drawable defaultIcon;
    private int scanIndex = 0;
    private double gigaScale = 1.073741824d;

    public ProcessManager(Context context) {
        this.context = context;
        this.packageManager = context.getPackageManager();
        this.defaultIcon = context.getResources().getDrawable(android.R.drawable.sym_def_app_icon);
    }

    public static String formatSize(Context context, long amount) {
        int i = R.string.kb;
        if (context == null) {
            return "";
        }
        float f = (float) amount;
        if (f > 900.0f) {
            f = (float)(f / 1024);
        }
        if (f > 900.0f) {
            f = (float)(f / 1024);
            i = R.string.mb;
        }
        if (f > 900.0f) {
            f = (float)(f / 1024);
            i = R.string.gb;
        }
        if (f < 1.0f) {
            return String.format(StringDecoder.decode(""), new Object[]{Float.valueOf(f)}) + context.getString(i);
        } else if (f < 10.0f) {
            return String.format(StringDecoder.decode(""), new Object[]{Float.valueOf(f)}) + context.getString(i);
        } else {
            return String.format(StringDecoder.decode(""), new Object[]{Float.valueOf(f)}) + context.getString(i);
        }
    }


    public final String getForegroundPackage() {
        String topActivity = "";
        try {
            if (Build.VERSION.SDK_INT > 20) {
                topActivity = ((ActivityManager.RunningAppProcessInfo) ((ActivityManager) this.context.getSystemService(StringDecoder.decode(""))).getRunningAppProcesses().get(0)).processName;
            } else {
                topActivity = ((ActivityManager) this.context.getSystemService(StringDecoder.decode(""))).getRunningTasks(1).get(0).topActivity.getPackageName();
            }
        } catch (Exception e) {
        }
        return topActivity;
    }

    /**
     * 若字符串包含列表中的某一项，则去掉与该项等长的开头部分
     *
     * @param list 待查找的项
     * @param os   原字符串
     * @return 处理后的字符串
     */
    public final String trimKnownPrefix(List<String> list, String os) {
        try {
            Iterator it = list.iterator();

            while (it.hasNext()) {
                String obj = (String) it.next();
                if ((os.indexOf(obj) != -1 ? 1 : 0) != 0) {
                    return os.substring(obj.length());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return os;
    }

    /**
     * 存取目录
     *
     * @param directory 数据
     * @return 是否可编写
     */
    public final boolean canWriteDir(String directory) {
        boolean obj = false;
        try {
            File file = new File(new File(directory), StringDecoder.decode(""));
            if (!file.exists()) {
                file.createNewFile();
            }
            file.delete();
            return true;
        } catch (Exception e) {
            obj = false;
            return obj;
        }
    }

    public final String getLauncherPackage() {
        String serviceInfo = "";
        try {
            Intent intent = new Intent(StringDecoder.decode(""));
            intent.addCategory(StringDecoder.decode(""));
            serviceInfo = this.context.getPackageManager().resolveActivity(intent, 65536).activityInfo.packageName;
        } catch (Exception e) {
        }
        return serviceInfo;
    }

    /**
     * Check process running
     *
     * @param packageName Package name
     * @return State
     */
    public final boolean isProcessRunning(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        this.activityManager = (ActivityManager) this.context.getSystemService(StringDecoder.decode(""));
        for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : this.activityManager.getRunningAppProcesses()) {
            String[] strArr = runningAppProcessInfo.pkgList;
            if (strArr != null) {
                for (String str : strArr) {
                    if (!TextUtils.isEmpty(str) && str.equals(packageName)) {
                        return true;
                    }
                }
            }
        }
        return false;

    }

    /**
     * 获取应用标签
     *
     * @return 应用标签
     */
    public final Map getAppLabels() {
        Map hashMap = new HashMap();
        PackageManager packageManager;
        try {
            packageManager = this.context.getPackageManager();

            for (PackageInfo packageInfo : packageManager.getInstalledPackages(0)) {
                try {
                    String label = String.valueOf(packageInfo.applicationInfo.loadLabel(packageManager));
                    if (!TextUtils.isEmpty(label)) {
                        label = label.toLowerCase();
                    }
                    hashMap.put(packageInfo.packageName, label);
                } catch (Exception e) {
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return hashMap;
    }

    /**
     * 检查服务是否已经运行
     *
     * @param packagename 名称
     * @return 运行状态
     */
    public final boolean isServiceRunning(String packagename) {
        if (TextUtils.isEmpty(packagename)) {
            return false;
        }
        this.activityManager = (ActivityManager) this.context.getSystemService(StringDecoder.decode(""));
        for (ActivityManager.RunningServiceInfo runningServiceInfo : this.activityManager.getRunningServices(Integer.MAX_VALUE)) {
            String packageName = runningServiceInfo.service.getPackageName();
            if (packageName != null) {
                if (packageName.contains(StringDecoder.decode(""))) {
                    packageName = packageName.split(StringDecoder.decode(""))[0];
                }
                if (!TextUtils.isEmpty(packageName) && packageName.equals(packagename)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 获取存储目录
     *
     * @return 列表
     */
    public final List<String> getStorageDirs() {
        List<String> arrayList = new ArrayList<>();
        try {
            if (Build.VERSION.SDK_INT > 10) {
                Object[] volumes = new StorageVolumeReader(this.context).getVolumeList();
                int length = volumes.length;
                int i = 0;
                while (i < length) {
                    Object obj = volumes[i];
                    String path = StringGetterInvoker.invokeStringGetter(obj);


                    if (!path.equals(StringDecoder.decode("")) && !path.equals(StringDecoder.decode("")) && !path.equals(StringDecoder.decode("")) && !path.equals(StringDecoder.decode("")) && !path.equals(StringDecoder.decode(""))) {
                        if (new File(path).listFiles() != null && new File(path).listFiles().length > 0) {
                            if (Build.VERSION.SDK_INT < 19) {
                                arrayList.add(path);
                            } else if (canWriteDir(path)) {
                                arrayList.add(path);
                            }
                        }
                    }
                    i++;

                }

            } else if (Environment.getExternalStorageState().equals(StringDecoder.decode(""))) {
                File externalStorageDirectory = Environment.getExternalStorageDirectory();
                if (externalStorageDirectory.listFiles() != null && externalStorageDirectory.listFiles().length > 0) {
                    arrayList.add(externalStorageDirectory.getPath());
                }
            }
        } catch (OutOfMemoryError e) {
        } catch (Exception e) {
        }
        try {
            if (arrayList.size() == 0) {
                File externalStorageDirectory2 = Environment.getExternalStorageDirectory();
                if (externalStorageDirectory2.listFiles() != null && externalStorageDirectory2.listFiles().length > 0) {
                    arrayList.add(externalStorageDirectory2.getPath());
                }
            }
        } catch (OutOfMemoryError e2) {
        } catch (Exception e3) {
        }
        return arrayList;
    }

}
