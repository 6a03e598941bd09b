/*
 * Checks that backing out of UnLanActivity while its scan animation runs, then destroying it,
 * starts no other activity.
 */
package com.galvivo.clean.cleancache.boost.lock.unlock;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.ImageView;

import com.galvivo.clean.cleancache.boost.R;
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
public class UnLanActivityTest {

    @Test
    public void leavingDuringTheScanStartsNothing() {
        Application app = RuntimeEnvironment.getApplication();
        // Only create runs; the animation is taken from the background view that create sets up.
        ActivityController<UnLanActivity> controller = Robolectric.buildActivity(UnLanActivity.class).create();
        ImageView background = (ImageView) controller.get().findViewById(R.id.iv_cleanbackground);
        // the first frame of the scan animation
        background.getAnimation().getTransformation(AnimationUtils.currentAnimationTimeMillis(), new Transformation());

        // Back is pressed once the animation has begun and the activity is then destroyed, so
        // nothing set to run at the end of the scan may start a screen.
        controller.get().onBackPressed();
        controller.destroy();

        // Null means no startActivity was recorded on the application.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
