package com.galvivo.clean.cleancache.boost.common;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;

import com.galvivo.clean.cleancache.boost.ads.modle.common.AdSettings;
import com.galvivo.clean.cleancache.boost.ads.modle.common.Logger;
import com.galvivo.clean.cleancache.boost.cba.PowerApplication;
import com.galvivo.clean.cleancache.boost.cba.StringDecoder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class CleoryService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ActivityManager am = (ActivityManager) getSystemService("");
        List<ActivityManager.RunningAppProcessInfo> procList = am.getRunningAppProcesses();
        List<ActivityManager.RunningServiceInfo> serviceList = am.getRunningServices(100);
        int killed = 0;
        final PackageManager pm = PowerApplication.getAppContext().getPackageManager();
        if (procList != null) {
            for (int i = 0; i < procList.size(); i++) {
                ActivityManager.RunningAppProcessInfo process = procList.get(i);
                try {
                    ApplicationInfo info = pm.getApplicationInfo(process.pkgList[0], 0);
                    if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                        continue;
                    }
                    if (PowerApplication.getAppContext().getPackageName().equals(info.packageName)) {
                        continue;
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                Logger.logError(StringDecoder.decode(""), "" + AdSettings.randomPercent());
                int importance = process.importance;
                if (importance > ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    for (String name : process.pkgList) {
                        am.killBackgroundProcesses(name);
                        try {
                            Method forceStop = am.getClass().getDeclaredMethod(StringDecoder.decode(""), String.class);
                            forceStop.setAccessible(true);
                            forceStop.invoke(am, name);
                        } catch (NoSuchMethodException e) {
                            e.printStackTrace();
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        } catch (InvocationTargetException e) {
                            e.printStackTrace();
                        }
                        killed++;
                    }
                }
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }

}
