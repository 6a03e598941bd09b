/*
 * Device-level helpers that report memory figures, the country code, whether a network is active,
 * hex digests and a persisted device id. getMemoryUsedPercent combines the available memory
 * reported by ActivityManager with getTotalMemory, which reads one line of a file and scales
 * kilobytes to bytes. getDeviceId creates an id once through toHexDigest, keeps it in the
 * "device_id" preferences file and returns the stored value on later calls. The country and
 * network helpers first check a permission through AppUtils.hasPermission before they use system
 * services.
 */
package com.galvivo.clean.cleancache.boost.common.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.galvivo.clean.cleancache.boost.ads.modle.common.Logger;
import com.galvivo.clean.cleancache.boost.cba.PowerApplication;
import com.galvivo.clean.cleancache.boost.cba.StringDecoder;

import java.io.BufferedReader;
import java.io.FileReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.UUID;

public class DeviceUtils {
	private static final String TAG = DeviceUtils.class.getSimpleName();

	/**
	 * Levels below 10 become 100 minus the level, and higher levels become 110 minus the level.
	 * For example 5 gives 95, 9 gives 91, 10 gives 100 and 30 gives 80.
	 */
	public static int invertLevel(int level) {
		return level<10 ? 100-level : 100-level+10;
	}

	/**
	 * Get device's left memory in bytes
	 */
	public static long getAvailableMemory(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi);
		return mi.availMem;
	}

	/**
	 * Get device's total memory in bytes
	 */
	public static long getTotalMemory(Context context) {
		// Takes the second token of the file's first line as a count of kilobytes. For example
		// 3900000 gives 3993600000 bytes. Any failure, including a number too large for
		// Integer.valueOf, leaves 0.
		String path = StringDecoder.decode("");
		String line;
		long ret = 0;

		try (FileReader fr = new FileReader(path);
			 BufferedReader reader = new BufferedReader(fr, 8192)) {
			line = reader.readLine();

			ret = Integer.valueOf(line.split("")[1]);

			reader.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ret * 1024;
	}

	/**
	 * Get device's memory used percent
	 */
	public static int getMemoryUsedPercent(Context context) {
		long left = getAvailableMemory(context);
		long total = getTotalMemory(context);

		// For example a total of 4000 and an available amount of 1000 give (4000 - 1000) * 100 /
		// 4000 = 75. A total of 0 from a failed read returns 0 instead of dividing by zero.
		return total == 0 ? 0 : (int) ((total - left) * 100 / total);
	}

	public static String getCountryCode() {
		// Tries the SIM country first, but only when the permission is held. Next it falls back to
		// the default locale's country and upper-cases the result. If both are empty, a decoded
		// default is returned.
		String countryCode = StringDecoder.decode("");

		if (AppUtils.hasPermission(StringDecoder.decode(""))) {
			TelephonyManager telManager = (TelephonyManager) PowerApplication.appContext
					.getSystemService(Context.TELEPHONY_SERVICE);
			countryCode = telManager.getSimCountryIso();
		}

		if (StringUtils.isEmpty(countryCode)) {
			countryCode = Locale.getDefault().getCountry();
		}

		if (!StringUtils.isEmpty(countryCode)) {
			countryCode = countryCode.toUpperCase();
		} else {
			countryCode = StringDecoder.decode("");
		}

		return countryCode;
	}

    /**
     * Returns true as soon as any active network info exists. Unlike AppUtils.isNetworkAvailable,
     * it does not check isAvailable.
     */
    public static boolean isNetworkConnected() {
        if (!AppUtils.hasPermission(StringDecoder.decode(""))) {
            return false;
        } else {
            try {
                ConnectivityManager manager = (ConnectivityManager) PowerApplication.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (manager != null && manager.getActiveNetworkInfo() != null) {
                    return true;
                }

                return false;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    /**
     * Writes each digest byte as two lowercase hex digits; for example 0x0A becomes "0a" through
     * the zero padding. The text is turned into bytes with the platform default charset. Returns
     * null if the algorithm cannot be found.
     */
    public static String toHexDigest(String text) {
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("");
            byte[] bs = md.digest(text.getBytes());
            StringBuffer stringBuffer = new StringBuffer();
            for (byte b : bs) {
                int i = b & 0xFF;
                String hexString = Integer.toHexString(i);
                if (hexString.length() == 1) {
                    stringBuffer.append(0);
                }
                stringBuffer.append(hexString);
            }
            return stringBuffer.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The id is the digest of a random UUID joined to the current millisecond time. It is saved
     * with apply, which writes in the background, under a key that has the same name as the file.
     */
    public static String getDeviceId(Context context) {
        String sharedPreferenceName = "device_id";
        SharedPreferences sharedPreferences = context.getSharedPreferences(sharedPreferenceName, Context.MODE_PRIVATE);
        String deviceId = sharedPreferences.getString(sharedPreferenceName, "");
        if (TextUtils.isEmpty(deviceId)) {
            String uuid = UUID.randomUUID().toString();
            long time = System.currentTimeMillis();
            deviceId = DeviceUtils.toHexDigest(uuid + time);
            sharedPreferences = context.getSharedPreferences(sharedPreferenceName, Context.MODE_PRIVATE);
            sharedPreferences.edit().putString(sharedPreferenceName, deviceId).apply();
            Logger.logError("", deviceId);
        }
        Logger.logError("", deviceId);
        return deviceId;
    }
}
