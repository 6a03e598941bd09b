/*
 * Checks the hourly clean reminder. NotfBckgndService sets an elapsed-realtime wakeup alarm about
 * an hour ahead whose intent targets AlaReceiver. The receiver posts notification 12250, which
 * opens UnLanActivity, and starts the service again. With the notification switch off, the
 * receiver posts nothing but still starts the service, so the alarm keeps being set. Before each
 * test a rule is parsed into stringKeyD and the record of started services is cleared.
 */
package com.galvivo.clean.cleancache.boost.desktp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.galvivo.clean.cleancache.boost.ads.modle.common.AdSettings;
import com.galvivo.clean.cleancache.boost.ads.views.config.AdConfigParser;
import com.galvivo.clean.cleancache.boost.lock.unlock.UnLanActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import com.galvivo.clean.cleancache.boost.jnk.PowerTestApplication;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = PowerTestApplication.class)
public class AlaReceiverTest {
    private Application app;

    @Before
    public void leaveTheReminderToItsSwitch() {
        app = RuntimeEnvironment.getApplication();
        // rule as five characters: the separator is hidden (DisplayRuleBean:21)
        AdConfigParser.parseAdConfig(app, "{\"stringKeyD\":\"20241\"}");
        // Cleared so getNextStartedService sees only starts the test itself causes.
        shadowOf(app).clearStartedServices();
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void hourlyAlarmPostsTheCleanNotificationAndRearms() {
        Robolectric.buildService(NotfBckgndService.class).create().startCommand(0, 1);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.getType());
        // The trigger must be at least an hour past now, less one second of slack for the time
        // between scheduling and this check.
        assertTrue(alarm.getTriggerAtMs() >= SystemClock.elapsedRealtime() + AlarmManager.INTERVAL_HOUR - 1000);
        // The alarm's PendingIntent is unwrapped to its saved intent, which is then handed to the
        // receiver as the alarm would deliver it.
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(AlaReceiver.class.getName(), fired.getComponent().getClassName());

        // Cleared again so the check below sees only the start made by the receiver.
        shadowOf(app).clearStartedServices();
        new AlaReceiver().onReceive(app, fired);
        Notification notification = shadowOf(notifications()).getNotification(12250);
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(UnLanActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(NotfBckgndService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void switchedOffReminderStaysQuietButKeepsItsAlarm() {
        AdSettings.setNotificationEnabled(app, false);
        // The receiver is called with an intent built directly rather than taken from an alarm;
        // with the switch off it must still start the service.
        new AlaReceiver().onReceive(app, new Intent(app, AlaReceiver.class));
        assertNull(shadowOf(notifications()).getNotification(12250));
        assertEquals(NotfBckgndService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
