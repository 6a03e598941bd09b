/*
 * Builds sets of package names for the rest of the app. Two sets are fixed and decoded from
 * constants through StringDecoder.decode. The third is read from the device's installed packages
 * and filtered against StringLists.getLongList(). Each method builds a new HashSet on every call
 * and none of them share state. Callers can therefore change a returned set without affecting
 * later calls. Equal decoded values collapse into one entry, so a fixed set can be smaller than
 * its number of add calls.
 */
package com.galvivo.clean.cleancache.boost.common.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.galvivo.clean.cleancache.boost.cba.StringDecoder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PackageSets {

	/**
	 * Returns a fixed set of encoded package names.
	 */
	public static Set<String> getSensitivePackages() {
		// Every call allocates the set and decodes each constant again, so the cost grows with the
		// number of add calls below. The set holds at most that many entries because a HashSet
		// drops duplicates.
		Set<String> sensitivePackageSet = new HashSet<String>();
		sensitivePackageSet.add(StringDecoder.decode(""));
		sensitivePackageSet.add(StringDecoder.decode(""));
		sensitivePackageSet.add(StringDecoder.decode(""));
		sensitivePackageSet.add(StringDecoder.decode(""));
		sensitivePackageSet.add(StringDecoder.decode(""));
		sensitivePackageSet.add(StringDecoder.decode(""));
		sensitivePackageSet.add(StringDecoder.decode(""));
		sensitivePackageSet.add(StringDecoder.decode(""));
		sensitivePackageSet.add(StringDecoder.decode(""));
		sensitivePackageSet.add(StringDecoder.decode(""));
		sensitivePackageSet.add(StringDecoder.decode(""));
		sensitivePackageSet.add(StringDecoder.decode(""));
		sensitivePackageSet.add(StringDecoder.decode(""));
		sensitivePackageSet.add(StringDecoder.decode(""));
		sensitivePackageSet.add(StringDecoder.decode(""));
		sensitivePackageSet.add(StringDecoder.decode(""));
		sensitivePackageSet.add(StringDecoder.decode(""));
		sensitivePackageSet.add(StringDecoder.decode(""));
		sensitivePackageSet.add(StringDecoder.decode(""));
		sensitivePackageSet.add(StringDecoder.decode(""));
		sensitivePackageSet.add(StringDecoder.decode(""));
		sensitivePackageSet.add(StringDecoder.decode(""));
		sensitivePackageSet.add(StringDecoder.decode(""));
		sensitivePackageSet.add(StringDecoder.decode(""));
		sensitivePackageSet.add(StringDecoder.decode(""));
		sensitivePackageSet.add(StringDecoder.decode(""));
		sensitivePackageSet.add(StringDecoder.decode(""));
		sensitivePackageSet.add(StringDecoder.decode(""));
		sensitivePackageSet.add(StringDecoder.decode(""));
		sensitivePackageSet.add(StringDecoder.decode(""));
		sensitivePackageSet.add(StringDecoder.decode(""));
		sensitivePackageSet.add(StringDecoder.decode(""));
		sensitivePackageSet.add(StringDecoder.decode(""));
		sensitivePackageSet.add(StringDecoder.decode(""));
		sensitivePackageSet.add(StringDecoder.decode(""));
		sensitivePackageSet.add(StringDecoder.decode(""));
		sensitivePackageSet.add(StringDecoder.decode(""));
		sensitivePackageSet.add(StringDecoder.decode(""));
		sensitivePackageSet.add(StringDecoder.decode(""));
		sensitivePackageSet.add(StringDecoder.decode(""));
		sensitivePackageSet.add(StringDecoder.decode(""));
		sensitivePackageSet.add(StringDecoder.decode(""));
		sensitivePackageSet.add(StringDecoder.decode(""));
		sensitivePackageSet.add(StringDecoder.decode(""));
		sensitivePackageSet.add(StringDecoder.decode(""));
		sensitivePackageSet.add(StringDecoder.decode(""));
		sensitivePackageSet.add(StringDecoder.decode(""));
		sensitivePackageSet.add(StringDecoder.decode(""));
		sensitivePackageSet.add(StringDecoder.decode(""));
		sensitivePackageSet.add(StringDecoder.decode(""));
		sensitivePackageSet.add(StringDecoder.decode(""));
		sensitivePackageSet.add(StringDecoder.decode(""));
		sensitivePackageSet.add(StringDecoder.decode(""));
		sensitivePackageSet.add(StringDecoder.decode(""));
		sensitivePackageSet.add(StringDecoder.decode(""));
		sensitivePackageSet.add(StringDecoder.decode(""));
		sensitivePackageSet.add(StringDecoder.decode(""));
		sensitivePackageSet.add(StringDecoder.decode(""));
		sensitivePackageSet.add(StringDecoder.decode(""));
		sensitivePackageSet.add(StringDecoder.decode(""));
		sensitivePackageSet.add(StringDecoder.decode(""));
		sensitivePackageSet.add(StringDecoder.decode(""));
		sensitivePackageSet.add(StringDecoder.decode(""));
		sensitivePackageSet.add(StringDecoder.decode(""));
		sensitivePackageSet.add(StringDecoder.decode(""));
		sensitivePackageSet.add(StringDecoder.decode(""));
		sensitivePackageSet.add(StringDecoder.decode(""));
		sensitivePackageSet.add(StringDecoder.decode(""));
		sensitivePackageSet.add(StringDecoder.decode(""));
		sensitivePackageSet.add(StringDecoder.decode(""));
		sensitivePackageSet.add(StringDecoder.decode(""));
		sensitivePackageSet.add(StringDecoder.decode(""));
		sensitivePackageSet.add(StringDecoder.decode(""));
		sensitivePackageSet.add(StringDecoder.decode(""));
		sensitivePackageSet.add(StringDecoder.decode(""));
		sensitivePackageSet.add(StringDecoder.decode(""));
		sensitivePackageSet.add(StringDecoder.decode(""));
		sensitivePackageSet.add(StringDecoder.decode(""));
		sensitivePackageSet.add(StringDecoder.decode(""));
		sensitivePackageSet.add(StringDecoder.decode(""));
		sensitivePackageSet.add(StringDecoder.decode(""));
		sensitivePackageSet.add(StringDecoder.decode(""));
		sensitivePackageSet.add(StringDecoder.decode(""));
		sensitivePackageSet.add(StringDecoder.decode(""));
		sensitivePackageSet.add(StringDecoder.decode(""));
		sensitivePackageSet.add(StringDecoder.decode(""));
		sensitivePackageSet.add(StringDecoder.decode(""));
		sensitivePackageSet.add(StringDecoder.decode(""));
		sensitivePackageSet.add(StringDecoder.decode(""));
		sensitivePackageSet.add(StringDecoder.decode(""));
		sensitivePackageSet.add(StringDecoder.decode(""));
		sensitivePackageSet.add(StringDecoder.decode(""));
		sensitivePackageSet.add(StringDecoder.decode(""));
		sensitivePackageSet.add(StringDecoder.decode(""));
		sensitivePackageSet.add(StringDecoder.decode(""));
		sensitivePackageSet.add(StringDecoder.decode(""));
		sensitivePackageSet.add(StringDecoder.decode(""));
		sensitivePackageSet.add(StringDecoder.decode(""));
		sensitivePackageSet.add(StringDecoder.decode(""));
		sensitivePackageSet.add(StringDecoder.decode(""));
		sensitivePackageSet.add(StringDecoder.decode(""));
		sensitivePackageSet.add(StringDecoder.decode(""));

		// The returned set is mutable, is not shared with other callers and keeps no order.
		return sensitivePackageSet;
	}

	/**
	 * Returns installed system packages that are not in the long list.
	 */
	public static Set<String> getUserAppPackages(Context context) {
		// The set is created before the try, so the catch below still returns a set and never
		// null.
		Set<String> userAppPackageSet = new HashSet<String>();
		try {
			// Flags 0 requests only basic PackageInfo, which still carries the applicationInfo
			// whose flags and packageName are read below.
			final List<PackageInfo> packageInfoList = context.getPackageManager().getInstalledPackages(0);
			final int packageInfoListSize = packageInfoList.size();
			// The exclusion list is an ArrayList, so each contains check below scans it linearly.
			// It is not the set from getSensitivePackages.
			final ArrayList<String> sensitivePackageList = StringLists.getLongList();
			PackageInfo packageInfo;
			ApplicationInfo appInfo;
			for (int index = 0; index < packageInfoListSize; index++) {
				packageInfo = packageInfoList.get(index);
				appInfo = packageInfo.applicationInfo;
				// FLAG_SYSTEM is a single bit, so the masked value is either 0 or the flag itself.
				// A package is kept only when the bit is set and its name is absent from the list.
				// For example, a system package that is not listed is added, while a package
				// without the flag never is.
				if (((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0)
						&& !sensitivePackageList.contains(appInfo.packageName)) {
					// A repeated packageName is stored once because of set semantics.
					userAppPackageSet.add(appInfo.packageName);
				}
			}
		} catch (Exception e) {}
		return userAppPackageSet;
	}

	/**
	 * Returns a new mutable set of at most four decoded names on each call. Like the other fixed
	 * set, its contents depend only on what the decoder returns.
	 */
	public static Set<String> getExcludedPackages() {
		Set<String> exclusiveSet = new HashSet<String>();
		exclusiveSet.add(StringDecoder.decode(""));
		exclusiveSet.add(StringDecoder.decode(""));
		exclusiveSet.add(StringDecoder.decode(""));
		exclusiveSet.add(StringDecoder.decode(""));

		return exclusiveSet;
	}
	
}
