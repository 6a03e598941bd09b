/*
 * Static helpers for an Android app: lookups of its own package, version and meta-data through the
 * PackageManager of PowerApplication.appContext, connectivity and screen queries, time formatting,
 * a key/value map kept as one string in SharedPreferences, typed preference access, and
 * launcher-shortcut broadcasts. mapToString flattens a map into a single string and stringToMap
 * splits it back. getStoredValue, putStoredValueIfAbsent and removeStoredValue each read that
 * string, rebuild the map, change it and commit the re-encoded string. cachePackageLabels is the
 * only shown code that creates the string when it is missing, and it does this on a background
 * thread. Typed values go through getPreference and putPreference, which dispatch on the boxed
 * type of the value.
 */
package com.galvivo.clean.cleancache.boost.common.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.WindowManager;

import com.galvivo.clean.cleancache.boost.R;
import com.galvivo.clean.cleancache.boost.cba.PowerApplication;
import com.galvivo.clean.cleancache.boost.cba.StringDecoder;
import com.galvivo.clean.cleancache.boost.common.StringKeys;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * Utility functions related to application
 * 
 */
public class AppUtils {
	private static final String TAG = AppUtils.class.getSimpleName();
	public static int counter = 0;

	@SuppressWarnings("unchecked")
	public static String mapToString(Map map) {
		StringBuffer sb = new StringBuffer();
		Iterator iterator = map.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry entry = (Map.Entry) iterator.next();
			sb.append(entry.getKey().toString()).append(StringDecoder.decode(""))
					.append(entry.getValue() == null ? "" : entry.getValue().toString())
					.append(iterator.hasNext() ? StringDecoder.decode("") : "");
		}

