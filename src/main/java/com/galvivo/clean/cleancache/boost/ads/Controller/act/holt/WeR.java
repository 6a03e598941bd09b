package com.galvivo.clean.cleancache.boost.ads.Controller.act.holt;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galvivo.clean.cleancache.boost.ads.modle.common.AdSettings;
import com.galvivo.clean.cleancache.boost.ads.modle.common.Logger;
import com.galvivo.clean.cleancache.boost.ads.views.config.ConfigFetcher;
import com.galvivo.clean.cleancache.boost.cba.StringDecoder;
import com.galvivo.clean.cleancache.boost.common.util.AppUtils;
import com.galvivo.clean.cleancache.boost.common.util.StringUtils;

public class WeR extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, Intent intent) {
        if (intent.getBooleanExtra(StringDecoder.decode(""), false)) {
            context.startService(new Intent(context, AlarmService.class));
        } else {
            final String stored = AppUtils.getStoredString(context);
            // Without stored data, fetch it first and open the weather screen once it arrives
            if (StringUtils.isEmpty(stored)) {
                ConfigFetcher.INSTANCE.fetch(new ConfigFetcher.Callback() {
                    @Override
                    public void onResult(String json) {
                        Intent intent = new Intent(context, WeA.class);
                        intent.putExtra(StringDecoder.decode(""), json);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        context.startService(new Intent(context, AlarmService.class));
                    }
                });
            } else {
                Intent weatherIntent = new Intent(context, WeA.class);
                weatherIntent.putExtra(StringDecoder.decode(""), stored);
                weatherIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(weatherIntent);
                context.startService(new Intent(context, AlarmService.class));
            }
            Logger.logError(StringDecoder.decode(""), "" + AdSettings.randomPercent());
        }
    }
}
