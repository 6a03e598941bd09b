/*
 * Keeps a process-wide boost reading in static fields and in PowerApplication.activityCount, fed
 * from two sources. A background task started at construction applies the resolved cache size in
 * mode 0. A broadcast receiver applies levels in mode 1 and posts the result on EventBus. Both go
 * through CleocalService.boostManager rather than this object, so they act only once that field is
 * set. applyBoostMode is the one place that changes the static values and stamps the update and
 * adjust times.
 */
package com.galvivo.clean.cleancache.boost.jnk.cleaner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.galvivo.clean.cleancache.boost.cba.PowerApplication;
import com.galvivo.clean.cleancache.boost.cba.StringDecoder;
import com.galvivo.clean.cleancache.boost.common.CleocalService;
import com.galvivo.clean.cleancache.boost.common.holder.LevelHolder;
import com.galvivo.clean.cleancache.boost.common.util.CacheSizeResolver;

import org.greenrobot.eventbus.EventBus;

public final class BoostManager {
	/**
	 * Fifteen minutes in milliseconds (15 * 60 * 1000 = 900000); in mode 0 a reading older than
	 * this replaces lastBoost outright.
	 */
	private final int expireInterval = 15 * 60 * 1000;
	private static int lastBoost;
	private static int lastCompensation;
	private long lastUpdateTime;
	private long lastAdjustTime;
	private CleocalService service;
	private final BroadcastReceiver receiver;
	private static BoostManager instance = null;
	private boolean pending = false;

	/**
	 * The receiver is registered before the task starts, and the task runs on its own thread so
	 * the cache size lookup stays off the caller's thread.
	 */
	private BoostManager(CleocalService service) {
		this.receiver = new BoostReceiver();
		this.service = service;
		IntentFilter filter = new IntentFilter();
		filter.addAction(StringDecoder.decode(""));
		this.service.registerReceiver(this.receiver, filter);
		new Thread(new BoostTask()).start();
	}

	/**
	 * Every call passes amount 0, so lastBoost and lastCompensation change only while still 0,
	 * when they take the level.
	 */
	private final void applyBoost(int level, int mode) {
		applyBoostMode(level, mode, 0);
	}

	private final void applyBoostMode(int level, int mode, int amount) {
		// modes 0, 1 and 2 update the boost value, mode 3 only the compensation, others nothing
		boostUpdate:
		{
			switch (mode) {
				case 0:
					long now = System.currentTimeMillis();
					if (now - this.lastUpdateTime > this.expireInterval) {
						lastBoost = level;
						PowerApplication.activityCount = level;
					} else if (level > lastBoost) {
						// Math.random() * 10 % 3 + 1 lies in [1, 4), so the cast gives 1, 2 or 3;
						// lastBoost 80 gives 77 to 79.
						PowerApplication.activityCount = (lastBoost - (int) (Math.random() * 10.0D % 3.0D + 1.0D));
					} else {
						PowerApplication.activityCount = level;
					}
					break;
				case 1:
				case 2:
					break;
				case 3:
					break boostUpdate;
				default:
					return;
			}
			// The shared tail for modes 0 to 2 resets activityCount to lastBoost; with lastBoost
			// 0, level 60 and amount 0, lastBoost becomes 60.
			if (lastBoost != 0) {
				lastBoost -= amount;
			} else {
				lastBoost = level - amount;
			}
			PowerApplication.activityCount = lastBoost;
			this.lastUpdateTime = System.currentTimeMillis();
		}
		if (lastCompensation != 0) {
			lastCompensation -= amount;
		} else {
			lastCompensation = level - amount;
		}
		this.lastAdjustTime = System.currentTimeMillis();
	}

	/**
	 * Only the first call builds the manager; later services are ignored.
	 */
	public static BoostManager getInstance(CleocalService service) {
		if (instance != null) {
			return instance;
		} else {
			instance = new BoostManager(service);
			return instance;
		}
	}

	final class BoostReceiver extends BroadcastReceiver {
		BoostReceiver() {
		}

		@Override
		public final void onReceive(Context context, Intent intent) {
			if (StringDecoder.decode("")
				.equals(intent.getAction())) {
				int level = intent.getIntExtra(StringDecoder.decode(""), 0);
				if (level > 0) {
					// divide by ten until the value is at most 100
					for (; level > 100; level /= 10) {
					}
				}
				// A zero level, or one equal to PowerApplication.serviceCount, is neither applied
				// nor posted.
				if ((level != 0) && (PowerApplication.serviceCount != level) && (CleocalService.boostManager != null)) {
					CleocalService.boostManager.applyBoost(level, 1);
					LevelHolder event = new LevelHolder(level);
					// The event starts with the raw level, then takes activityCount as just set by
					// applyBoost.
					event.setLevel(PowerApplication.activityCount);
					EventBus.getDefault()
						.post(event);
				}
				switch (intent.getIntExtra(StringDecoder.decode(""), 1)) {
					case 1:
					case 2:
						BoostManager.this.pending = true;
						break;
					default:
						break;
				}
				BoostManager.this.pending = false;
			}
		}
	}

	final class BoostTask implements Runnable {
		BoostTask() {
		}

		@Override
		public final void run() {
			if (CleocalService.boostManager != null) {
				CleocalService.boostManager.applyBoost(CacheSizeResolver.resolveCacheSize(BoostManager.this.service.getApplicationContext()), 0);
			}
		}
	}
}
