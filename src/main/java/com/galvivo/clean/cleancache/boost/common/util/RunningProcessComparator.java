/*
 * Orders RunningProcessBean objects by last active time, most recent first, so that it can be
 * passed as a raw Comparator to sorting calls.
 */
package com.galvivo.clean.cleancache.boost.common.util;

import com.galvivo.clean.cleancache.boost.common.bean.RunningProcessBean;

import java.util.Comparator;

public class RunningProcessComparator implements Comparator {

	/**
	 * A larger getLastActiveTime sorts first: 200 compared with 100 gives -1, and equal times give
	 * 0.
	 */
	public int compareByMemory(RunningProcessBean first, RunningProcessBean second) {
		if (first.getLastActiveTime() > second.getLastActiveTime()) {
			return -1;
		} else if (first.getLastActiveTime() < second.getLastActiveTime()) {
			return 1;
		}
		return 0;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		// Both arguments are cast to RunningProcessBean, so any other type throws
		// ClassCastException.
		return this.compareByMemory((RunningProcessBean) lhs, (RunningProcessBean) rhs);
	}

}
