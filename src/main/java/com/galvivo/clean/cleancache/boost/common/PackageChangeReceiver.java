package com.galvivo.clean.cleancache.boost.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.galvivo.clean.cleancache.boost.ads.modle.common.AdSettings;
import com.galvivo.clean.cleancache.boost.ads.modle.common.Logger;
import com.galvivo.clean.cleancache.boost.cba.StringDecoder;

/**
 * 包变化监听的广播接收器
 */
public class PackageChangeReceiver extends BroadcastReceiver {

    public CleocalService service;

    @Override
    public void onReceive(Context context, Intent intent) {
        if ((this.service == null) || (!this.service.ready)) {
            return;
        }
        if (StringDecoder.decode("").equals(intent.getAction())) {
            String packageName = intent.getDataString().split(StringDecoder.decode(""))[1];
            service.appLabelMap.remove(packageName);
        }
        if (StringDecoder.decode("").equals(intent.getAction())) {
            String packageName =
                    intent.getDataString().split(StringDecoder.decode(""))[1];
            PackageManager packageManager = context.getPackageManager();
            String packageLabel = "";
            try {
                packageLabel = packageManager.getApplicationLabel(packageManager
                        .getApplicationInfo(packageName,
                                PackageManager.GET_META_DATA))
                        .toString();
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            service.appLabelMap.put(packageName, packageLabel);
            try {
                Logger.logError(StringDecoder.decode(""), "" + AdSettings.randomPercent());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
