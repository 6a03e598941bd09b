/*
 * Queries the device through a Context: which package is in front, which process or service
 * belongs to a package, installed app labels, the launcher package, and which storage directories
 * can be used. It also formats byte counts for display. Most queries catch exceptions and return
 * an empty string, an empty collection or the input unchanged. The ActivityManager field is
 * re-fetched by each running-state check before use, so those checks do not depend on call order.
 */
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
    /**
     * Assigned by isProcessRunning and isServiceRunning just before each use; the constructor
     * leaves it unset.
     */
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
    /**
     * Equals 1024^3 / 10^9, the ratio between a binary gigabyte and a decimal one.
     */
    private double gigaScale = 1.073741824d;

    /**
     * Caches the PackageManager and the platform's default app icon once, when the object is
     * built.
     */
    public ProcessManager(Context context) {
        this.context = context;
        this.packageManager = context.getPackageManager();
        this.defaultIcon = context.getResources().getDrawable(android.R.drawable.sym_def_app_icon);
    }

    /**
     * The first division by 1024 keeps the kb unit, and each later division moves the unit up to
     * mb and then gb. For example, 5,000,000 becomes 4882.8, then 4.77 with the mb unit. A null
     * context gives "".
     */
    public static String formatSize(Context context, long amount) {
        int unit = R.string.kb;
        if (context == null) {
            return "";
        }
        float size = amount;
        if (size > 900.0f) {
            size = size / 1024;
        }
        if (size > 900.0f) {
            size = size / 1024;
            unit = R.string.mb;
        }
        if (size > 900.0f) {
            size = size / 1024;
            unit = R.string.gb;
        }
        // The boundaries below 1, below 10 and 10 or more pick one of three decoded format
        // patterns.
        if (size < 1.0f) {
            return String.format(StringDecoder.decode(""), size) + context.getString(unit);
        } else if (size < 10.0f) {
            return String.format(StringDecoder.decode(""), size) + context.getString(unit);
        } else {
            return String.format(StringDecoder.decode(""), size) + context.getString(unit);
        }
    }


    public final String getForegroundPackage() {
        String topActivity = "";
        try {
            // Above API 20 the process name of the first running app process is used; on older
            // releases the package of the top activity of the most recent task. Any failure, such
            // as an empty list, leaves the result "".
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
                topActivity = ((ActivityManager) this.context.getSystemService(StringDecoder.decode(""))).getRunningAppProcesses().get(0).processName;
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
     * @param text 原字符串
     * @return 处理后的字符串
     */
    public final String trimKnownPrefix(List<String> list, String text) {
        try {
            Iterator<String> it = list.iterator();

            while (it.hasNext()) {
                String item = it.next();
                // The item may appear anywhere in text, but the cut always starts at the
                // beginning: with item "/mnt", "/mnt/x" gives "/x". The first matching item wins.
                // A null list or item is caught and text is returned unchanged.
                if (text.indexOf(item) != -1) {
                    return text.substring(item.length());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return text;
    }

    /**
     * 存取目录
     *
     * @param directory 数据
     * @return 是否可编写
     */
    public final boolean canWriteDir(String directory) {
        // Probes the directory by creating a child file with a decoded name and then deleting it.
        // The result is true whenever neither step throws.
        try {
            File file = new File(new File(directory), StringDecoder.decode(""));
            if (!file.exists()) {
                file.createNewFile();
            }
            file.delete();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public final String getLauncherPackage() {
        String launcherPackage = "";
        try {
            Intent intent = new Intent(StringDecoder.decode(""));
            intent.addCategory(StringDecoder.decode(""));
            // Resolves the default activity for an intent built from a decoded action and
            // category. An unresolved intent throws here and leaves the result "".
            launcherPackage = this.context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.packageName;
        } catch (Exception e) {
        }
        return launcherPackage;
    }

    /**
     * Check process running
     *
     * @param packageName Package name
     * @return State
     */
    public final boolean isProcessRunning(String packageName) {
        // Matches packageName exactly against every package listed for each running app process. A
        // null or empty name gives false at once.
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        this.activityManager = (ActivityManager) this.context.getSystemService(StringDecoder.decode(""));
        for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : this.activityManager.getRunningAppProcesses()) {
            String[] packages = runningAppProcessInfo.pkgList;
            if (packages != null) {
                for (String pkg : packages) {
                    if (!TextUtils.isEmpty(pkg) && pkg.equals(packageName)) {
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
        // Maps package name to label for every installed package, with non-empty labels
        // lowercased. A package whose label fails to load is skipped, and the remaining ones are
        // still collected.
        Map labels = new HashMap();
        PackageManager packageManager;
        try {
            packageManager = this.context.getPackageManager();

            for (PackageInfo packageInfo : packageManager.getInstalledPackages(0)) {
                try {
                    String label = String.valueOf(packageInfo.applicationInfo.loadLabel(packageManager));
                    if (!TextUtils.isEmpty(label)) {
                        label = label.toLowerCase();
                    }
                    labels.put(packageInfo.packageName, label);
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return labels;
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
                // When the service's package name contains the decoded separator, only the part
                // before its first occurrence is compared.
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
        List<String> dirs = new ArrayList<>();
        try {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
                // Volumes are read through StorageVolumeReader, and each path comes from a
                // reflective string getter.
                Object[] volumes = new StorageVolumeReader(this.context).getVolumeList();
                int length = volumes.length;
                int i = 0;
                while (i < length) {
                    Object volume = volumes[i];
                    String path = StringGetterInvoker.invokeStringGetter(volume);


                    // The five decoded paths are excluded. A remaining path is kept only if
                    // listing it returns at least one entry.
                    if (!path.equals(StringDecoder.decode("")) && !path.equals(StringDecoder.decode("")) && !path.equals(StringDecoder.decode("")) && !path.equals(StringDecoder.decode("")) && !path.equals(StringDecoder.decode(""))) {
                        if (new File(path).listFiles() != null && new File(path).listFiles().length > 0) {
                            // From API 19 on, a volume must also pass the canWriteDir probe; below
                            // that, a non-empty listing is enough.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                                dirs.add(path);
                            } else if (canWriteDir(path)) {
                                dirs.add(path);
                            }
                        }
                    }
                    i++;

                }

            } else if (Environment.getExternalStorageState().equals(StringDecoder.decode(""))) {
                File externalStorageDirectory = Environment.getExternalStorageDirectory();
                if (externalStorageDirectory.listFiles() != null && externalStorageDirectory.listFiles().length > 0) {
                    dirs.add(externalStorageDirectory.getPath());
                }
            }
        } catch (OutOfMemoryError e) {
        } catch (Exception e) {
        }
        try {
            // Runs when the first pass found nothing, including when it threw or ran out of
            // memory. It falls back to the primary external storage directory if that is
            // non-empty, so the result can still be an empty list.
            if (dirs.size() == 0) {
                File externalStorageDirectory = Environment.getExternalStorageDirectory();
                if (externalStorageDirectory.listFiles() != null && externalStorageDirectory.listFiles().length > 0) {
                    dirs.add(externalStorageDirectory.getPath());
                }
            }
        } catch (OutOfMemoryError e) {
        } catch (Exception e) {
        }
        return dirs;
    }

}
