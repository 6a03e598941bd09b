/*
 * Two Robolectric tests for WeA under PowerTestApplication. The first builds the launch intent and
 * expects create to throw a NullPointerException whose top frame is AppUtils.isNetworkAvailable.
 * The second calls the private showAdThenNext by reflection on an activity that is not created,
 * and expects SttActivity to start and the page to finish.
 */
package com.galvivo.clean.cleancache.boost.ads.Controller.act.holt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.galvivo.clean.cleancache.boost.cba.SttActivity;
import com.galvivo.clean.cleancache.boost.cba.StringDecoder;
import com.galvivo.clean.cleancache.boost.common.util.AppUtils;
import com.galvivo.clean.cleancache.boost.jnk.PowerTestApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
@Config(application = PowerTestApplication.class)
public class WeATest {

    @Test
    public void weatherScreenIsCreatedUntilItsFirstAdRequest() {
        // the intent WeR.onReceive builds from the stored weather data
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(context, WeA.class);
        // The extra's key comes from StringDecoder and its value is an empty JSON object.
        intent.putExtra(StringDecoder.decode(""), "{}");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            Robolectric.buildActivity(WeA.class, intent).create();
            // fail throws AssertionError, which the NullPointerException catch doesn't catch, so a
            // create that succeeds fails the test.
            fail("AppUtils.isNetworkAvailable asks for a hidden service name (AppUtils:154)");
        } catch (NullPointerException stop) {
            // Only the innermost frame is compared, so the exception must be thrown inside
            // isNetworkAvailable itself and not in a method it calls.
            StackTraceElement top = stop.getStackTrace()[0];
            assertEquals(AppUtils.class.getName() + ".isNetworkAvailable",
                    top.getClassName() + "." + top.getMethodName());
        }
    }

    @Test
    public void leavingWithTheExitAdOffOpensTheNextPage() throws Exception {
        // attached but not created, as create stops at AppUtils:154; the exit ad is off by default
        WeA page = Robolectric.buildActivity(WeA.class).get();
        // The method is reached by name through reflection, so a rename breaks this test only at
        // run time.
        Method showAdThenNext = WeA.class.getDeclaredMethod("showAdThenNext");
        showAdThenNext.setAccessible(true);
        showAdThenNext.invoke(page);
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(SttActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(page.isFinishing());
    }
}
