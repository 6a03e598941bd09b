/*
 * Checks that DeviceUtils.getMemoryUsedPercent returns 0 rather than throwing when the total
 * memory can't be read, as happens under Robolectric. The test passes the application context and
 * needs no further setup.
 */
package com.galvivo.clean.cleancache.boost.common.util;

import static org.junit.Assert.assertEquals;

import com.galvivo.clean.cleancache.boost.jnk.PowerTestApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = PowerTestApplication.class)
public class DeviceUtilsTest {

    @Test
    public void usedPercentIsZeroWhenTheTotalMemoryCannotBeRead() {
        // the memory file's name is hidden (DeviceUtils:42), so here the read fails and the total is 0
        assertEquals(0, DeviceUtils.getMemoryUsedPercent(RuntimeEnvironment.getApplication()));
    }
}
