/*
 * Keeps the hourly reminder loop alive by arming a one-shot wakeup alarm that broadcasts to
 * AlaReceiver. Each start command pushes that alarm to one hour from now, and destroying the
 * service cancels it. The binder it returns carries no methods.
 */
package com.galvivo.clean.cleancache.boost.desktp;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.SystemClock;

import com.galvivo.clean.cleancache.boost.ads.modle.common.AdSettings;
import com.galvivo.clean.cleancache.boost.ads.modle.common.Logger;
import com.galvivo.clean.cleancache.boost.cba.StringDecoder;

public class NotfBckgndService extends Service {
    private static final String TAG = NotfBckgndService.class.getSimpleName();
    private final IBinder binder = new LocalBinder();

    @Override public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override public void onCreate() {
        super.onCreate();
        if (StringDecoder.decode("").equals(StringDecoder.decode(""))) {
            Logger.logError(StringDecoder.decode(""), "" + AdSettings.randomPercent());
        }
    }

    @Override public void onDestroy() {
        super.onDestroy();
        AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // The PendingIntent is rebuilt with the same component, request code 0 and flags as in
        // onStartCommand. It therefore matches the armed alarm, and cancel removes it.
        am.cancel(PendingIntent.getBroadcast(this, 0, new Intent(this, AlaReceiver.class), 0));
    }

    @Override public void onRebind(Intent intent) {
        super.onRebind(intent);
    }

    @Override public int onStartCommand(Intent intent, int flags, int startId) {
        AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // ELAPSED_REALTIME_WAKEUP counts time since boot, including sleep, and wakes the device.
        // set() replaces any alarm with an equal PendingIntent, so repeated starts postpone a
        // single alarm rather than adding more.
        am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + AlarmManager.INTERVAL_HOUR,
                PendingIntent.getBroadcast(this, 0, new Intent(this, AlaReceiver.class), 0));
        // Returns the base Service default restart behaviour unchanged.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    /**
     * Empty binder handed to bound clients; it gives them no access to the service.
     */
    public class LocalBinder extends Binder {
    }
}
