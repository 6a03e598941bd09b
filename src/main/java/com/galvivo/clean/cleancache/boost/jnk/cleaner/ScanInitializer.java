/*
 * Singleton that loads a ConfigStore on a background thread as soon as it is created. The
 * constructor marks it not ready, sets the application out of the foreground and starts InitTask,
 * which calls initialize. Once loadConfig finishes, ready turns true and the application is set in
 * the foreground; if loadConfig throws, both stay false. getLoader returns the store even before
 * loading completes.
 */
package com.galvivo.clean.cleancache.boost.jnk.cleaner;

import com.galvivo.clean.cleancache.boost.cba.PowerApplication;
import com.galvivo.clean.cleancache.boost.common.CleocalService;
import com.galvivo.clean.cleancache.boost.common.util.ConfigStore;

public final class ScanInitializer {
	private static ScanInitializer instance = null;
	private CleocalService service = null;
	private ConfigStore configStore = null;
	/**
	 * Volatile so that callers of isReady on other threads see the value written by the init
	 * thread.
	 */
	private volatile boolean ready = true;
	private PowerApplication application = null;

	final class InitTask implements Runnable {
		final ScanInitializer initializer;

		InitTask(ScanInitializer scanInitializer) {
			this.initializer = scanInitializer;
		}

		@Override
		public final void run() {
			this.initializer.initialize();
		}
	}

	private ScanInitializer(CleocalService cleocalService) {
		this.service = cleocalService;
		this.application = (PowerApplication) cleocalService.getApplication();
		this.ready = false;
		this.application.setInForeground(false);
		this.configStore = new ConfigStore();
		new Thread(new InitTask(this)).start();
	}

	public static ScanInitializer getInstance(CleocalService cleocalService) {
		if (instance == null) {
			instance = new ScanInitializer(cleocalService);
		}
		return instance;
	}

	private void initialize() {
		try {
			this.ready = false;
			this.configStore.loadConfig(this.service);
			this.ready = true;
			this.application.setInForeground(true);
		} catch (Exception e) {
		}
	}

	public final ConfigStore getLoader() {
		return this.configStore;
	}

	public final boolean isReady() {
		return this.ready;
	}
}
