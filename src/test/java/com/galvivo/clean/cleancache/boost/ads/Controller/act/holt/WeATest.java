package com.galvivo.clean.cleancache.boost.ads.Controller.act.holt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.Context;
import android.content.Intent;

import com.galvivo.clean.cleancache.boost.cba.StringDecoder;
import com.galvivo.clean.cleancache.boost.common.util.AppUtils;
import com.galvivo.clean.cleancache.boost.jnk.PowerTestApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = PowerTestApplication.class)
public class WeATest {

    @Test
    public void weatherScreenIsCreatedUntilItsFirstAdRequest() {
        // the intent WeR.onReceive builds from the stored weather data
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(context, WeA.class);
        intent.putExtra(StringDecoder.decode(""), "{}");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            Robolectric.buildActivity(WeA.class, intent).create();
            fail("AppUtils.isNetworkAvailable asks for a hidden service name (AppUtils:154)");
        } catch (NullPointerException stop) {
            StackTraceElement top = stop.getStackTrace()[0];
            assertEquals(AppUtils.class.getName() + ".isNetworkAvailable",
                    top.getClassName() + "." + top.getMethodName());
        }
    }
}
