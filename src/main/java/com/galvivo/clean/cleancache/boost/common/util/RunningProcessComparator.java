package com.galvivo.clean.cleancache.boost.common.util;

import com.galvivo.clean.cleancache.boost.common.bean.RunningProcessBean;

import java.util.Comparator;

public class RunningProcessComparator implements Comparator {

	public int compareByMemory(RunningProcessBean procV0, RunningProcessBean procV1) {
		if (procV0.getLastActiveTime() > procV1.getLastActiveTime()) {
			return -1;
		} else if (procV0.getLastActiveTime() < procV1.getLastActiveTime()) {
			return 1;
		}
		return 0;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		return this.compareByMemory((RunningProcessBean) lhs, (RunningProcessBean) rhs);
	}

}
