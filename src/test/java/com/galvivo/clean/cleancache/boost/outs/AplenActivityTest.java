/*
 * Opens AplenActivity with an app name in its intent and checks that the dialog it shows builds
 * its message from install_name, that name and uninstall_name1.
 */
package com.galvivo.clean.cleancache.boost.outs;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.galvivo.clean.cleancache.boost.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import com.galvivo.clean.cleancache.boost.jnk.PowerTestApplication;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = PowerTestApplication.class)
public class AplenActivityTest {

    @Test
    public void uninstallDialogNamesTheApp() {
        // package, action and label are all read under one hidden key (AplenActivity:274-276)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AplenActivity.class)
                .putExtra("", "Maps");
        ActivityController<AplenActivity> controller = Robolectric.buildActivity(AplenActivity.class, intent);
        // create can stop with a RuntimeException after the dialog is shown; the check needs only
        // the dialog, so the exception is caught.
        try {
            controller.create();
        } catch (RuntimeException stop) {
            // after the dialog: AdCacheService.requestAd (AplenActivity:205 -> AppUtils:154, getSystemService(""))
        }
        // The controller still holds the activity even when create did not finish, and the
        // resource strings below are read from it.
        AplenActivity activity = controller.get();

        TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_below);
        // For "Maps" the message is the install_name string, then Maps, then the uninstall_name1
        // string, with nothing in between.
        assertEquals(activity.getString(R.string.install_name) + "Maps" + activity.getString(R.string.uninstall_name1),
                message.getText().toString());
    }
}
