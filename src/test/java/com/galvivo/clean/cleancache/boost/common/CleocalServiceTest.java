/*
 * Checks that starting CleocalService puts it in the foreground with a notification id other than
 * 0, reading the id from Robolectric's service shadow.
 */
package com.galvivo.clean.cleancache.boost.common;

import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import com.galvivo.clean.cleancache.boost.jnk.PowerTestApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
@Config(application = PowerTestApplication.class)
public class CleocalServiceTest {

    @Test
    public void startedServiceGoesToTheForegroundWithAUsableNotificationId() {
        // create, then startCommand with flags 0 and start id 1, runs the start path that brings
        // the service to the foreground.
        ServiceController<CleocalService> controller = Robolectric.buildService(CleocalService.class).create().startCommand(0, 1);
        // the platform takes id 0 as "no foreground notification"
        assertNotEquals(0, shadowOf(controller.get()).getLastForegroundNotificationId());
        // The service is destroyed once the id has been read, so it does not stay running.
        controller.destroy();
    }
}
