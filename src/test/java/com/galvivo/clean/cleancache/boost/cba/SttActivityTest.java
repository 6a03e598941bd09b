/*
 * Checks that SttActivity acts on an intent delivered through onNewIntent, not only on its launch
 * intent. The new intent carries the unlock-clean entry type, and handling it records the last
 * unlock-clean time.
 */
package com.galvivo.clean.cleancache.boost.cba;

import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.content.Intent;

import com.galvivo.clean.cleancache.boost.ads.modle.common.AdSettings;
import com.galvivo.clean.cleancache.boost.jnk.PowerTestApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = PowerTestApplication.class)
public class SttActivityTest {

    @Test
    public void newIntentIsReadInsteadOfTheLaunchIntent() {
        Context context = RuntimeEnvironment.getApplication();
        ActivityController<SttActivity> controller =
                Robolectric.buildActivity(SttActivity.class, new Intent(context, SttActivity.class));
        try {
            // create may throw part way through; the exception is caught so the controller still
            // holds the activity for newIntent.
            controller.create();
        } catch (RuntimeException stop) {
            // AdCacheService.requestAd (SttActivity:248 -> AdManager.preload -> AppUtils:154)
        }
        // entry type and target are read under one hidden key; its hidden value is the unlock-clean entry type
        controller.newIntent(new Intent(context, SttActivity.class).putExtra("", ""));

        // The assert takes any value other than 0 as proof that the new intent reached the
        // unlock-clean handling.
        assertNotEquals(0, AdSettings.getLastUnlockCleanTime(context));
    }
}
