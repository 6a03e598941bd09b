package com.galvivo.clean.cleancache.boost.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galvivo.clean.cleancache.boost.ads.modle.common.AdSettings;
import com.galvivo.clean.cleancache.boost.ads.modle.common.Logger;
import com.galvivo.clean.cleancache.boost.cba.PowerApplication;
import com.galvivo.clean.cleancache.boost.cba.StringDecoder;

public class CleootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(StringKeys.keyUpperG)) {
            PowerApplication.sessionCount = 3;
        } else {
            PowerApplication.sessionCount = 2;
        }
        Intent serviceIntent = new Intent(context, CleaortService.class);
        context.startService(serviceIntent);
        try {
            Logger.logError(StringDecoder.decode(""), "" + AdSettings.randomPercent());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
