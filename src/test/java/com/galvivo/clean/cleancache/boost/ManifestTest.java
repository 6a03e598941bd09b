/*
 * Reads the package info with the activity, service and receiver flags. It then checks the launch
 * intent's target class, and checks each kind of component by count and by reflective class
 * loading.
 */
package com.galvivo.clean.cleancache.boost;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.galvivo.clean.cleancache.boost.cba.SttActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

// The app's start: the manifest names the launcher activity and every component as classes of the right kind.
// (PowerApplication.onCreate itself stops at a hidden string, AppUtils.java:330, so a plain Application hosts the test.)
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ManifestTest {

	@Test
	public void manifestStartsTheAppsOwnComponents() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		PackageManager pm = app.getPackageManager();
		PackageInfo info = pm.getPackageInfo(app.getPackageName(),
				PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES | PackageManager.GET_RECEIVERS);
		// getLaunchIntentForPackage resolves the MAIN/LAUNCHER activity; it returns null when
		// there is none, so getComponent would then throw.
		assertEquals(SttActivity.class.getName(),
				pm.getLaunchIntentForPackage(app.getPackageName()).getComponent().getClassName());
		// Adding or removing a manifest entry fails here until the matching count is updated.
		assertKind(Activity.class, info.activities, 21);
		assertKind(Service.class, info.services, 6);
		assertKind(BroadcastReceiver.class, info.receivers, 6);
	}

	private static void assertKind(Class<?> kind, ComponentInfo[] components, int count) throws Exception {
		assertEquals(count, components.length);
		for (ComponentInfo component : components) {
			// Loads each class with initialize false, so static initializers don't run. A class
			// named in the manifest but missing from the code throws ClassNotFoundException.
			assertTrue(component.name, kind.isAssignableFrom(Class.forName(component.name, false, ManifestTest.class.getClassLoader())));
		}
	}
}
