/*
 * Gives the package name as a tag prefix and turns a junk group's total size into display text.
 * The caller's current text is kept while the total is zero or below.
 */
package com.galvivo.clean.cleancache.boost.common.util;

import android.app.Activity;
import android.content.Context;
import android.text.format.Formatter;

import com.galvivo.clean.cleancache.boost.cba.PowerApplication;
import com.galvivo.clean.cleancache.boost.jnk.model.JunkStats;
import com.galvivo.clean.cleancache.boost.jnk.model.MergingJunkGroup;

public class AppContext {

	public static String getTagPrefix() {
		return PowerApplication.getAppContext().getPackageName();
	}

	// size text of a junk group; the current text stays while the group has found nothing
	public static String formatSize(MergingJunkGroup group, String current, Activity activity) {
		if (activity == null) {
			return current;
		}
		return formatGroupSize(group, current, activity);
	}

	public static String formatGroupSize(MergingJunkGroup group, String current, Context context) {
		// The group's data must be a JunkStats, or this cast throws ClassCastException.
		long size = ((JunkStats) group.getData()).totalSize;
		if (size <= 0) {
			return current;
		}
		// Formats with the Context's locale and units, for example as "1.5 MB".
		return Formatter.formatFileSize(context, size);
	}
}
