/*
 * Checks that RequestThrottle allows one request per interval for its slot. It takes the interval
 * from the server's longByIndex table where the slot has an entry: slot 9 is given 60 seconds,
 * while slot 1 has no entry.
 */
package com.galvivo.clean.cleancache.boost.ads.views.request;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.galvivo.clean.cleancache.boost.ads.views.config.AdConfigParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

// instrumented so that its clock is Robolectric's
@Config(instrumentedPackages = "com.galvivo.clean.cleancache.boost.ads.views.request", application = Application.class)
@RunWith(RobolectricTestRunner.class)
public class RequestThrottleTest {

    @Test
    public void oneRequestPerIntervalOfItsSlot() {
        Context c = RuntimeEnvironment.getApplication();
        // The value for slot 9 is stored before the throttles are built, and the timings below
        // treat it as seconds.
        AdConfigParser.parseAdConfig(c, "{longByIndex:{'9':60}}");
        ShadowSystemClock.advanceBy(Duration.ofDays(1)); // a wall clock well past 0
        RequestThrottle byDefault = new RequestThrottle(c, 1);
        RequestThrottle fromServer = new RequestThrottle(c, 9);
        assertTrue(byDefault.shouldRequest());
        assertTrue(fromServer.shouldRequest());
        assertFalse(byDefault.shouldRequest());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(30));
        assertTrue(byDefault.shouldRequest()); // 30 s unless the server says otherwise
        // Trace: slot 9 was last allowed at time 0 and is now at 30 s, still inside its 60 s. At
        // 60 s below, it is allowed again.
        assertFalse(fromServer.shouldRequest());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(30));
        assertTrue(fromServer.shouldRequest());
    }
}
