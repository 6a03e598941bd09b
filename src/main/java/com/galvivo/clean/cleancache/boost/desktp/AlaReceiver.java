/*
 * Posts one of three "clean" reminder notifications when its broadcast arrives, then restarts
 * NotfBckgndService so the next hourly alarm is armed. The notification is posted only while
 * AdSwitchUtil reports the fourth ad switch as enabled, but the service restart happens on every
 * broadcast. This makes receiver and service a self-sustaining loop: the service schedules a
 * broadcast to this receiver, and the receiver starts the service again. Tapping the notification
 * opens UnLanActivity in a new task.
 */
package com.galvivo.clean.cleancache.boost.desktp;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.galvivo.clean.cleancache.boost.R;
import com.galvivo.clean.cleancache.boost.ads.modle.common.AdSettings;
import com.galvivo.clean.cleancache.boost.ads.modle.common.Logger;
import com.galvivo.clean.cleancache.boost.cba.AdSwitchUtil;
import com.galvivo.clean.cleancache.boost.cba.StringDecoder;
import com.galvivo.clean.cleancache.boost.lock.unlock.UnLanActivity;

import java.util.Random;

public class AlaReceiver extends BroadcastReceiver {
    public static Uri getDefaultSoundUri() {
        return RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
    }

    @Override public void onReceive(Context context, Intent intent) {
        showCleanNotification(context, intent);
    }

    private void showCleanNotification(Context context, Intent intent) {
        // With the switch off, no notification is posted, but the service is still restarted
        // below, so the hourly cycle keeps running.
        if (AdSwitchUtil.isFourthAdEnabled(context)) {
            Intent unlockCleanIntent = new Intent(context, UnLanActivity.class);
            // A receiver's Context is not an Activity, so starting an activity from it needs
            // FLAG_ACTIVITY_NEW_TASK.
            unlockCleanIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Request code 4 keys this PendingIntent. FLAG_UPDATE_CURRENT lets each broadcast
            // reuse the existing PendingIntent with the new intent's contents instead of creating
            // another one.
            PendingIntent contentIntent =
                    PendingIntent.getActivity(context, 4, unlockCleanIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            int variant = pickRandomVariant();
            NotificationManager nm =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // All three branches post under id 12250, so a new reminder replaces the previous one
            // instead of stacking. Each vibrates with the pattern {500, 200}: wait 500 ms, then
            // vibrate 200 ms.
            if (variant == 1) {
                nm.notify(12250, new NotificationCompat.Builder(context).setTicker(context
                        .getString(R.string.notify_clean_title1))
                        .setSmallIcon(context.getApplicationInfo().icon)
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                                R.drawable.logo))
                        .setContentTitle(context.getString(R.string.notify_clean_title1))
                        .setContentText(context.getString(R.string.notifyclean_summary1))
                        .setAutoCancel(true)
                        .setOngoing(false)
                        .setSound(getDefaultSoundUri())
                        .setVibrate(new long[] {
                                500, 200
                        })
                        .setContentIntent(contentIntent)
                        .build());
            } else if (variant == 2) {
                nm.notify(12250, new NotificationCompat.Builder(context).setTicker(context
                        .getString(R.string.notify_clean_title2))
                        .setSmallIcon(context.getApplicationInfo().icon)
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                                R.drawable.logo))
                        .setContentTitle(context.getString(R.string.notify_clean_title2))
                        .setContentText(context.getString(R.string.notifyclean_summary2))
                        .setAutoCancel(true)
                        .setOngoing(false)
                        .setSound(getDefaultSoundUri())
                        .setVibrate(new long[] {
                                500, 200
                        })
                        .setContentIntent(contentIntent)
                        .build());
            } else {
                // Variant 0 lands here, so the third text is the most frequent (4 in 10), as
                // traced in pickRandomVariant.
                nm.notify(12250, new NotificationCompat.Builder(context).setTicker(context
                        .getString(R.string.notify_clean_title3))
                        .setSmallIcon(context.getApplicationInfo().icon)
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                                R.drawable.logo))
                        .setContentTitle(context.getString(R.string.notify_clean_title3))
                        .setContentText(context.getString(R.string.notifyclean_summary3))
                        .setAutoCancel(true)
                        .setOngoing(false)
                        .setSound(getDefaultSoundUri())
                        .setVibrate(new long[] {
                                500, 200
                        })
                        .setContentIntent(contentIntent)
                        .build());
            }
        }
        // Logging failures are caught so they cannot stop the service restart that follows.
        try {
            Logger.logError(StringDecoder.decode(""), "" + AdSettings.randomPercent());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Starting the service runs its onStartCommand, which arms the next alarm one hour from
        // now.
        Intent serviceIntent = new Intent(context, NotfBckgndService.class);
        context.startService(serviceIntent);
    }

    /**
     * nextInt(10) yields 0..9. Taking it mod 3 maps 0,3,6,9 to 0 and 1,4,7 to 1, and maps 2,5,8 to
     * 2. So the result is 0 with probability 4/10 and 1 or 2 with 3/10 each.
     */
    public static int pickRandomVariant() {
        return new Random().nextInt(10) % 3;
    }
}
