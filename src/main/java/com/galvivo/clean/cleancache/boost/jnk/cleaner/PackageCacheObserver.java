/*
 * Receives one package's cache sizes from the platform package-stats binder callback, records
 * packages with a non-zero cache as RunningProcessBean entries and adds the sizes to totals on the
 * owning JunkScanner. It writes the scanner's bytesCounted, totalCacheSize, totalBytes,
 * scannedCount and scanFinished fields directly, so each callback shares that state with the
 * scanner and with other observers.
 */
package com.galvivo.clean.cleancache.boost.jnk.cleaner;

import android.annotation.SuppressLint;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;
import android.os.Build;

import com.galvivo.clean.cleancache.boost.R;
import com.galvivo.clean.cleancache.boost.common.bean.RunningProcessBean;
import com.galvivo.clean.cleancache.boost.common.util.PackageUtil;

import java.util.List;

final class PackageCacheObserver extends IPackageStatsObserver.Stub {
	String packageName;
	long totalSize = 0;
	private List<RunningProcessBean> results;
	final JunkScanner owner;

	public PackageCacheObserver(JunkScanner junkScanner, String packageName,
			List<RunningProcessBean> results) {
		this.owner = junkScanner;
		this.packageName = packageName;
		this.results = results;
	}

	/**
	 * On API 14 and later, internal and external cache are summed: 2048 plus 1024 gives 3072,
	 * which is added to totalBytes. Earlier versions count only cacheSize. An entry is added and
	 * its path reported only while scanFinished is false, but totals grow either way. An exception
	 * sets scanFinished, which stops later callbacks from adding entries, and scannedCount rises
	 * on every callback, including failed ones.
	 */
	@Override
	@SuppressLint({ "NewApi" })
	public final void onGetStatsCompleted(PackageStats packageStats,
			boolean succeeded) {
		this.owner.bytesCounted = 0L;
		this.owner.totalCacheSize = packageStats.cacheSize;
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				this.owner.totalCacheSize += packageStats.externalCacheSize;
				if (this.owner.totalCacheSize > 0) {
					RunningProcessBean runningProcessBean = new RunningProcessBean();
					// As the fields stand, packageName receives the app label, label receives the
					// package name and memoryLimit receives the cache size.
					runningProcessBean.packageName = PackageUtil.getAppLabel(
							this.owner.context, this.packageName);
					runningProcessBean.label = this.packageName;
					runningProcessBean.memoryLimit = this.owner.totalCacheSize;
					if (!this.owner.scanFinished) {
						this.results.add(runningProcessBean);
						JunkScanner.reportScannedPath(this.owner,
								runningProcessBean.packageName);
					}
				}
				this.owner.totalBytes += this.owner.totalCacheSize;
			} else {
				if (packageStats.cacheSize > 0) {
					RunningProcessBean runningProcessBean = new RunningProcessBean();
					runningProcessBean.packageName = PackageUtil.getAppLabel(
							this.owner.context, this.packageName);
					runningProcessBean.label = this.packageName;
					runningProcessBean.memoryLimit = packageStats.cacheSize;
					if (!this.owner.scanFinished) {
						this.results.add(runningProcessBean);
						// Before API 14 the reported text is the system_cache string followed by
						// the app label.
						JunkScanner.reportScannedPath(this.owner,
								this.owner.context.getString(R.string.system_cache)
										+ runningProcessBean.packageName);
					}
				}
				this.owner.totalBytes += packageStats.cacheSize;
			}
		} catch (Exception e) {
			this.owner.scanFinished = true;
		}
		this.owner.scannedCount++;
	}
}
