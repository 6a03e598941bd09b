/*
 * Sorts RunningProcessBean objects by memoryLimit, largest first: 300 against 100 returns -1, so
 * 300 comes first, and equal values return 0. Any other element type fails the cast with
 * ClassCastException.
 */
package com.galvivo.clean.cleancache.boost.jnk.cleaner;

import com.galvivo.clean.cleancache.boost.common.bean.RunningProcessBean;

import java.util.Comparator;

final class ProcessSizeComparator implements Comparator {
	public final int compareBySize(RunningProcessBean first,
			RunningProcessBean second) {
		if (first.memoryLimit > second.memoryLimit) {
			return -1;
		}
		if (first.memoryLimit < second.memoryLimit) {
			return 1;
		}
		return 0;
	}

	@Override
	public int compare(Object first, Object second) {
		return compareBySize((RunningProcessBean) first,
				(RunningProcessBean) second);
	}
}