		return sb.toString();
	}

	@SuppressWarnings("unchecked")
	public static Map stringToMap(String text) {
		Map map = new HashMap();
		StringTokenizer items;
		for (StringTokenizer entries = new StringTokenizer(text, StringDecoder.decode("")); entries
				.hasMoreTokens(); map.put(items.nextToken(), items.hasMoreTokens() ? items.nextToken() : null)) {
			items = new StringTokenizer(entries.nextToken(), StringDecoder.decode(""));
		}

		return map;
	}

	public static String getAppTag() {
		return AppContext.getTagPrefix() + getTagSuffix();
	}

	public static String getTagSuffix() {
		return StringDecoder.decode("");
	}

	/**
	 * Returns an empty string if the PackageManager throws NameNotFoundException for the app's own
	 * package.
	 */
	public static String getAppPackageName() {
		PackageManager pm = PowerApplication.appContext.getPackageManager();
		String name = "";
		try {
			PackageInfo packageInfo = pm.getPackageInfo(PowerApplication.appContext.getPackageName(), 0);
			name = packageInfo.packageName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return name;
	}

	/**
	 * Get the application version
	 */
	public static String getAppVersionName() {
		PackageManager pm = PowerApplication.appContext.getPackageManager();
		String versionName = "";
		try {
			PackageInfo packageInfo = pm.getPackageInfo(PowerApplication.appContext.getPackageName(), 0);
			versionName = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return versionName;
	}

	/**
	 * The integer versionCode is turned into decimal text, for example 12 becomes "12". An empty
	 * string means the lookup failed.
	 */
	public static String getAppVersionCode() {
		PackageManager pm = PowerApplication.appContext.getPackageManager();
		String versionCode = "";
		try {
			PackageInfo packageInfo = pm.getPackageInfo(PowerApplication.appContext.getPackageName(), 0);
			versionCode = "" + packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return versionCode;
	}

	/**
	 * Reads one entry from the application's manifest meta-data bundle. Only NameNotFoundException
	 * is caught, and in that case the result is an empty string.
	 */
	public static String getMetaDataString() {
		PackageManager pm = PowerApplication.appContext.getPackageManager();
		String value = "";
		try {
			ApplicationInfo appInfo = pm.getApplicationInfo(getAppPackageName(), PackageManager.GET_META_DATA);
			value = appInfo.metaData.getString(StringDecoder.decode(""));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return value;
	}

	/*
	 * Get the device width & height
	 */
	public static int[] getScreenSize(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService("");
		return new int[]{ wm.getDefaultDisplay().getWidth(), wm.getDefaultDisplay().getHeight() };
	}

	public static Uri getDefaultUri(Context context) {
		return Uri.parse("");
	}

	/**
	 * Prefixes the package name with a decoded scheme string. A null name gives a null Uri rather
	 * than a parse of the prefix alone.
	 */
	public static Uri toUri(String packageName) {
		if (null != packageName) {
			return Uri.parse(StringDecoder.decode("") + packageName);
		} else {
			return null;
		}
	}

	/**
	 * Test the network is connected
	 */
	public static boolean isNetworkAvailable(Context context) {
		boolean available = false;
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService("");
		NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
		if (networkInfo != null) {
			available = networkInfo.isAvailable();
		}
		return available;
	}

	/**
	 * Get the system's time now in the current timezone
	 */
	public static String getCurrentTimeString() {
		try {
			Date date = new Date(System.currentTimeMillis());
			SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decode(""), Locale.getDefault());
			return sdf.format(date);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Get the date field from a time
	 */
	public static int getDateField(long timestamp) {
		int dateField = 0;
		try {
			// 创建Date对象
			Date date = new Date(timestamp);

			SimpleDateFormat intSdf = new SimpleDateFormat(StringDecoder.decode(""), Locale.getDefault());
			String dateStr = intSdf.format(date);
			String[] dateStrs = dateStr.split(StringDecoder.decode(""));
			dateField = Integer.valueOf(dateStrs[1]);
		} catch (Exception e) {
		}

		return dateField;
	}

	/*
	 * Judges the package is a system app or not
	 */
	public static boolean isSystemApp(String packageName) {
		boolean isSystemApp = false;
		PackageManager pm = PowerApplication.appContext.getPackageManager();
		try {
			int flag = pm.getPackageInfo(packageName, PackageManager.GET_CONFIGURATIONS).applicationInfo.flags;
			if ((flag & ApplicationInfo.FLAG_SYSTEM) != 0) {
				isSystemApp = true;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return isSystemApp;
	}

	/*
	 * Cache package label for future use
	 */
	public static void cachePackageLabels(final Context context) {
		new Thread(new Runnable() {

			@SuppressWarnings("unchecked")
			@Override
			public void run() {
				SharedPreferences sp = context.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
				SharedPreferences.Editor ed = sp.edit();
				String mapStr = sp.getString(StringDecoder.decode(""), null);
				if (null == mapStr) {
					Map map = new HashMap();
					List<PackageInfo> packageList = context.getPackageManager().getInstalledPackages(0);
					for (int i = 0;i < packageList.size();i ++) {
						PackageInfo packageInfo = packageList.get(i);
						map.put(packageInfo.packageName, packageInfo.applicationInfo.loadLabel(context.getPackageManager()).toString());
					}
					mapStr = mapToString(map);
					ed.putString(StringDecoder.decode(""), mapStr);
					ed.commit();
				}
			}
		}).start();
		
	}

	@SuppressWarnings("unchecked")
	public static String getStoredValue(Context context, String key) {
		SharedPreferences sp = context.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = sp.edit();
		String mapStr = sp.getString(StringDecoder.decode(""), null);
		if (null != mapStr) {
			Map map = stringToMap(mapStr);
			if (map.containsKey(key)) {
				return (String) map.get(key);
			}
		}
		return null;
	}

	/*
	 * Add pair value to map, only if the key is not exist
	 */
	@SuppressWarnings("unchecked")
	public static void putStoredValueIfAbsent(Context context, String key, String value) {
		SharedPreferences sp = context.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = sp.edit();
		String mapStr = sp.getString(StringDecoder.decode(""), null);
		if (null != mapStr) {
			Map map = stringToMap(mapStr);
			if (!map.containsKey(key)) {
				map.put(key, value);
				mapStr = mapToString(map);
				ed.putString(StringDecoder.decode(""), mapStr);
				ed.commit();
			}
		}
	}

	/*
	 * Remove pair value from map
	 */
	@SuppressWarnings("unchecked")
	public static String removeStoredValue(Context context, String key) {
		String value = null;
		SharedPreferences sp = context.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = sp.edit();
		String mapStr = sp.getString(StringDecoder.decode(""), null);
		if (null != mapStr) {
			Map map = stringToMap(mapStr);
			if (map.containsKey(key)) {
				value = (String) map.get(key);
				map.remove(key);
				mapStr = mapToString(map);
				ed.putString(StringDecoder.decode(""), mapStr);
				ed.commit();
			}
		}

		return value;
	}

	/*
	 * Get unix time
	 */
	public static int getUnixTime() {
		// Gives whole seconds since the epoch. It goes through the decimal text of the value, so a
		// seconds count above Integer.MAX_VALUE would throw NumberFormatException.
		Date date = new Date();
		return Integer.valueOf(String.valueOf(date.getTime() / 1000));
	}

	public static void saveStringValue(Context context, String value) {
		AppUtils.putPreference(context, StringKeys.prefsName, StringDecoder.decode(""), value);
	}

	public static void setStartTime(Context context, long time) {
		AppUtils.putPreference(context, StringKeys.prefsName, StringDecoder.decode(""), Long.valueOf(time));
	}

	public static String getStoredString(Context context) {
		return (String) AppUtils.getPreference(context, StringKeys.prefsName, StringDecoder.decode(""), String.class,
				"");
	}

	public static long getStoredLong(Context context) {
		// The default 0 is boxed as an Integer, not a Long, so getPreference falls back to its own
		// 0L in the Long branch. The result is still 0 when the key is absent.
		return (Long) AppUtils.getPreference(context, StringKeys.prefsName, StringDecoder.decode(""), Long.class, 0);
	}

	public static void setLastTime(Context context, long time) {
		AppUtils.putPreference(context, StringKeys.prefsName, StringDecoder.decode(""), Long.valueOf(time));
	}

	/*
	 * Get name of current running process
	 */
	public static String getCurrentProcessName(Context context) {
		// Looks for the running-process entry whose pid matches this process. Returns null when no
		// entry matches.
		int pid = android.os.Process.myPid();
		ActivityManager activityManager = (ActivityManager) context.getSystemService("");
		Iterator<ActivityManager.RunningAppProcessInfo> iterator = activityManager.getRunningAppProcesses().iterator();
		while (iterator.hasNext()) {
			ActivityManager.RunningAppProcessInfo appProcess = iterator.next();
			try {
				if (appProcess.pid == pid) {
					return appProcess.processName;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return null;
	}

	/**
	 * Builds a broadcast that carries the app name, a false extra, the icon bitmap and a nested
	 * launch intent. The second setAction on launchIntent replaces the first, so only the later
	 * action is sent.
	 */
	private static void createShortcut(Context context) {
		Intent shortcutIntent = new Intent();
		shortcutIntent.setAction(StringDecoder.decode(""));

		shortcutIntent.putExtra("", context.getString(R.string.app_name));
		shortcutIntent.putExtra(StringDecoder.decode(""), false);
		Bitmap bmpIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.quickicon);
		shortcutIntent.putExtra("", bmpIcon);

		Intent launchIntent = new Intent();
		launchIntent.setAction(PowerApplication.getAppContext().getPackageName() + StringDecoder.decode(""));
		launchIntent.setAction(StringDecoder.decode(""));
		launchIntent.addCategory(StringDecoder.decode(""));
		shortcutIntent.putExtra("", launchIntent);

		context.sendBroadcast(shortcutIntent);
	}

	/**
	 * Same broadcast as createShortcut but with no icon or boolean extra. After sending it, it
	 * writes false to a preference.
	 */
	public static void sendShortcutBroadcast(Context context) {
		Intent shortcutIntent = new Intent(StringDecoder.decode(""));
		shortcutIntent.putExtra("", context.getString(R.string.app_name));
		Intent launchIntent = new Intent();
		launchIntent.setAction(PowerApplication.getAppContext().getPackageName() + StringDecoder.decode(""));
		launchIntent.setAction(StringDecoder.decode(""));
		launchIntent.addCategory(StringDecoder.decode(""));
		shortcutIntent.putExtra("", launchIntent);
		context.sendBroadcast(shortcutIntent);
		AppUtils.putPreference(context, StringKeys.prefsName, StringDecoder.decode(""), false);
	}

	/**
	 * The flag is set to true after the broadcast, so repeated calls send the shortcut only once
	 * for as long as that preference survives.
	 */
	public static void createShortcutOnce(Context context) {
		Boolean flag = (Boolean) AppUtils.getPreference(context, StringKeys.prefsName, StringDecoder.decode(""), Boolean.class, false);
		if (!flag) {
			AppUtils.createShortcut(context);
			AppUtils.putPreference(context, StringKeys.prefsName, StringDecoder.decode(""), true);
		}

	}

	/**
	 * A null defaultValue skips the lookup entirely and returns null. The default is only used
	 * when its boxed type matches the branch; otherwise false, 0 or null is used. A type that
	 * matches no branch also returns null.
	 */
	static public Object getPreference(Context context, String spName, String key, Class<?> type,
			Object defaultValue) {
		Object ret = null;
		if (null != defaultValue) {
			SharedPreferences sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
			// drop the "java.lang." prefix of the type name
			String typeName = type.getName().substring(10);
			if (typeName.equals(StringDecoder.decode(""))) {
				ret = sp.getBoolean(key, (defaultValue instanceof Boolean ? (Boolean) defaultValue : false));
			} else if (typeName.equals(StringDecoder.decode(""))) {
				ret = sp.getFloat(key, (defaultValue instanceof Float ? (Float) defaultValue : 0));
			} else if (typeName.equals(StringDecoder.decode(""))) {
				ret = sp.getInt(key, (defaultValue instanceof Integer ? (Integer) defaultValue : 0));
			} else if (typeName.equals(StringDecoder.decode(""))) {
				ret = sp.getLong(key, (defaultValue instanceof Long ? (Long) defaultValue : 0));
			} else if (typeName.equals(StringDecoder.decode(""))) {
				ret = sp.getString(key, (defaultValue instanceof String ? (String) defaultValue : null));
			}
		}
		return ret;
	}

	/**
	 * A value of any type other than Boolean, Float, Integer, Long or String writes nothing, but
	 * the empty edit is still committed synchronously.
	 */
	static public void putPreference(Context context, String spName, String key, Object value) {
		SharedPreferences sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = sp.edit();
		if (value instanceof Boolean) {
			ed.putBoolean(key, (Boolean) value);
		} else if (value instanceof Float) {
			ed.putFloat(key, (Float) value);
		} else if (value instanceof Integer) {
			ed.putInt(key, (Integer) value);
		} else if (value instanceof Long) {
			ed.putLong(key, (Long) value);
		} else if (value instanceof String) {
			ed.putString(key, (String) value);
		}

		ed.commit();
	}

	/**
	 * Checks the permission against this app's own package, not the calling process.
	 */
	public static boolean hasPermission(String permission) {
		int res = PowerApplication.appContext.getPackageManager().checkPermission(permission,
				PowerApplication.appContext.getPackageName());
		if (res != PackageManager.PERMISSION_GRANTED) {
			return false;
		} else {
			return true;
		}
	}
}
