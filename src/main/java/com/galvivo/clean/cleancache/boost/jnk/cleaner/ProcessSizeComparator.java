package com.galvivo.clean.cleancache.boost.jnk.cleaner;

import com.galvivo.clean.cleancache.boost.common.bean.RunningProcessBean;

import java.util.Comparator;

final class ProcessSizeComparator implements Comparator {
	public final int compareBySize(RunningProcessBean runningProcessBean,
			RunningProcessBean runningProcessBean2) {
		if (runningProcessBean.memoryLimit > runningProcessBean2.memoryLimit) {
			return -1;
		}
		if (runningProcessBean.memoryLimit < runningProcessBean2.memoryLimit) {
			return 1;
		}
		return 0;
	}

	@Override
	public int compare(Object obj, Object obj2) {
		return compareBySize((RunningProcessBean) obj,
				(RunningProcessBean) obj2);
	}
}
