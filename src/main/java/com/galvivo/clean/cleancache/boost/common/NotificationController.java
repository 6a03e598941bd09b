/*
 * Keeps one persistent notification (id 10002) for a CleaortService, with click targets that open
 * activities through SttActivity and a close button. The private constructor, reached through
 * getInstance, registers CleanReceiver and may schedule a first draw. Each redraw goes through
 * RefreshHandler: any caller posts message 1 with a 500 ms delay, and the handler rebuilds the
 * notification only while AdSwitchUtil.isFourthAdEnabled holds. CleanReceiver writes the shared
 * progress, percent, speed, flag and interval fields from broadcast extras, and the close
 * broadcast cancels the notification and turns the setting off through AdSettings. destroy undoes
 * the registration and clears the singleton.
 */
package com.galvivo.clean.cleancache.boost.common;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.galvivo.clean.cleancache.boost.R;
import com.galvivo.clean.cleancache.boost.ads.modle.common.AdSettings;
import com.galvivo.clean.cleancache.boost.ads.views.bean.LocationInfoBean;
import com.galvivo.clean.cleancache.boost.bst.ClnSepstActivity;
import com.galvivo.clean.cleancache.boost.cba.AdSwitchUtil;
import com.galvivo.clean.cleancache.boost.cba.MabActivity;
import com.galvivo.clean.cleancache.boost.cba.PowerApplication;
import com.galvivo.clean.cleancache.boost.cba.SttActivity;
import com.galvivo.clean.cleancache.boost.cba.StringDecoder;
import com.galvivo.clean.cleancache.boost.jnk.SafeCleanJunkCleanActivity;
import com.galvivo.clean.cleancache.boost.waremanager.ApMarActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class NotificationController {
	private CleaortService service;
	private PowerApplication application;
	private boolean turboFlag = false;
	private boolean autoFlag = false;
	/**
	 * Stays 3.9 until the first progress broadcast replaces it.
	 */
	private double speedValue = 3.9;
	private long startTime = 0L;
	private int cleanProgress;
	private int cleanPercent;
	private int refreshIntervalMinutes = 15;

	/**
	 * Action of the close button's broadcast; the constructor also adds it to the receiver's
	 * filter so the click comes back to CleanReceiver.
	 */
	private final static String packageAction = StringDecoder.decode("") + PowerApplication.appContext.getPackageName();

	private final BroadcastReceiver receiver = new CleanReceiver();

	/**
	 * Cleared by destroy; CleanReceiver checks it before cancelling and logging on close.
	 */
	private static NotificationController instance = null;

	/**
	 * Created with the no-argument Handler constructor, so it posts to the looper of the thread
	 * that constructs the controller.
	 */
	private Handler refreshHandler = new RefreshHandler();

	/**
	 * After the first call the existing instance is returned and the service argument is ignored,
	 * until destroy sets it back to null.
	 */
	public static NotificationController getInstance(CleaortService service) {
		if (instance == null) {
			instance = new NotificationController(service);
		}
		return instance;
	}

	/**
	 * 取消通知
	 */
	public void cancelNotification() {
		NotificationManager notificationManager = (NotificationManager) service.getSystemService(StringDecoder.decode(""));
		notificationManager.cancel(10002);
	}

	/**
	 * Every click target wraps an Intent to the same SttActivity that differs only in extras; the
	 * distinct request codes 1, 2, 3, 5 and 6 keep Android from treating them as one PendingIntent
	 * and overwriting the extras through FLAG_UPDATE_CURRENT.
	 */
	@SuppressWarnings("deprecation")
	private void showNotification() {
		NotificationCompat.Builder builder = new NotificationCompat.Builder(service);
		builder.setOngoing(true);
		builder.setPriority(Notification.PRIORITY_MAX);
		builder.setWhen(startTime);
		RemoteViews remoteViews = new RemoteViews(service.getPackageName(), R.layout.notification_bar);
		remoteViews.setImageViewResource(R.id.imageView, R.drawable.logo);
		remoteViews.setTextViewText(R.id.optimize_text, service.getResources().getString(R.string.main_text_rubbish_clean_button));
		Intent launchIntent = new Intent(service, SttActivity.class);
		launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		launchIntent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
		launchIntent.putExtra(StringDecoder.decode(""), MabActivity.class.getSimpleName());
		remoteViews.setOnClickPendingIntent(R.id.liner_main, PendingIntent.getActivity(service, 1, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT));


		launchIntent = new Intent(service, SttActivity.class);
		launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		launchIntent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
		launchIntent.putExtra(StringDecoder.decode(""), ClnSepstActivity.class.getSimpleName());
		remoteViews.setOnClickPendingIntent(R.id.liner_memory_speed, PendingIntent.getActivity(service, 2, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT));

		launchIntent = new Intent(service, SttActivity.class);
		launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		launchIntent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
		launchIntent.putExtra(StringDecoder.decode(""), ApMarActivity.class.getSimpleName());
		remoteViews.setOnClickPendingIntent(R.id.liner_app_manage, PendingIntent.getActivity(service, 3, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT));

		launchIntent = new Intent(service, SttActivity.class);
		launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		launchIntent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
		launchIntent.putExtra(StringDecoder.decode(""), SafeCleanJunkCleanActivity.class.getSimpleName());
		remoteViews.setOnClickPendingIntent(R.id.liner_rubbish_clean, PendingIntent.getActivity(service, 5, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT));

		Intent intent = new Intent(packageAction);
		remoteViews.setOnClickPendingIntent(R.id.fl_close, PendingIntent.getBroadcast(service, 6, intent, PendingIntent.FLAG_UPDATE_CURRENT));

		builder.setContent(remoteViews);
		builder.setSmallIcon(R.drawable.logo);
		Notification notification = builder.build();
		// Ongoing, plus setOngoing above, keeps the notification from being swiped away; only the
		// close button or cancelNotification removes it.
		notification.flags = Notification.FLAG_ONGOING_EVENT;
		NotificationManager manager = (NotificationManager) service.getSystemService(StringDecoder.decode(""));
		manager.notify(10002, notification);
	}

	/**
	 * Showing needs an API level above 10, and the draw itself is deferred through the handler
	 * rather than done here.
	 */
	public void updateNotification(boolean show) {
		if (!show) {
			cancelNotification();
		} else {
			if (!(Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1)) {
				return;
			}
			refreshHandler.sendEmptyMessageDelayed(1, 500L);
		}
	}

	public void refreshNotification() {
		// A second gate: drawing needs an API level above 14, and any exception from building or
		// posting is printed and dropped.
		if (!(Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH)) {
			return;
		}
		try {
			showNotification();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void destroy() {
		// Cleared first so a close broadcast arriving during teardown skips the instance branch.
		instance = null;
		refreshHandler.removeCallbacksAndMessages(null);
		cancelNotification();
		// The constructor registers only on Honeycomb and later, so unregistering can throw; the
		// exception is ignored.
		try {
			service.unregisterReceiver(receiver);
		} catch (Exception ignored) {
		}
	}

	private NotificationController(CleaortService service) {
		this.service = service;
		this.application = (PowerApplication) service.getApplication();
		IntentFilter filter = new IntentFilter();
		filter.addAction(StringDecoder.decode(""));
		filter.addAction(StringDecoder.decode(""));
		filter.addAction(StringDecoder.decode(""));
		filter.addAction(StringDecoder.decode(""));
		filter.addAction(packageAction);
		// Below Honeycomb nothing is registered and no first refresh is queued.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			service.registerReceiver(receiver, filter);
			if (AdSwitchUtil.isFourthAdEnabled(service)) {
				refreshHandler.sendEmptyMessageDelayed(1, 500L);
			}
		}
	}

	 class RefreshHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
                // The switch is read again at delivery, so a message queued while it was on draws
                // nothing if it has since been turned off.
                if (AdSwitchUtil.isFourthAdEnabled(PowerApplication.appContext)) {
                    refreshNotification();
                }
				break;

			}
		}
	}

	class CleanReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			String action = intent.getAction();
			if (TextUtils.equals(action, packageAction)) {
				if (instance != null) {
					instance.cancelNotification();
					LocationInfoBean locationBean = new LocationInfoBean(PowerApplication.appContext);
					HashMap<String, String> params = new HashMap<String, String>();
					params.put(StringDecoder.decode(""), locationBean.getCountry());
					MobclickAgent.onEvent(PowerApplication.appContext, StringKeys.notificationCloseEvent, params);
				}
				// Runs even when instance is null, so the setting is disabled whether or not a
				// controller is still alive.
				AdSettings.setNotificationEnabled(context, false);
				return;
			}
			if (action.equals(StringDecoder.decode(""))) {
				cleanProgress = intent.getIntExtra(StringDecoder.decode(""), 0);
				// The raw extra is published before scaling; only the local field is reduced.
				PowerApplication.serviceCount = cleanProgress;
				if (cleanProgress > 0) {
					// scale down to at most 100
					while (cleanProgress > 100) {
						cleanProgress /= 10;
					}
				}
				int percentBase = intent.getIntExtra(StringDecoder.decode(""), 0);
				// Skipped when the base extra is zero, so the previous percent is kept;
				// multiplying before dividing keeps integer precision, e.g. 30 * 100 / 120 = 25.
				if (percentBase != 0) {
					cleanPercent = intent.getIntExtra(StringDecoder.decode(""), 100) * 100 / percentBase;
				}
				int speedReading = intent.getIntExtra(StringDecoder.decode(""), 0);
				// Picks a divisor by magnitude: 5 gives 5.0, 250 gives 2.5, 1500 gives 1.5.
				speedValue = speedReading < 1000 ? (speedReading < 10 ? (speedReading / 1.0) : (speedReading / 100.0)) : speedReading / 1000.0;
				// Only values 2 and 5 set the flag; the default extra of 1 clears it.
				switch (intent.getIntExtra(StringDecoder.decode(""), 1)) {
					case 5:
					case 2:
						turboFlag = true;
						break;
					case 3:
					case 4:
					default:
						turboFlag = false;
						break;
				}
				// When the flag is off this second switch is skipped, so autoFlag keeps whatever
				// it held before.
				if (turboFlag) {
					switch (intent.getIntExtra(StringDecoder.decode(""), 1)) {
						case 1:
							autoFlag = true;
							break;
						case 2:
						case 4:
						default:
							autoFlag = false;
							break;
					}
				}
				refreshHandler.sendEmptyMessageDelayed(1, 500L);
			} else if (action.equals(StringDecoder.decode(""))) {
				// Falls to 0 when the extra is missing; the other branch below resets it to 15.
				refreshIntervalMinutes = intent.getIntExtra(StringDecoder.decode(""), 0);
				refreshHandler.sendEmptyMessageDelayed(1, 500L);
			} else if (action.equals(StringDecoder.decode(""))) {
				refreshIntervalMinutes = 15;
				refreshHandler.sendEmptyMessageDelayed(1, 500L);
			}
		}
	}
}
