package com.galvivo.clean.cleancache.boost.ads.Controller.act.holt;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.galvivo.clean.cleancache.boost.ads.modle.common.AdSettings;
import com.galvivo.clean.cleancache.boost.ads.modle.common.Logger;
import com.galvivo.clean.cleancache.boost.cba.StringDecoder;

public class WiR extends BroadcastReceiver {
    public static final String EXTRA_TEXT;
    private final String tag = getClass().getSimpleName();

    static {
        EXTRA_TEXT = StringDecoder.decode("");
    }

    // Records the showing time and opens the wifi screen after a short delay
    private void launchWifiDelayed(final Context context, final String text) {
        if (shouldShowWifi(context)) {
            AdSettings.setWifiScreenLastShown(context, System.currentTimeMillis());
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(context, WiA.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra(WiR.EXTRA_TEXT, text);
                    context.startActivity(intent);
                }
            }, 3000);
        }
    }

    // True when the wifi screen is enabled and its interval (in seconds) has passed since the last showing
    public boolean shouldShowWifi(Context context) {
        boolean isOpen = AdSettings.isWifiScreenEnabled(context);
        Logger.logError(this.tag, StringDecoder.decode("") + isOpen);
        if (!isOpen) {
            return false;
        }
        int durationThreshold = AdSettings.getWifiScreenInterval(context);
        Logger.logError(this.tag, StringDecoder.decode("") + durationThreshold);
        return System.currentTimeMillis() - AdSettings.getWifiScreenLastShown(context) > durationThreshold * 1000;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("");
        Logger.logError(this.tag, StringDecoder.decode(""));
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null) {
            if (networkInfo.isConnected()) {
                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    Logger.logError(this.tag, StringDecoder.decode(""));
                    launchWifiDelayed(context, "");
                } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    Logger.logError(this.tag, StringDecoder.decode(""));
                    launchWifiDelayed(context, StringDecoder.decode(""));
                }
            } else {
                Logger.logError(this.tag, StringDecoder.decode(""));
            }
        } else {
            Logger.logError(this.tag, StringDecoder.decode(""));
        }
        try {
            Logger.logError(StringDecoder.decode(""), "" + AdSettings.randomPercent());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
