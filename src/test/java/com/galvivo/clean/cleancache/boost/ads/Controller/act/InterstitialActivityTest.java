/*
 * Drives InterstitialActivity with a prepared ad view. It checks that the view is attached to
 * ad_container, that clicking close finishes the activity, and that destroying it fires the
 * AdManager reset listener registered for type 14 exactly once. The static ad content is cleared
 * at the end so later tests start without it.
 */
package com.galvivo.clean.cleancache.boost.ads.Controller.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.galvivo.clean.cleancache.boost.R;
import com.galvivo.clean.cleancache.boost.ads.views.base.AdCreator;
import com.galvivo.clean.cleancache.boost.ads.views.base.AdKey;
import com.galvivo.clean.cleancache.boost.ads.views.base.AdRenderer;
import com.galvivo.clean.cleancache.boost.ads.views.base.AdViewCreator;
import com.galvivo.clean.cleancache.boost.ads.views.manager.AdManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@Config(application = Application.class)
@RunWith(RobolectricTestRunner.class)
public class InterstitialActivityTest {

    @Test
    public void closingTheAdLetsTheWaitingScreenGoOn() {
        final Context c = RuntimeEnvironment.getApplication();
        // The renderer's creator is null. The type given to it below is the same 14 the reset
        // listener is registered for.
        AdRenderer renderer = new AdRenderer(new AdKey()) {
            @Override
            protected AdCreator newCreator(Context context) {
                return null;
            }
        };
        renderer.setType(14);
        final View adView = new View(c);
        // setAdContent is static, so it must be set before the activity is built.
        InterstitialActivity.setAdContent(new AdViewCreator(renderer, c) {
            @Override
            public View buildView() {
                return adView;
            }

            @Override
            public View inflateView(ViewGroup parent) {
                return null;
            }

            @Override
            public View bindData(Object o) {
                return null;
            }
        });
        // A one-element array lets the anonymous listener increment a counter owned by the test
        // method.
        final int[] resets = {0};
        new AdManager(c).registerResetListener(14, new AdManager.OnResetListener() {
            @Override
            public void onReset() {
                resets[0]++;
            }
        });
        // setup runs create, start and resume, so the ad view is already attached by the first
        // assertion.
        ActivityController<InterstitialActivity> page = Robolectric.buildActivity(InterstitialActivity.class).setup();
        assertEquals(page.get().findViewById(R.id.ad_container), adView.getParent());
        page.get().findViewById(R.id.close).performClick();
        // Finishing alone doesn't count as a reset; the count is checked only after destroy, and
        // it must be exactly 1.
        assertTrue(page.get().isFinishing());
        page.destroy();
        assertEquals(1, resets[0]);
        InterstitialActivity.setAdContent(null);
    }
}
