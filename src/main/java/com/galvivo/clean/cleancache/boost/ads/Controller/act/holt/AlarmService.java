/*
 * Android service that, when started with a settings switch on, requests a config fetch and sets a
 * one-shot wakeup alarm that broadcasts to WeR after an interval read from AdSettings. onDestroy
 * cancels that alarm by building an equal PendingIntent, so scheduling and cancelling must keep
 * the same request code, target class and flags. Binding returns a LocalBinder with no members of
 * its own.
 */
package com.galvivo.clean.cleancache.boost.ads.Controller.act.holt;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.SystemClock;

import com.galvivo.clean.cleancache.boost.ads.modle.common.AdSettings;
import com.galvivo.clean.cleancache.boost.ads.modle.common.Logger;
import com.galvivo.clean.cleancache.boost.ads.views.config.ConfigFetcher;
import com.galvivo.clean.cleancache.boost.cba.StringDecoder;

/**
 * 定时服务
 */

public class AlarmService extends Service {
    private static final String tag = AlarmService.class.getSimpleName();
    /**
     * One binder instance is created with the service and returned for every bind; it adds no
     * methods, so callers gain no access to service state through it.
     */
    private final IBinder binder = new LocalBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The try/catch keeps any exception from this log call out of onCreate; the matching call
        // in onDestroy has no such guard.
        try {
            Logger.logError(StringDecoder.decode(""), "" + AdSettings.randomPercent());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        final AlarmManager mgr = (AlarmManager) getSystemService(ALARM_SERVICE);
        // This cancels the alarm set in onStartCommand only because both build a PendingIntent
        // with request code 0 and an Intent for WeR, which the system treats as the same one;
        // changing either side alone would leave the alarm pending.
        mgr.cancel(PendingIntent.getBroadcast(this, 0, new Intent(this, WeR.class), 0));
        Logger.logError(StringDecoder.decode(""), "" + AdSettings.randomPercent());
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // With the switch off, nothing is fetched and no alarm is set, and any alarm set by an
        // earlier start is left as it is.
        if(!AdSettings.isSwitchA(getApplicationContext())){
            return super.onStartCommand(intent, flags, startId);
        }
        ConfigFetcher.INSTANCE.fetch(null);
        final AlarmManager mgr = (AlarmManager) getSystemService(ALARM_SERVICE);
        // The interval is treated as seconds and multiplied by 1000L so the product is a long in
        // milliseconds; e.g. 3600 places the alarm 3,600,000 ms ahead on the elapsed clock, waking
        // the device if asleep. set() replaces an earlier alarm with an equal PendingIntent, so
        // repeated starts leave one pending alarm.
        mgr.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + AdSettings.getIntervalB(getApplicationContext()) * 1000L, PendingIntent.getBroadcast(this, 0, new Intent(this, WeR.class), 0));
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    /**
     * @des Simple binding
     */
    public class LocalBinder extends Binder {
    }
}
