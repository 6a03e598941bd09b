// Stand-in for the phone's home screen, built only for the start command (mvn -Pstart test): Robolectric hosts
// the app, this creates the Application of the manifest, starts the MAIN/LAUNCHER activity, runs the main looper,
// follows each activity that is started, and prints the activity it reached with the texts on its screen, or the
// exception that stopped the app with its place.
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.notification.Failure;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

public class Launcher {

	@Test
	public void start() {
		for (Failure failure : new JUnitCore().run(Home.class).getFailures()) {
			System.out.println("the app stopped:");
			for (Throwable t = failure.getException(); t != null; t = t.getCause()) {
				System.out.println("  " + t + placeOf(t));
			}
		}
	}

	// The first frame in the app's own code, else the first frame.
	private static String placeOf(Throwable t) {
		StackTraceElement[] trace = t.getStackTrace();
		for (StackTraceElement frame : trace) {
			if (frame.getClassName().startsWith("com.galvivo.")) {
				return " at " + frame;
			}
		}
		return trace.length > 0 ? " at " + trace[0] : "";
	}

	@RunWith(RobolectricTestRunner.class)
	public static class Home {

		@Test
		public void start() throws Exception {
			Application app = RuntimeEnvironment.getApplication();
			System.out.println("application: " + app.getClass().getName());
			Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
			Activity reached = null;
			for (int hops = 0; intent != null && hops < 10; hops++) {
				// Android would resolve an implicit intent to a matching activity, but here it is
				// only printed and the walk ends.
				if (intent.getComponent() == null) {
					System.out.println("leaves the app: " + intent);
					break;
				}
				System.out.println("starting: " + intent.getComponent().getClassName());
				Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
				reached = Robolectric.buildActivity(type, intent).setup().get();
				intent = null;
				// Waits at most 30 seconds of main-looper time for each activity and follows at
				// most 10 starts, whereas a device keeps running.
				for (int second = 0; second < 30 && intent == null; second++) {
					shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
					intent = shadowOf(app).getNextStartedActivity();
				}
			}
			if (reached != null) {
				System.out.println("reached: " + reached.getClass().getName() + (reached.isFinishing() ? " (finishing)" : ""));
				printTexts(reached.getWindow().getDecorView());
			}
		}
	}

	private static void printTexts(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  text: " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
