/*
 * Singleton that listens on the default EventBus to start and stop junk scans and to delete the
 * paths a user chose. JunkScanStart builds and starts a JunkScanner once the service is ready,
 * JunkScanStop cancels it, and ScanResultShown drops the reference. JunkSlot and JunkGroupHolder
 * events pick a path set from the junk item by category and state and pass each path to
 * deletePath, which hands removal to deleteTree and deleteFile. These three share deletedCount so
 * that JunkTitle progress posts go out only once every notifyInterval deletions.
 */
package com.galvivo.clean.cleancache.boost.jnk.cleaner;

import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.galvivo.clean.cleancache.boost.cba.PowerApplication;
import com.galvivo.clean.cleancache.boost.cba.StringDecoder;
import com.galvivo.clean.cleancache.boost.common.CleocalService;
import com.galvivo.clean.cleancache.boost.common.holder.ScanCancelledEvent;
import com.galvivo.clean.cleancache.boost.common.holder.ScanStepHolder;
import com.galvivo.clean.cleancache.boost.common.holder.ScanStateHolder;
import com.galvivo.clean.cleancache.boost.common.holder.ProcessListHolder;
import com.galvivo.clean.cleancache.boost.common.util.CacheStorageUtils;
import com.galvivo.clean.cleancache.boost.common.util.ConfigStore;
import com.galvivo.clean.cleancache.boost.common.util.LogUtil;
import com.galvivo.clean.cleancache.boost.common.util.ProcessManager;
import com.galvivo.clean.cleancache.boost.common.util.ShellUtil;
import com.galvivo.clean.cleancache.boost.jnk.bean.JunkItemNode;
import com.galvivo.clean.cleancache.boost.jnk.model.BaseJunk;
import com.galvivo.clean.cleancache.boost.jnk.model.JunkChildren;
import com.galvivo.clean.cleancache.boost.jnk.model.JunkCleanerPing;
import com.galvivo.clean.cleancache.boost.jnk.model.JunkGroupHolder;
import com.galvivo.clean.cleancache.boost.jnk.model.JunkScanStart;
import com.galvivo.clean.cleancache.boost.jnk.model.ScanJunkItem;
import com.galvivo.clean.cleancache.boost.jnk.model.JunkScanStop;
import com.galvivo.clean.cleancache.boost.jnk.model.JunkPage;
import com.galvivo.clean.cleancache.boost.jnk.model.JunkSlot;
import com.galvivo.clean.cleancache.boost.jnk.model.JunkCleanerReady;
import com.galvivo.clean.cleancache.boost.jnk.model.JunkStatus;
import com.galvivo.clean.cleancache.boost.jnk.model.JunkTask;
import com.galvivo.clean.cleancache.boost.jnk.model.JunkTitle;
import com.galvivo.clean.cleancache.boost.jnk.model.PageJunk;
import com.galvivo.clean.cleancache.boost.jnk.model.ScanResultShown;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public final class JunkCleaner {
	private static final String TAG = JunkCleaner.class.getSimpleName();
	private CleocalService service = null;
	private static JunkCleaner instance = null;
	/**
	 * Reread from preferences at the start of each JunkSlot and JunkGroupHolder event; when true,
	 * deleteFile records large cache paths and deletePath skips its logging branch.
	 */
	boolean recordLargeFiles = false;
	/**
	 * Set by JunkScanStop and polled in startScan's wait loop, so a stop that arrives before the
	 * service is ready ends the wait.
	 */
	private boolean cancelled = false;
	/**
	 * Counts deleted files and directories; reset by each JunkSlot event but not by
	 * JunkGroupHolder.
	 */
	private int deletedCount = 0;
	/**
	 * With progress on, a path is posted at the 10th, 20th, 30th deletion and so on.
	 */
	private int notifyInterval = 10;
	ProcessManager processManager = null;
	JunkScanner scanner = null;
	/**
	 * Static switch that, together with recordLargeFiles being false, enables the logging and
	 * early-progress branch of deletePath.
	 */
	public static boolean deepClean = false;
	JunkItemNode rootNode = new JunkItemNode();
	/**
	 * Storage directories read once from ProcessManager at construction and handed to every
	 * JunkScanner.
	 */
	List storageDirs;

	private JunkCleaner(CleocalService cleocalService) {
		this.service = cleocalService;
		this.processManager = new ProcessManager(this.service);
		this.storageDirs = this.processManager.getStorageDirs();
		// EventBus rejects a second registration of the same subscriber, so registration is
		// guarded.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		PowerApplication powerApplication = (PowerApplication) this.service.getApplication();
		// The stored string is parsed as epoch milliseconds; 259200000 ms is 3 × 24 × 3600 × 1000.
		// A missing key also posts JunkStatus, and a non-numeric value makes parseLong throw.
		if (powerApplication.getPrefs().contains(StringDecoder.decode(""))) {
			// older than three days
			if (System.currentTimeMillis()
					- Long.parseLong(powerApplication.getPrefs().getString(StringDecoder.decode(""),
							StringDecoder.decode("")))
					> 259200000L) {
				EventBus.getDefault().post(new JunkStatus());
			}
		} else {
			EventBus.getDefault().post(new JunkStatus());
		}
	}

	/**
	 * Lazy and unsynchronized: the first caller's service is kept and later arguments are ignored.
	 */
	public static JunkCleaner getInstance(CleocalService cleocalService) {
		if (instance == null) {
			instance = new JunkCleaner(cleocalService);
		}
		return instance;
	}

	/**
	 * Synchronized so that two start events can't both build a scanner; while a scanner exists
	 * this does nothing until JunkScanStop or ScanResultShown clears it.
	 */
	private synchronized void startScan() {
		this.cancelled = false;
		if (this.scanner == null) {
			HashSet processSet;
			PowerApplication powerApplication = (PowerApplication) this.service.getApplicationContext();
			if (powerApplication == null) {
				processSet = new HashSet();
			} else {
				processSet = powerApplication.getProcessSet();
			}
			// Polls every 20 ms until the service reports ready and its monitor active; if a stop
			// arrives meanwhile, it returns without creating a scanner.
			while (!this.service.isReady() || !this.service.isMonitorActive()) {
				if (this.cancelled) {
					return;
				}
				SystemClock.sleep(20);
			}
			// The scanner is built and its threads started while holding the ConfigStore load
			// lock, so this never overlaps other code synchronized on that lock.
			synchronized (ConfigStore.getInstance().getLoadLock()) {
				this.scanner = new JunkScanner(this.service, this.storageDirs,
						this.service.getProcessInfo().getMappedEntries(), processSet,
						this.service.getPackageNames(), this.service.getAppLabels(),
						this.service.getProcessInfo().getTypeOneItems(),
						this.service.getProcessInfo().getPackageEntries());
				this.scanner.startThreads();
			}
		}
	}

	/**
	 * The guarded block only logs the path and may post progress, counting the path toward
	 * deletedCount before deleteFile counts it again. The removal itself happens in deleteTree and
	 * only when the path still exists.
	 */
	private void deletePath(File file, boolean reportProgress) {
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && !this.recordLargeFiles && deepClean) {
				String absolutePath = file.getAbsolutePath();
				if (!(TextUtils.isEmpty(absolutePath) || absolutePath.trim().equals(StringDecoder.decode("")))) {
					if (new File(absolutePath).exists()) {
						absolutePath.replace(" ", "");
						LogUtil.log(StringDecoder.decode("") + absolutePath);
						this.deletedCount++;
						// Here the first deletion also posts, so counts 1, 10, 20 post and 2 to 9
						// do not.
						if (reportProgress && (this.deletedCount % this.notifyInterval == 0 || this.deletedCount <= 1)) {
							SystemClock.sleep(20);
							postCurrentPath(absolutePath);
						}
					}
				}
			}
		} catch (Throwable th) {
			th.printStackTrace();
		}
		if (file.exists()) {
			deleteTree(file, reportProgress);
		}
	}

	private synchronized void postCurrentPath(String path) {
		JunkTitle junkTitle = new JunkTitle();
		junkTitle.setTitle(path);
		EventBus.getDefault().post(junkTitle);
	}

	/**
	 * Walks the tree breadth first with pendingDirs as a queue, deleting files as they are found
	 * and collecting directories in visit order. If listFiles returns null, because the path is a
	 * plain file or can't be listed, it falls back to deleteFile. An OutOfMemoryError while
	 * listing one directory skips its children, and one outside that inner block ends the walk.
	 */
	private void deleteTree(File file, boolean reportProgress) {
		LinkedList pendingDirs = new LinkedList();
		File[] listFiles;
		int i;
		try {
			int j;
			File current;
			listFiles = file.listFiles();
			if (listFiles != null) {
				for (i = 0; i < listFiles.length; i++) {
					if (listFiles[i].isDirectory()) {
						pendingDirs.add(listFiles[i]);
					} else {
						deleteFile(listFiles[i], reportProgress);
					}
				}
				List directories = new LinkedList();
				while (!pendingDirs.isEmpty()) {
					current = (File) pendingDirs.removeFirst();
					if (current.isDirectory()) {
						directories.add(current);
						try {
							File[] children = current.listFiles();
							if (children != null) {
								for (j = 0; j < children.length; j++) {
									if (children[j].isDirectory()) {
										pendingDirs.add(children[j]);
									} else {
										deleteFile(children[j], reportProgress);
									}
								}
							}
						} catch (OutOfMemoryError e) {
						}
					} else {
						deleteFile(current, reportProgress);
					}
				}
				// directories are removed deepest first
				i = directories.size();
				// Every directory is queued after its parent, so walking the list backward removes
				// children first: for a, a/b, a/b/c the order is c, b, a.
				while (i > 0) {
					this.deletedCount++;
					((File) directories.get(i - 1)).delete();
					if (reportProgress && this.deletedCount % this.notifyInterval == 0) {
						SystemClock.sleep(20);
						postCurrentPath(((File) directories.get(i - 1)).getPath());
					}
					i--;
				}
				pendingDirs.clear();
				directories.clear();
				// The root goes last, once its contents are gone; File.delete just returns false
				// if anything remains.
				file.delete();
				return;
			}
			deleteFile(file, reportProgress);
		} catch (OutOfMemoryError e2) {
		}
	}

	/**
	 * deletedCount grows before the delete is attempted, so failed deletes still advance the
	 * count, but progress is posted only for successful ones. With recordLargeFiles on, a file
	 * over 512000 bytes whose path passes both checks is recorded through CacheStorageUtils before
	 * it is removed.
	 */
	private void deleteFile(File file, boolean reportProgress) {
		this.deletedCount++;
		if (this.recordLargeFiles && file.length() > 512000 && !file.getPath().contains(StringDecoder.decode(""))) {
			if (CacheStorageUtils.isCachePath(file.getPath())) {
				CacheStorageUtils.writeCachePath(this.service, file.getPath());
			}
		}
		if (!file.delete()) {
			return;
		}
		if (!reportProgress || this.deletedCount % this.notifyInterval != 0) {
			return;
		}
		SystemClock.sleep(20);
		postCurrentPath(file.getPath());
	}

	@Subscribe
	public final void onEventAsync(JunkCleanerPing ping) {
		EventBus.getDefault().post(new JunkCleanerReady());
	}

	@Subscribe
	public final void onEventAsync(JunkScanStop stop) {
		// When no scanner exists, the step, cancellation and state events are posted directly in
		// this fixed order.
		this.cancelled = true;
		if (this.scanner != null) {
			this.scanner.cancelScan();
		} else {
			EventBus.getDefault().post(new ScanStepHolder(5));
			EventBus.getDefault().post(new ScanStepHolder(3));
			EventBus.getDefault().post(new ScanStepHolder(4));
			EventBus.getDefault().post(new ScanStepHolder(2));
			EventBus.getDefault().post(new ScanCancelledEvent());
			EventBus.getDefault().post(new ScanStateHolder(2));
		}
		// Clearing the reference lets the next JunkScanStart build a fresh scanner.
		this.scanner = null;
	}

	@Subscribe
	public final void onEventAsync(JunkSlot junkSlot) {
		this.recordLargeFiles = ((PowerApplication) this.service.getApplication()).getPrefs().getBoolean(StringDecoder.decode(""), false);
		int index = junkSlot.getIndex();
		this.deletedCount = 0;
		BaseJunk junk = junkSlot.getJunk();
		if (((ScanJunkItem) junk.getData()).category == 4) {
			// Category 4 deletes nothing here; it only posts the item's count in a
			// ProcessListHolder.
			EventBus.getDefault().post(new ProcessListHolder(((ScanJunkItem) junk.getData()).count, 0));
		} else if (((ScanJunkItem) junk.getData()).state == 1 && Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
			ShellUtil.execute(this.service);
			if (index == 1) {
				postCurrentPath(((ScanJunkItem) junk.getData()).filePath);
			}
		} else if (junk instanceof PageJunk) {
			// Group pages delete each sub-item without progress, while other pages treat
			// packageName as a path.
			for (JunkPage junkPage : (List<JunkPage>) ((PageJunk) junk).getItems()) {
				if (junkPage != null) {
					if (junkPage.isGroup) {
						for (String path : (List<String>) junkPage.subItems) {
							deletePath(new File(path), false);
						}
					} else if (junkPage.packageName != null) {
						if (index == 1) {
							deletePath(new File(junkPage.packageName), true);
						} else {
							deletePath(new File(junkPage.packageName), false);
						}
					}
				}
			}
		} else if (((ScanJunkItem) junk.getData()).category == 5) {
			for (String path : (List<String>) ((JunkChildren) junk).getItems()) {
				// Empty strings are skipped, since new File("") would point at no real entry.
				if (!"".equals(path)) {
					if (index == 1) {
						postCurrentPath(path);
						deletePath(new File(path), true);
					} else {
						deletePath(new File(path), false);
					}
				}
			}
		} else if (((ScanJunkItem) junk.getData()).state == 2 && ((ScanJunkItem) junk.getData()).tags != null) {
			// States 2, 4, 41, 5, 7 and 6 each read their paths from a different set on the item:
			// tags, paths, paths, keys, labels and ids.
			for (String path : (Set<String>) ((ScanJunkItem) junk.getData()).tags) {
				if (index == 1) {
					postCurrentPath(path);
					deletePath(new File(path), true);
				} else {
					deletePath(new File(path), false);
				}
			}
		} else if (((ScanJunkItem) junk.getData()).state == 4 && ((ScanJunkItem) junk.getData()).paths != null) {
			for (String path : (Set<String>) ((ScanJunkItem) junk.getData()).paths) {
				if (index == 1) {
					postCurrentPath(path);
					deletePath(new File(path), true);
				} else {
					deletePath(new File(path), false);
				}
			}
		} else if (((ScanJunkItem) junk.getData()).state == 41 && ((ScanJunkItem) junk.getData()).paths != null) {
			for (String path : (Set<String>) ((ScanJunkItem) junk.getData()).paths) {
				if (index == 1) {
					postCurrentPath(path);
					deletePath(new File(path), true);
				} else {
					deletePath(new File(path), false);
				}
			}
		} else if (((ScanJunkItem) junk.getData()).state == 5 && ((ScanJunkItem) junk.getData()).keys != null) {
			for (String path : (Set<String>) ((ScanJunkItem) junk.getData()).keys) {
				if (index == 1) {
					postCurrentPath(path);
					deletePath(new File(path), true);
				} else {
					deletePath(new File(path), false);
				}
			}
		} else if (((ScanJunkItem) junk.getData()).state == 7 && ((ScanJunkItem) junk.getData()).labels != null) {
			for (String path : (Set<String>) ((ScanJunkItem) junk.getData()).labels) {
				if (index == 1) {
					postCurrentPath(path);
					deletePath(new File(path), true);
				} else {
					deletePath(new File(path), false);
				}
			}
		} else if (((ScanJunkItem) junk.getData()).state == 6 && ((ScanJunkItem) junk.getData()).ids != null) {
			for (String path : (Set<String>) ((ScanJunkItem) junk.getData()).ids) {
				if (index == 1) {
					postCurrentPath(path);
					deletePath(new File(path), true);
				} else {
					deletePath(new File(path), false);
				}
			}
		} else if (!(junk == null || junk.getData() == null || ((ScanJunkItem) junk.getData()).title == null)) {
			if (index == 1) {
				postCurrentPath(((ScanJunkItem) junk.getData()).title);
			}
			deletePath(new File(((ScanJunkItem) junk.getData()).title), true);
		}
		// JunkTask is posted once, after all deletions, and only for index 1 outside category 4.
		if (index == 1 && ((ScanJunkItem) junk.getData()).category != 4) {
			EventBus.getDefault().post(new JunkTask());
		}
	}

	@Subscribe
	public final void onEventAsync(JunkGroupHolder junkGroupHolder) {
		PageJunk page = junkGroupHolder.getPage();
		this.recordLargeFiles = ((PowerApplication) this.service.getApplication()).getPrefs().getBoolean(StringDecoder.decode(""), false);
		for (JunkPage junkPage : (List<JunkPage>) page.getItems()) {
			if (junkPage != null) {
				if (junkPage.isGroup) {
					for (String path : (List<String>) junkPage.subItems) {
						deletePath(new File(path), false);
					}
				} else if (junkPage.packageName != null) {
					deletePath(new File(junkPage.packageName), false);
				}
			}
		}
	}

	@Subscribe
	public final void onEventAsync(ScanResultShown event) {
		// Dropping the finished scanner lets a later JunkScanStart start a new scan.
		this.scanner = null;
	}

	@Subscribe
	public final void onEventAsync(JunkScanStart start) {
		startScan();
	}
}
