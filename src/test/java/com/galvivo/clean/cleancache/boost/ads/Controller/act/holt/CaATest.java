/*
 * Reflectively calls CaA's private showAdThenNext on an activity that is built but not created. It
 * asserts that the call starts SttActivity and marks the page as finishing.
 */
package com.galvivo.clean.cleancache.boost.ads.Controller.act.holt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.galvivo.clean.cleancache.boost.cba.SttActivity;
import com.galvivo.clean.cleancache.boost.jnk.PowerTestApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
@Config(application = PowerTestApplication.class)
public class CaATest {

    @Test
    public void leavingWithTheExitAdOffOpensTheNextPage() throws Exception {
        // attached but not created, as create stops at AppUtils:154; the exit ad is off by default
        CaA page = Robolectric.buildActivity(CaA.class).get();
        // The method is reached by name through reflection, so renaming or removing it breaks this
        // test only at run time, with NoSuchMethodException.
        Method showAdThenNext = CaA.class.getDeclaredMethod("showAdThenNext");
        showAdThenNext.setAccessible(true);
        showAdThenNext.invoke(page);
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(SttActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(page.isFinishing());
    }
}
