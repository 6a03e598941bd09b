/*
 * Checks what CleaortService sets up on create: a receiver for the toolbar's close action, a fresh
 * NotificationController after a restart, and ScreenStateMonitor receivers for unlock and screen
 * off that release removes. Both classes keep static instances that outlive a test. Each test
 * therefore starts by clearing them through reflection and ends by releasing the monitor.
 * createService tolerates a failing create, and receiverFor searches the application's registered
 * receivers by action.
 */
package com.galvivo.clean.cleancache.boost.common;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Intent;

import java.lang.reflect.Field;

import com.galvivo.clean.cleancache.boost.lock.ScreenStateMonitor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import com.galvivo.clean.cleancache.boost.jnk.PowerTestApplication;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
@Config(application = PowerTestApplication.class)
public class CleaortServiceTest {
    /**
     * Held so releaseMonitor can release the monitor tied to it. A test that has already released
     * the monitor sets this to null.
     */
    private CleaortService service;

    @Before
    public void forgetSingletons() throws Exception {
        // singletons left by earlier services (NotificationController.destroy() stops at its line 60)
        for (Class<?> type : new Class<?>[]{NotificationController.class, ScreenStateMonitor.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            // Nulling the static field means the next getInstance cannot hand back an object left
            // by an earlier test.
            instance.set(null, null);
        }
    }

    @After
    public void releaseMonitor() {
        if (service != null) {
            ScreenStateMonitor.getInstance(service).release();
        }
    }

    private static CleaortService createService() {
        ServiceController<CleaortService> controller = Robolectric.buildService(CleaortService.class);
        try {
            controller.create();
        } catch (RuntimeException stop) {
            // CleaortService:93, AppUtils.getPreference compares type names with hidden strings (AppUtils:392-400)
        }
        // get returns the service even when create threw, so tests still see what it registered
        // before that point.
        return controller.get();
    }

    private static BroadcastReceiver receiverFor(String action) {
        for (ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            // Returns the first receiver whose filter lists the action, or null; the instanceof
            // checks treat null as false.
            if (wrapper.getIntentFilter().hasAction(action)) {
                return wrapper.getBroadcastReceiver();
            }
        }
        return null;
    }

    @Test
    public void toolbarListensForItsCloseAction() {
        // the toolbar itself is posted through getSystemService("") (NotificationController:60,113)
        service = createService();
        // The close action is the application's package name.
        String closeAction = RuntimeEnvironment.getApplication().getPackageName();
        assertTrue(receiverFor(closeAction) != null);
    }

    @Test
    public void serviceStartedAgainGetsAToolbarOfItsOwn() {
        service = createService();
        NotificationController toolbar = NotificationController.getInstance(service);
        try {
            // onDestroy is called directly rather than through the controller. Its
            // NullPointerException is caught so the second service can still be created.
            service.onDestroy();
        } catch (NullPointerException stop) {
            // NotificationController:62 cancels the toolbar through getSystemService("")
        }
        service = createService();
        assertNotSame(toolbar, NotificationController.getInstance(service));
    }

    @Test
    public void serviceWatchesTheScreenForTheUnlockTipUntilReleased() {
        service = createService();
        assertTrue(receiverFor(Intent.ACTION_USER_PRESENT) instanceof ScreenStateMonitor);
        assertTrue(receiverFor(Intent.ACTION_SCREEN_OFF) instanceof ScreenStateMonitor);

        ScreenStateMonitor.getInstance(service).release();
        assertFalse(receiverFor(Intent.ACTION_USER_PRESENT) instanceof ScreenStateMonitor);
        // Cleared because the monitor is already released, so the after-test step does not release
        // it twice.
        service = null;
    }
}
