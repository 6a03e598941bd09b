/*
 * Scans external storage and app data for junk on four background threads and reports what it
 * finds. The junk includes app caches, leftover folders of absent packages, empty folders, log
 * files and temporary files, and each finding is a ScanJunkItem posted on the default EventBus.
 * The constructor copies the caller's rule maps and whitelist, and startThreads then launches the
 * threads. One thread queries per-package sizes through PackageManager by reflection and waits up
 * to 30 seconds; one sweeps loose files, rule-driven groups and fixed folders; one expands
 * per-package path rules; one handles saved app rules, a per-package folder tree and the whole
 * storage tree. Each thread ends by posting its own ScanStepHolder step (2, 3, 4 or 5) while the
 * scan is still current, and postJunkItem drops items once cancelScan sets the shared cancelled
 * flag or a newer scanner exists. The shared pendingFiles set is only replaced and filled while
 * holding the scanner's monitor.
 */
package com.galvivo.clean.cleancache.boost.jnk.cleaner;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.galvivo.clean.cleancache.boost.R;
import com.galvivo.clean.cleancache.boost.cba.PowerApplication;
import com.galvivo.clean.cleancache.boost.cba.StringDecoder;
import com.galvivo.clean.cleancache.boost.common.bean.RunningProcessBean;
import com.galvivo.clean.cleancache.boost.common.holder.ScanCancelledEvent;
import com.galvivo.clean.cleancache.boost.common.holder.ScanStepHolder;
import com.galvivo.clean.cleancache.boost.common.holder.ScanStateHolder;
import com.galvivo.clean.cleancache.boost.common.holder.JunkItemHolder;
import com.galvivo.clean.cleancache.boost.common.holder.LabelHolder;
import com.galvivo.clean.cleancache.boost.common.util.AppInfoRecord;
import com.galvivo.clean.cleancache.boost.common.util.ConfigStore;
import com.galvivo.clean.cleancache.boost.common.util.FileSizeReader;
import com.galvivo.clean.cleancache.boost.common.util.PackageUtil;
import com.galvivo.clean.cleancache.boost.common.util.ProcessDetailRecord;
import com.galvivo.clean.cleancache.boost.common.util.ProcessManager;
import com.galvivo.clean.cleancache.boost.common.util.ShellUtil;
import com.galvivo.clean.cleancache.boost.common.util.StringLists;
import com.galvivo.clean.cleancache.boost.jnk.SafeCleanJunkCleanActivity;
import com.galvivo.clean.cleancache.boost.jnk.bean.JunkConfig;
import com.galvivo.clean.cleancache.boost.jnk.bean.JunkPair;
import com.galvivo.clean.cleancache.boost.jnk.model.ScanJunkItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the state of one scan run. The four Runnable inner classes read and write its fields
 * directly from separate threads. The package-private fields scannedCount, totalBytes and
 * scanFinished stay reachable from other classes of this package, and the PackageCacheObserver
 * objects created in queryPackageSize are given the scanner itself.
 */
final class JunkScanner {

    private static final String className = JunkScanner.class.getSimpleName();
    /**
     * Incremented by each constructor call, and each scanner copies the new value into instanceId.
     * Junk items and step events are posted only while a scanner's instanceId still equals this
     * counter, so building a new scanner silences the older ones. Example: the first and second
     * scanners get ids 1 and 2; once the second exists, the first scanner's postJunkItem,
     * postSweepDone, postStorageScanDone and notifyScanComplete do nothing.
     */
    private static long instanceCounter = 0;
    Context context;
    /**
     * Set by TimeoutWaiter when it posts the running-process item, so that item and step 5 go out
     * at most once; startThreads clears it.
     */
    private boolean finished = false;
    private long instanceId;
    /**
     * The four threads are created in the constructor and started by startThreads. A Thread object
     * can be started only once, so each scanner supports a single run.
     */
    private Thread waitThread;
    private Thread sweepThread;
    private Thread queryThread;
    private Thread workerThread;
    /**
     * Storage root paths, kept by reference from the caller. Methods prepend each root to relative
     * rule paths, some with File.separator in between and some by plain concatenation, so each
     * relative path must fit the form its method uses.
     */
    private List<String> storageRoots;
    /**
     * Most checks treat the keys as package names, through containsKey or ShellUtil.matches, while
     * scanPackageCaches also searches the values. The map comes from the constructor argument when
     * that is non-empty, and from ProcessManager.getAppLabels otherwise.
     */
    private Map knownPackages;
    /**
     * True whenever no size query round is in progress. startScan clears it. An early return, a
     * reflection failure, the waiter's exit path or cancelScan sets it, and any of these ends
     * TimeoutWaiter's polling loop.
     */
    boolean scanFinished = true;
    /**
     * Start time of scanStorage; scanRecursive stops descending once 30000 ms have passed since
     * this moment.
     */
    private long scanStartTime;
    /**
     * Start time of startScan; TimeoutWaiter stops waiting once 30000 ms have passed since this
     * moment.
     */
    private long scanStartMillis = 0;
    long totalCacheSize = 0;
    long bytesCounted = 0;
    /**
     * totalBytes becomes the size of the running-process item, and scannedCount is compared with
     * knownPackages.size() by the waiter. Within this class both are only reset to zero, in
     * startScan.
     */
    long totalBytes = 0;
    int scannedCount = 0;
    /**
     * Rule records per package name. A record's owner is a storage-relative path, possibly with
     * pattern parts. An uptimeSec of zero marks a plain path, and an rssKb of 1 marks the
     * resulting item as deletable.
     */
    private Map<String, List<ProcessDetailRecord>> packageRules;
    /**
     * Raw map from a storage-relative rule path to a List of AppInfoRecord, read by
     * scanPackageCaches and matchesCacheRule.
     */
    private Map systemRules;
    /**
     * Absolute paths excluded from the scan. isWhitelisted tests exact membership, or uses the
     * entries as regex targets when rules are passed.
     */
    private Set<String> whitelist;
    /**
     * Created as a synchronized list by TimeoutWaiter before any size query, because every
     * PackageCacheObserver receives this same list. addRunningProcessItem sorts it and attaches it
     * to the posted item.
     */
    private List<RunningProcessBean> runningProcesses;
    /**
     * Maps a relative path to a JunkPair. expanded selects collectFilesRecursive over
     * collectAllFiles, selected sets the item level, and detail becomes its description.
     */
    private Map<String, JunkPair> gameCacheRules;
    /**
     * Directories taken from PowerApplication.getPendingSet in scanFiles and listed one level
     * deep.
     */
    private Set externalDirs;
    /**
     * Explicit file paths that scanFiles checks before any directory listing.
     */
    private Set scanDirs;
    /**
     * Path set of the group item currently being built. It is replaced with a fresh HashSet before
     * each group and handed to the posted item by reference, so a finished group's set is never
     * refilled. Every replacement happens inside a method or block synchronized on the scanner,
     * because the sweep and worker threads both build groups.
     */
    private Set pendingFiles;
    private boolean cancelled = false;
    /**
     * ProcessManager that supplies app labels and trimKnownPrefix. trimKnownPrefix strips a
     * storage root from a path before root-relative rule patterns are matched.
     */
    private ProcessManager fileHelper;
    /**
     * Sum of sizeOf over the custom-rule entries that exist; reset at each scanCustomRules call.
     */
    private long pendingSize = 0;
    /**
     * These three sets are filled by scanRecursive during scanStorage and each is posted as one
     * group item. ScanWorker allocates them before scanStorage runs, and scanStorage only clears
     * them.
     */
    private Set emptyDirs;
    private Set logPaths;
    private Set tempPaths;
    /**
     * Label for the DCIM thumbnails item, read once from resources.
     */
    private String thumbnailsFolder;
    private PackageManager packageManager;

    /**
     * Creates the four threads without starting them and takes a new instance id. The set and map
     * arguments are copied into new HashSet and HashMap objects, so later changes by the caller do
     * not alter this scan; the copies are shallow, so rule lists inside them stay shared. rootDirs
     * and gameCacheRules are kept as given. scanDirs, whitelistPaths, packageRules and systemRules
     * must be non-null, because the copy constructors throw on null; knownPackages may be null or
     * empty.
     */
    public JunkScanner(Context context, List rootDirs, Map gameCacheRules, Set scanDirs, Set whitelistPaths, Map knownPackages, Map packageRules, Map systemRules) {
        this.sweepThread = new Thread(new CacheSweeper());
        this.waitThread = new Thread(new TimeoutWaiter());
        this.queryThread = new Thread(new ScanQueryTask());
        this.workerThread = new Thread(new ScanWorker());
        instanceCounter += 1;
        this.instanceId = instanceCounter;
        this.context = context;
        this.fileHelper = new ProcessManager(this.context);
        this.thumbnailsFolder = this.context.getResources().getString(R.string.thumbnails_folder);
        // An empty map is treated like a missing one, so the app labels are then loaded from
        // ProcessManager instead.
        if (knownPackages == null || knownPackages.size() == 0) {
            this.knownPackages = this.fileHelper.getAppLabels();
        } else {
            this.knownPackages = new HashMap(knownPackages);
        }
        this.scanDirs = new HashSet(scanDirs);
        this.storageRoots = rootDirs;
        this.gameCacheRules = gameCacheRules;
        this.whitelist = new HashSet(whitelistPaths);
        this.packageRules = new HashMap(packageRules);
        this.systemRules = new HashMap(systemRules);
        this.packageManager = this.context.getPackageManager();
    }

    /**
     * Finds standalone files by suffix in three passes and posts each through addFileItem. The
     * passes cover the explicit scanDirs paths, then directories named by ConfigStore, by
     * PathListProvider and by one fixed name under every storage root, then the application's
     * pending set. A file is skipped when its parent directory is in the exact whitelist. The
     * column list from JunkWhitelistManager feeds ShellUtil.isProtectedDir, whose answer decides
     * whether a file is offered as deletable. Cancellation returns at the next file checked.
     */
    static void scanFiles(JunkScanner scanner) {
        // The application context is cast to PowerApplication. When it is null, externalDirs stays
        // unset and the third pass below is skipped.
        Context context = scanner.context.getApplicationContext();
        if (context != null) {
            scanner.externalDirs = ((PowerApplication) context).getPendingSet();
        }
        File entry = null;
        List whitelist = JunkWhitelistManager.getInstance(context).queryColumnList();
        for (String item : (Set<String>) scanner.scanDirs) {
            entry = new File(item);
            if (scanner.cancelled) {
                return;
            }
            // A path counts only when it ends with the decoded suffix. The parent's absolute path
            // is the key for both the whitelist check and the protection check, and this pass
            // passes false as the last isProtectedDir argument, unlike the true used in the other
            // two.
            if (entry.exists() && item.endsWith(StringDecoder.decode(""))) {
                if (!scanner.isWhitelisted(entry.getParentFile().getAbsolutePath(), null)) {
                    scanner.reportPath(entry.getPath());
                    scanner.addFileItem(entry, !ShellUtil.isProtectedDir(context, entry.getParentFile().getAbsolutePath(), whitelist, false));
                }
            }
        }
        // Names from both sources are merged in a HashSet, so a name given twice is scanned once,
        // in no fixed order.
        HashSet pathSet = new HashSet(ConfigStore.getInstance().getNames());
        pathSet.addAll(PathListProvider.getPaths());
        pathSet.add(StringDecoder.decode(""));
        for (String dirName : (Set<String>) pathSet) {
            for (String root : scanner.storageRoots) {
                // A name equal to the decoded constant is walked recursively through
                // scanDirectory; every other name is listed only one level deep.
                if (dirName.equals(StringDecoder.decode(""))) {
                    scanDirectory(new File(root + dirName), entry, scanner, whitelist, context);
                    continue;
                }
                entry = new File(root + dirName);
                // listFiles returns null for a missing or unreadable directory, so such names add
                // nothing.
                File[] files = entry.listFiles();
                if (files != null) {
                    for (File file : files) {
                        if (scanner.cancelled) {
                            return;
                        }
                        if (file != null) {
                            if (file.exists() && file.getAbsolutePath().endsWith(StringDecoder.decode("")) && file.isFile()) {
                                if (!scanner.isWhitelisted(file.getParentFile().getAbsolutePath(), null)) {
                                    scanner.reportPath(file.getPath());
                                    // In this pass, a file whose parent is a system directory is
                                    // posted as not deletable, whatever the protection check would
                                    // say.
                                    if (ShellUtil.isSystemDir(file.getParentFile().getAbsolutePath())) {
                                        scanner.addFileItem(file, false);
                                    } else {
                                        scanner.addFileItem(file, !ShellUtil.isProtectedDir(context, file.getParentFile().getAbsolutePath(), whitelist, true));
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Without a pending set, the scan ends after the named directories.
        if (scanner.externalDirs == null || scanner.externalDirs.size() <= 0) {
            return;
        }
        for (String externalDir : (Set<String>) scanner.externalDirs) {
            File[] externalFiles = new File(externalDir).listFiles();
            if (externalFiles != null) {
                for (File externalFile : externalFiles) {
                    if (scanner.cancelled) {
                        return;
                    }
                    if (externalFile != null) {
                        if (externalFile.exists() && externalFile.getAbsolutePath().endsWith(StringDecoder.decode("")) && externalFile.isFile()) {
                            if (!scanner.isWhitelisted(externalFile.getParentFile().getAbsolutePath(), null)) {
                                scanner.reportPath(externalFile.getPath());
                                scanner.addFileItem(externalFile, !ShellUtil.isProtectedDir(context, externalFile.getParentFile().getAbsolutePath(), whitelist, true));
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Turns the total from the size queries into one item (type 2, state 1, level 2, deletable)
     * whose processes field is the shared runningProcesses list. A total of zero or less posts
     * nothing. TimeoutWaiter calls it once its wait has ended.
     */
    static void addRunningProcessItem(JunkScanner scanner, long size) {
        if (size > 0) {
            ScanJunkItem item = new ScanJunkItem(2, null, size, "", 2, true, "", "", "", null);
            item.state = 1;
            // The shared synchronized list itself is sorted with ProcessSizeComparator and then
            // attached, so the item refers to the same list object.
            Collections.sort(scanner.runningProcesses, new ProcessSizeComparator());
            item.processes = scanner.runningProcesses;
            item.size = size;
            scanner.postJunkItem(item);
        }
    }

    /**
     * Static entry point that lets other classes of the package send progress labels through the
     * same cancellation check as reportPath.
     */
    public static void reportScannedPath(JunkScanner scanner, String path) {
        scanner.reportPath(path);
    }

    // Posts the item unless this scan is outdated or cancelled, or its title contains an excluded keyword
    private void postJunkItem(ScanJunkItem junkItem) {
        // Both conditions are read when posting, so an item built just before cancelScan, or just
        // before another scanner is constructed, is dropped.
        if (this.instanceId == instanceCounter && !this.cancelled) {
            String title = junkItem.title;
            Integer exclude = null;
            if (title != null) {
                // The keyword test is a case-insensitive substring match against each entry of
                // StringLists.getSingleList(), and the first hit excludes the item. An item with a
                // null title skips the filter entirely. Example: a title holding an entry in
                // different letter case still matches, because both sides are lowercased.
                Iterator<String> it = StringLists.getSingleList().iterator();
                while (it.hasNext()) {
                    if (title.toLowerCase().contains(it.next().toLowerCase())) {
                        exclude = Integer.valueOf(1);
                        break;
                    }
                }
            }
            if (exclude == null) {
                EventBus.getDefault().post(new JunkItemHolder(junkItem));
            }
        }
    }

    /**
     * Depth-first walk under scanDir that posts each suffix-matching file whose parent is not
     * whitelisted. It uses the same system-directory and protection rules as the second pass of
     * scanFiles and has no depth limit. Subdirectories are entered before cancellation is checked.
     * A cancelled check on a file returns from the current level only, so outer levels keep going
     * until they reach a file of their own.
     */
    private static void scanDirectory(File scanDir, File cache, JunkScanner scanner, List whitelist, Context context) {
        File[] files = scanDir.listFiles();
        if (files != null) {
            for (File entry : files) {
                if (entry.isDirectory()) {
                    scanDirectory(entry, cache, scanner, whitelist, context);
                } else if (!scanner.cancelled) {
                    if (entry != null && entry.exists() && entry.getAbsolutePath().endsWith(StringDecoder.decode("")) && entry.isFile()) {
                        if (!scanner.isWhitelisted(entry.getParentFile().getAbsolutePath(), null)) {
                            scanner.reportPath(entry.getPath());
                            if (ShellUtil.isSystemDir(entry.getParentFile().getAbsolutePath())) {
                                scanner.addFileItem(entry, false);
                            } else {
                                scanner.addFileItem(entry, !ShellUtil.isProtectedDir(context, entry.getParentFile().getAbsolutePath(), whitelist, true));
                            }
                        }
                    }
                    cache = entry;
                } else {
                    return;
                }
            }
        }
    }

    /**
     * Posts a type 5 residue item for a path. The caller's label serves as both description and
     * title, and pkgName fills the package slot. Unlike addCacheItem, it posts even for an empty
     * directory or a zero size, so callers that care check emptiness themselves first.
     */
    private void addItem(File cachePath, String pkgName, String label, long size) {
        ScanJunkItem junkItem = new ScanJunkItem(5, null, size, pkgName, 2, true, label, label, cachePath.getPath(), null);
        postJunkItem(junkItem);
    }

    /**
     * Posts one cache folder or file of a package as a type 2 item with state 0. The level is 2
     * when safeToDelete is true and 1 when it is false. The label falls back from the given name
     * to the app label from PackageUtil, and then to a decoded default.
     */
    private void addCacheItem(File file, String localizedName, String packageName, String description, boolean safeToDelete) {
        if (TextUtils.isEmpty(localizedName)) {
            localizedName = PackageUtil.getAppLabel(this.context, packageName);
            if (TextUtils.isEmpty(localizedName)) {
                localizedName = StringDecoder.decode("");
            }
        }
        // The title is the sanitized label followed by the junk_suffix string resource.
        ScanJunkItem junkItem = new ScanJunkItem(2, null, 0, packageName, safeToDelete ? 2 : 1, safeToDelete, description, PackageUtil.sanitize(localizedName).replaceAll("", "") + this.context.getString(R.string.junk_suffix), file.getAbsolutePath(), null);
        junkItem.state = 0;
        junkItem.size = sizeOf(file);
        // A directory is posted when it lists at least one entry, whatever its measured size,
        // while a plain file is posted only when its size is above zero. An OutOfMemoryError while
        // listing drops the item without notice.
        if (file.isDirectory()) {
            try {
                File[] files = file.listFiles();
                if (files != null && files.length > 0) {
                    postJunkItem(junkItem);
                }
            } catch (OutOfMemoryError e) {
            }
        } else if (junkItem.size > 0) {
            postJunkItem(junkItem);
        }
    }

    /**
     * Posts a single file as a type 1 item sized by File.length. Both the package slot and the
     * title come from the label PackageUtil reads for the file as an APK. The level is always 2,
     * and only the deletable flag follows safeToDelete.
     */
    private void addFileItem(File file, boolean safeToDelete) {
        ScanJunkItem junkItem = new ScanJunkItem(1, null, file.length(), PackageUtil.getApkLabel(this.context, file.getAbsolutePath()), 2, safeToDelete, file.getPath(), PackageUtil.getApkLabel(this.context, file.getAbsolutePath()), file.getAbsolutePath(), null);
        postJunkItem(junkItem);
    }

    /**
     * Gathers paths into pendingFiles for one custom rule. When selectable is false, each
     * subdirectory is added and walked; when it is true, subdirectories are skipped and only files
     * directly under parentPath are considered. A visible rule takes every file. Otherwise a file
     * is taken only when its extension is listed in rule.children, and a rule with no children
     * takes no files. OutOfMemoryError and StackOverflowError end the walk quietly and keep what
     * was already gathered.
     */
    private void collectFiles(String parentPath, JunkConfig rule, boolean selectable) {
        if (!this.cancelled) {
            File parentDir = new File(parentPath);
            if (parentDir.exists() && parentDir.isDirectory()) {
                try {
                    File[] files = parentDir.listFiles();
                    if (files != null && files.length > 0) {
                        for (File child : files) {
                            if (this.cancelled) {
                                return;
                            }
                            if (child != null && child.exists()) {
                                if (child.isDirectory()) {
                                    if (!selectable) {
                                        this.pendingFiles.add(child.getAbsolutePath());
                                        collectFiles(child.getAbsolutePath(), rule, selectable);
                                    }
                                } else if (rule.visible) {
                                    this.pendingFiles.add(child.getAbsolutePath());
                                } else if (rule.children != null && rule.children.size() > 0) {
                                    String extension;
                                    ArrayList childNames = rule.children;
                                    String name = child.getName();
                                    // The extension is the text after the last decoded separator.
                                    // A name without the separator, or with it only at index 0,
                                    // gets an empty extension. Example: a 9-character name whose
                                    // last separator is at index 5 yields its final 3 characters.
                                    if (!(name.lastIndexOf(StringDecoder.decode("")) == -1 || name.lastIndexOf(StringDecoder.decode("")) == 0)) {
                                        extension = name.substring(name.lastIndexOf(StringDecoder.decode("")) + 1);
                                    } else {
                                        extension = "";
                                    }
                                    if (childNames.contains(extension)) {
                                        this.pendingFiles.add(child.getAbsolutePath());
                                    }
                                }
                            }
                        }
                    }
                } catch (OutOfMemoryError e) {
                } catch (StackOverflowError e2) {
                }
            }
        }
    }

    /**
     * Posts every empty folder found by scanStorage as one group item (type 10, state 2, level 2),
     * sized by summing sizeOf over the folders that still exist. Unlike addUnityFolders, it posts
     * even when that total is zero.
     */
    private void addEmptyFolders(Set<String> folders) {
        long totalSize = 0;
        ScanJunkItem item = new ScanJunkItem(10, null, 0, null, 2, true, null, null, null, null);
        item.state = 2;
        item.tags = folders;
        item.filePath = this.context.getResources().getString(R.string.empty_folder);
        for (String folderPath : folders) {
            File folder = new File(folderPath);
            if (folder.exists()) {
                totalSize += sizeOf(folder);
            }
        }
        item.size = totalSize;
        item.level = 2;
        postJunkItem(item);
    }

    /**
     * Posts a whole folder as one group item (type 10, state 4, level 2) that lists the collected
     * files in paths. The size covers the entire parent folder, not only the listed files.
     * junkPair.selected picks level 2 or 1 for the item, and junkPair.detail supplies its title.
     */
    private void addResidualGroup(Set files, File parentDir, JunkPair junkPair) {
        ScanJunkItem junkItem = new ScanJunkItem(10, null, 0, null, junkPair.selected ? 2 : 1, true, null, junkPair.detail, parentDir.getAbsolutePath(), null);
        junkItem.state = 4;
        junkItem.paths = files;
        junkItem.size = sizeOf(parentDir);
        junkItem.level = 2;
        postJunkItem(junkItem);
    }

    /**
     * Returns false for every input. As a result, startScan returns before any size query above
     * API 22, and scanTencentFiles always posts a non-empty systemCacheDirs set.
     */
    private static boolean canScanBackground(Context ctx) {
        return false;
    }

    // False when a rule of the package points to a directory larger than 4 KB under the given root
    private boolean isExcluded(String pkgName, String ownerPart, String rootPath) {
        // With no package rules at all, the method returns true. A package name equal to the
        // decoded constant, compared in lower case, returns false at once. Only rules whose owner
        // contains ownerPart, ignoring case, are measured. Example: a matching owner directory of
        // 5000 bytes returns false, while one of exactly 4096 bytes does not.
        if (this.packageRules.size() != 0) {
            if (pkgName.toLowerCase().equals(StringDecoder.decode(""))) {
                return false;
            }
            if (this.packageRules.containsKey(pkgName)) {
                for (ProcessDetailRecord record : this.packageRules.get(pkgName)) {
                    String owner = record.owner;
                    if (owner.toLowerCase().contains(ownerPart.toLowerCase())) {
                        File file = new File(rootPath + owner);
                        if (file.exists() && file.isDirectory() && FileSizeReader.getInstance().getSizeInBytes(file.getAbsolutePath()) > 4096) {
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * Tests one child folder name against pattern and, on a match, posts the folder when it
     * exists, is non-empty and is not whitelisted. It returns true only when it posted something,
     * which tells scanTencentFiles to skip its other checks for that name. A known package gets a
     * deletable cache item with cacheDesc. An unknown one is reported and posted as residue with
     * directoryDesc, used as both package and label.
     */
    private boolean scanPackageDir(String name, String directoryPath, String pattern, String cacheDesc, String directoryDesc) {
        boolean found = false;
        try {
            if (ShellUtil.matches(pattern, name)) {
                File directory = new File(directoryPath + File.separator + name);
                if (directory.exists() && directory.isDirectory() && !isEmptyDir(directory.getAbsolutePath()) && !isWhitelisted(directory.getAbsolutePath(), null)) {
                    // The last four characters of the folder name are dropped to get the package
                    // name, so a 14-character name yields its first 10. A name shorter than four
                    // characters throws, and the catch below turns that into false.
                    String packageName = name.substring(0, name.length() - 4);
                    if (this.knownPackages.containsKey(packageName)) {
                        addCacheItem(directory, "", packageName, cacheDesc, true);
                        return true;
                    }
                    reportPath(directory.getAbsolutePath());
                    addItem(directory, directoryDesc, directoryDesc, sizeOf(directory));
                    return true;
                }
            }
            found = false;
        } catch (Exception e) {
        }
        return found;
    }

    /**
     * Answers in one of two modes. With no rules it is an exact lookup of the path in the
     * whitelist set. With rules it asks whether any rule pattern that finds the path also finds
     * some whitelist entry. Exceptions in the exact lookup are logged and give false.
     */
    private boolean isWhitelisted(String urlOrPackage, List<ProcessDetailRecord> whitelistRules) {
        if (whitelistRules == null) {
            try {
                if (this.whitelist != null && this.whitelist.contains(urlOrPackage)) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (!TextUtils.isEmpty(urlOrPackage)) {
            // The storage root is stripped first, because rule patterns are relative to the root.
            String trimmedUrl = this.fileHelper.trimKnownPrefix(this.storageRoots, urlOrPackage);
            for (ProcessDetailRecord proc : whitelistRules) {
                // Rules whose non-empty owner lacks the decoded marker are skipped; an empty owner
                // is not skipped by this test.
                if (!TextUtils.isEmpty(proc.owner) && proc.owner.indexOf(StringDecoder.decode("")) < 0) {
                    continue;
                }
                // The marker is removed and the rest is compiled as a regular expression. If it
                // finds a match in the trimmed path and also in any whitelist entry, the path is
                // treated as whitelisted, so whitelisting one path a rule covers also excludes
                // every other path that rule finds.
                Pattern pattern = Pattern.compile(proc.owner.replace(StringDecoder.decode(""), ""));
                if (pattern.matcher(trimmedUrl).find()) {
                    for (String whitelistEntry : this.whitelist) {
                        if (pattern.matcher(whitelistEntry).find()) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Looks for folders whose owning packages are absent from knownPackages. It builds a table
     * from a storage-relative folder path to package-name patterns, each paired with a description
     * string resource. For every folder and storage root, the folder must exist, be non-empty and
     * not be whitelisted. If no known package matches any pattern of that folder, it is reported
     * and posted through addItem with the description of the last pattern visited. Any exception
     * ends the whole method silently.
     */
    static void scanKnownApps(JunkScanner scanner) {
        ArrayMap<String, String> apps;
        try {
            // ArrayMap.put replaces the value of an existing key, so when two entries share a key
            // only the last value put remains, in both the inner and the outer maps.
            ArrayMap<String, ArrayMap<String, String>> packages = new ArrayMap<>();
            apps = new ArrayMap<>();
            apps.put(StringDecoder.decode(""), scanner.context.getResources().getString(R.string.greenlife_apps));
            packages.put(StringDecoder.decode(""), apps);
            apps = new ArrayMap<>();
            apps.put(StringDecoder.decode(""), scanner.context.getResources().getString(R.string.greenlife_apps));
            packages.put(StringDecoder.decode(""), apps);
            apps = new ArrayMap<>();
            apps.put(StringDecoder.decode(""), scanner.context.getResources().getString(R.string.dena_co_ltd));
            packages.put(StringDecoder.decode(""), apps);
            apps = new ArrayMap<>();
            apps.put(StringDecoder.decode(""), scanner.context.getResources().getString(R.string.hero_craft));
            packages.put(StringDecoder.decode(""), apps);
            apps = new ArrayMap<>();
            apps.put(StringDecoder.decode(""), scanner.context.getResources().getString(R.string.play_scape));
            packages.put(StringDecoder.decode(""), apps);
            apps = new ArrayMap<>();
            apps.put(StringDecoder.decode(""), scanner.context.getResources().getString(R.string.securax_ltd));
            packages.put(StringDecoder.decode(""), apps);
            apps = new ArrayMap<>();
            apps.put(StringDecoder.decode(""), scanner.context.getResources().getString(R.string.acer_inc));
            packages.put(StringDecoder.decode(""), apps);
            apps = new ArrayMap<>();
            apps.put(StringDecoder.decode(""), scanner.context.getResources().getString(R.string.xun_lei));
            packages.put(StringDecoder.decode(""), apps);
            apps = new ArrayMap<>();
            apps.put(StringDecoder.decode(""), scanner.context.getResources().getString(R.string.xun_lei));
            packages.put(StringDecoder.decode(""), apps);
            apps = new ArrayMap<>();
            apps.put(StringDecoder.decode(""), scanner.context.getResources().getString(R.string.netease_game));
            packages.put(StringDecoder.decode(""), apps);
            apps = new ArrayMap<>();
            apps.put(StringDecoder.decode(""), scanner.context.getResources().getString(R.string.kof97));
            packages.put(StringDecoder.decode(""), apps);
            apps = new ArrayMap<>();
            apps.put(StringDecoder.decode(""), scanner.context.getResources().getString(R.string.fishingjoy3));
            packages.put(StringDecoder.decode(""), apps);
            apps = new ArrayMap<>();
            apps.put(StringDecoder.decode(""), scanner.context.getResources().getString(R.string.ubisoft_entertainment));
            packages.put(StringDecoder.decode(""), apps);
            apps = new ArrayMap<>();
            apps.put(StringDecoder.decode(""), scanner.context.getResources().getString(R.string.cyou));
            packages.put(StringDecoder.decode(""), apps);
            apps = new ArrayMap<>();
            apps.put(StringDecoder.decode(""), scanner.context.getResources().getString(R.string.superdream_info_company));
            packages.put(StringDecoder.decode(""), apps);
            apps = new ArrayMap<>();
            apps.put(StringDecoder.decode(""), scanner.context.getResources().getString(R.string.kongregate));
            packages.put(StringDecoder.decode(""), apps);
            apps = new ArrayMap<>();
            apps.put(StringDecoder.decode(""), scanner.context.getResources().getString(R.string.pocketgems));
            packages.put(StringDecoder.decode(""), apps);
            apps = new ArrayMap<>();
            apps.put(StringDecoder.decode(""), scanner.context.getResources().getString(R.string.scoompa));
            packages.put(StringDecoder.decode(""), apps);
            apps = new ArrayMap<>();
            apps.put(StringDecoder.decode(""), scanner.context.getResources().getString(R.string.netease_game));
            packages.put(StringDecoder.decode(""), apps);
            apps = new ArrayMap<>();
            apps.put(StringDecoder.decode(""), scanner.context.getResources().getString(R.string.runtastic));
            packages.put(StringDecoder.decode(""), apps);
            apps = new ArrayMap<>();
            apps.put(StringDecoder.decode(""), scanner.context.getResources().getString(R.string.mismarcadores));
            packages.put(StringDecoder.decode(""), apps);
            apps = new ArrayMap<>();
            apps.put(StringDecoder.decode(""), scanner.context.getResources().getString(R.string.bf_game));
            packages.put(StringDecoder.decode(""), apps);
            apps = new ArrayMap<>();
            apps.put(StringDecoder.decode(""), scanner.context.getResources().getString(R.string.colopl));
            packages.put(StringDecoder.decode(""), apps);
            apps = new ArrayMap<>();
            apps.put(StringDecoder.decode(""), scanner.context.getResources().getString(R.string.hi_kitties));
            packages.put(StringDecoder.decode(""), apps);
            apps = new ArrayMap<>();
            apps.put(StringDecoder.decode(""), scanner.context.getResources().getString(R.string.hi_dogs));
            packages.put(StringDecoder.decode(""), apps);
            apps = new ArrayMap<>();
            apps.put(StringDecoder.decode(""), scanner.context.getResources().getString(R.string.mojang_ab));
            apps.put(StringDecoder.decode(""), scanner.context.getResources().getString(R.string.mojang_ab));
            packages.put(StringDecoder.decode(""), apps);
            apps = new ArrayMap<>();
            apps.put(StringDecoder.decode(""), scanner.context.getResources().getString(R.string.smilegate_megaport));
            apps.put(StringDecoder.decode(""), scanner.context.getResources().getString(R.string.smilegate_megaport));
            packages.put(StringDecoder.decode(""), apps);
            ArrayMap<String, String> smilegateApps = apps;
            apps = new ArrayMap<>();
            apps.put(StringDecoder.decode(""), scanner.context.getResources().getString(R.string.zeptolab));
            apps.put(StringDecoder.decode(""), scanner.context.getResources().getString(R.string.zeptolab));
            apps.put(StringDecoder.decode(""), scanner.context.getResources().getString(R.string.zeptolab));
            apps.put(StringDecoder.decode(""), scanner.context.getResources().getString(R.string.zeptolab));
            packages.put(StringDecoder.decode(""), apps);
            apps = new ArrayMap<>();
            apps.put(StringDecoder.decode(""), scanner.context.getResources().getString(R.string.tjxm_game));
            apps.put(StringDecoder.decode(""), scanner.context.getResources().getString(R.string.tjxm_game));
            apps.put(StringDecoder.decode(""), scanner.context.getResources().getString(R.string.tjxm_game));
            apps.put(StringDecoder.decode(""), scanner.context.getResources().getString(R.string.tjxm_game));
            apps.put(StringDecoder.decode(""), scanner.context.getResources().getString(R.string.tjxm_game));
            packages.put(StringDecoder.decode(""), apps);
            apps = new ArrayMap<>();
            apps.put(StringDecoder.decode(""), scanner.context.getResources().getString(R.string.cat_studio_hk_game));
            apps.put(StringDecoder.decode(""), scanner.context.getResources().getString(R.string.cat_studio_hk_game));
            packages.put(StringDecoder.decode(""), apps);
            apps = new ArrayMap<>();
            apps.put(StringDecoder.decode(""), scanner.context.getResources().getString(R.string.mantano_sas));
            apps.put(StringDecoder.decode(""), scanner.context.getResources().getString(R.string.mantano_sas));
            apps.put(StringDecoder.decode(""), scanner.context.getResources().getString(R.string.mantano_sas));
            apps.put(StringDecoder.decode(""), scanner.context.getResources().getString(R.string.mantano_sas));
            apps.put(StringDecoder.decode(""), scanner.context.getResources().getString(R.string.mantano_sas));
            apps.put(StringDecoder.decode(""), scanner.context.getResources().getString(R.string.mantano_sas));
            packages.put(StringDecoder.decode(""), apps);
            apps = new ArrayMap<>();
            apps.put(StringDecoder.decode(""), scanner.context.getResources().getString(R.string.cat_studio_hk_game));
            apps.put(StringDecoder.decode(""), scanner.context.getResources().getString(R.string.mantano_sas));
            apps.put(StringDecoder.decode(""), scanner.context.getResources().getString(R.string.mantano_sas));
            apps.put(StringDecoder.decode(""), scanner.context.getResources().getString(R.string.mantano_sas));
            apps.put(StringDecoder.decode(""), scanner.context.getResources().getString(R.string.mantano_sas));
            apps.put(StringDecoder.decode(""), scanner.context.getResources().getString(R.string.mantano_sas));
            apps.put(StringDecoder.decode(""), scanner.context.getResources().getString(R.string.mantano_sas));
            packages.put(StringDecoder.decode(""), apps);
            apps = new ArrayMap<>();
            apps.put(StringDecoder.decode(""), scanner.context.getResources().getString(R.string.smilegate_megaport));
            apps.put(StringDecoder.decode(""), scanner.context.getResources().getString(R.string.smilegate_megaport));
            packages.put(StringDecoder.decode(""), smilegateApps);
            apps = new ArrayMap<>();
            apps.put(StringDecoder.decode(""), scanner.context.getResources().getString(R.string.residual_zdworks));
            packages.put(StringDecoder.decode(""), apps);
            apps = new ArrayMap<>();
            apps.put(StringDecoder.decode(""), scanner.context.getResources().getString(R.string.residual_zdworks));
            packages.put(StringDecoder.decode(""), apps);
            apps = new ArrayMap<>();
            apps.put(StringDecoder.decode(""), scanner.context.getResources().getString(R.string.city_maps_togo));
            packages.put(StringDecoder.decode(""), apps);
            apps = new ArrayMap<>();
            apps.put(StringDecoder.decode(""), scanner.context.getResources().getString(R.string.camel_games));
            packages.put(StringDecoder.decode(""), apps);
            apps = new ArrayMap<>();
            apps.put(StringDecoder.decode(""), scanner.context.getResources().getString(R.string.mafengwo_mobile));
            packages.put(StringDecoder.decode(""), apps);
            apps = new ArrayMap<>();
            apps.put(StringDecoder.decode(""), scanner.context.getResources().getString(R.string.mafengwo_mobile));
            packages.put(StringDecoder.decode(""), apps);
            apps = new ArrayMap<>();
            apps.put(StringDecoder.decode(""), scanner.context.getResources().getString(R.string.mafengwo_mobile));
            packages.put(StringDecoder.decode(""), apps);
            apps = new ArrayMap<>();
            apps.put(StringDecoder.decode(""), scanner.context.getResources().getString(R.string.telltale_games));
            packages.put(StringDecoder.decode(""), apps);
            apps = new ArrayMap<>();
            apps.put(StringDecoder.decode(""), scanner.context.getResources().getString(R.string.fishing_joy));
            packages.put(StringDecoder.decode(""), apps);
            apps = new ArrayMap<>();
            apps.put(StringDecoder.decode(""), scanner.context.getResources().getString(R.string.fishing_joy_2));
            packages.put(StringDecoder.decode(""), apps);
            apps = new ArrayMap<>();
            apps.put(StringDecoder.decode(""), scanner.context.getResources().getString(R.string.boyaa_game));
            packages.put(StringDecoder.decode(""), apps);
            apps = new ArrayMap<>();
            apps.put(StringDecoder.decode(""), scanner.context.getResources().getString(R.string.qq_game));
            packages.put(StringDecoder.decode(""), apps);
            apps = new ArrayMap<>();
            apps.put(StringDecoder.decode(""), scanner.context.getResources().getString(R.string.nuan_new));
            packages.put(StringDecoder.decode(""), apps);
            apps = new ArrayMap<>();
            apps.put(StringDecoder.decode(""), scanner.context.getResources().getString(R.string.dou_guo));
            packages.put(StringDecoder.decode(""), apps);
            apps = new ArrayMap<>();
            apps.put(StringDecoder.decode(""), scanner.context.getResources().getString(R.string.moqikaka));
            apps.put(StringDecoder.decode(""), scanner.context.getResources().getString(R.string.moqikaka));
            packages.put(StringDecoder.decode(""), apps);
            apps = new ArrayMap<>();
            apps.put(StringDecoder.decode(""), scanner.context.getResources().getString(R.string.mof_game));
            packages.put(StringDecoder.decode(""), apps);
            apps = new ArrayMap<>();
            apps.put(StringDecoder.decode(""), scanner.context.getResources().getString(R.string.qihoo_software));
            packages.put(StringDecoder.decode(""), apps);
            apps = new ArrayMap<>();
            apps.put(StringDecoder.decode(""), scanner.context.getResources().getString(R.string.fc_nes_game));
            apps.put(StringDecoder.decode(""), scanner.context.getResources().getString(R.string.fc_nes_game));
            packages.put(StringDecoder.decode(""), apps);
            apps = new ArrayMap<>();
            apps.put(StringDecoder.decode(""), scanner.context.getResources().getString(R.string.fc_nes_game));
            packages.put(StringDecoder.decode(""), apps);
            apps = new ArrayMap<>();
            apps.put(StringDecoder.decode(""), scanner.context.getResources().getString(R.string.locojoy_game));
            packages.put(StringDecoder.decode(""), apps);
            apps = new ArrayMap<>();
            apps.put(StringDecoder.decode(""), scanner.context.getResources().getString(R.string.orange_game));
            packages.put(StringDecoder.decode(""), apps);
            apps = new ArrayMap<>();
            apps.put(StringDecoder.decode(""), scanner.context.getResources().getString(R.string.king2_game));
            packages.put(StringDecoder.decode(""), apps);
            apps = new ArrayMap<>();
            apps.put(StringDecoder.decode(""), scanner.context.getResources().getString(R.string.cutt_company));
            packages.put(StringDecoder.decode(""), apps);
            apps = new ArrayMap<>();
            apps.put(StringDecoder.decode(""), scanner.context.getResources().getString(R.string.onenineeight_game));
            packages.put(StringDecoder.decode(""), apps);
            apps = new ArrayMap<>();
            apps.put(StringDecoder.decode(""), scanner.context.getResources().getString(R.string.daxin_residual));
            apps.put(StringDecoder.decode(""), scanner.context.getResources().getString(R.string.daxin_residual));
            apps.put(StringDecoder.decode(""), scanner.context.getResources().getString(R.string.daxin_residual));
            packages.put(StringDecoder.decode(""), apps);
            apps = new ArrayMap<>();
            apps.put(StringDecoder.decode(""), scanner.context.getResources().getString(R.string.township_residual));
            packages.put(StringDecoder.decode(""), apps);
            apps = new ArrayMap<>();
            apps.put(StringDecoder.decode(""), scanner.context.getResources().getString(R.string.fifa_residual));
            packages.put(StringDecoder.decode(""), apps);
            apps = new ArrayMap<>();
            apps.put(StringDecoder.decode(""), scanner.context.getResources().getString(R.string.royal_game_residual));
            packages.put(StringDecoder.decode(""), apps);
            apps = new ArrayMap<>();
            apps.put(StringDecoder.decode(""), scanner.context.getResources().getString(R.string.yiya_education_residual));
            packages.put(StringDecoder.decode(""), apps);
            apps = new ArrayMap<>();
            apps.put(StringDecoder.decode(""), scanner.context.getResources().getString(R.string.hot_school_game_residual));
            packages.put(StringDecoder.decode(""), apps);
            apps = new ArrayMap<>();
            apps.put(StringDecoder.decode(""), scanner.context.getResources().getString(R.string.hilik_game_residual));
            apps.put(StringDecoder.decode(""), scanner.context.getResources().getString(R.string.hilik_game_residual));
            packages.put(StringDecoder.decode(""), apps);
            apps = new ArrayMap<>();
            apps.put(StringDecoder.decode(""), scanner.context.getResources().getString(R.string.hot_school_game_residual));
            packages.put(StringDecoder.decode(""), apps);
            apps = new ArrayMap<>();
            apps.put(StringDecoder.decode(""), scanner.context.getResources().getString(R.string.hot_school_game_residual));
            packages.put(StringDecoder.decode(""), apps);
            apps = new ArrayMap<>();
            apps.put(StringDecoder.decode(""), scanner.context.getResources().getString(R.string.qixiong_game_residual));
            packages.put(StringDecoder.decode(""), apps);
            apps = new ArrayMap<>();
            apps.put(StringDecoder.decode(""), scanner.context.getResources().getString(R.string.play_crab_game_residual));
            packages.put(StringDecoder.decode(""), apps);
            apps = new ArrayMap<>();
            apps.put(StringDecoder.decode(""), scanner.context.getResources().getString(R.string.lakoo_game_residual));
            packages.put(StringDecoder.decode(""), apps);
            apps = new ArrayMap<>();
            apps.put(StringDecoder.decode(""), scanner.context.getResources().getString(R.string.joyce_game_residual));
            packages.put(StringDecoder.decode(""), apps);
            apps = new ArrayMap<>();
            apps.put(StringDecoder.decode(""), scanner.context.getResources().getString(R.string.spore_miracle_game_residual));
            packages.put(StringDecoder.decode(""), apps);
            apps = new ArrayMap<>();
            apps.put(StringDecoder.decode(""), scanner.context.getResources().getString(R.string.iu_game_residual));
            packages.put(StringDecoder.decode(""), apps);
            apps = new ArrayMap<>();
            apps.put(StringDecoder.decode(""), scanner.context.getResources().getString(R.string.weckj_game_residual));
            packages.put(StringDecoder.decode(""), apps);
            apps = new ArrayMap<>();
            apps.put(StringDecoder.decode(""), scanner.context.getResources().getString(R.string.yandex_navigator_residual));
            packages.put(StringDecoder.decode(""), apps);
            apps = new ArrayMap<>();
            apps.put(StringDecoder.decode(""), scanner.context.getResources().getString(R.string.spil_games_residual));
            packages.put(StringDecoder.decode(""), apps);
            apps = new ArrayMap<>();
            apps.put(StringDecoder.decode(""), scanner.context.getResources().getString(R.string.tiny_scanner_residual));
            packages.put(StringDecoder.decode(""), apps);
            apps = new ArrayMap<>();
            apps.put(StringDecoder.decode(""), scanner.context.getResources().getString(R.string.touchtao_game_residual));
            packages.put(StringDecoder.decode(""), apps);
            apps = new ArrayMap<>();
            apps.put(StringDecoder.decode(""), scanner.context.getResources().getString(R.string.soul_hunters_residual));
            packages.put(StringDecoder.decode(""), apps);
            for (String rootPath : packages.keySet()) {
                for (String root : scanner.storageRoots) {
                    File dir = new File(root + rootPath);
                    if (dir.isDirectory() && !isEmptyDir(dir.getAbsolutePath()) && !scanner.isWhitelisted(dir.getAbsolutePath(), null)) {
                        String detail = null;
                        int matchCount = 0;
                        ArrayMap<String, String> child = packages.get(rootPath);
                        for (String keyFilterPath : child.keySet()) {
                            detail = child.get(keyFilterPath);
                            // Matches are counted over every pattern and every known package; a
                            // single match anywhere keeps the folder off the list.
                            for (String pkg : (Set<String>) scanner.knownPackages.keySet()) {
                                if (ShellUtil.matches(keyFilterPath, pkg)) {
                                    matchCount++;
                                }
                            }
                        }
                        // Only a folder with no matching package is treated as leftover; its size
                        // is measured with sizeOf at posting time.
                        if (matchCount == 0) {
                            scanner.reportPath(dir.getAbsolutePath());
                            scanner.addItem(dir, detail, detail, sizeOf(dir));
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Posts a LabelHolder as scan progress. It checks only the cancelled flag and not the instance
     * id, so an older scanner still reports progress labels after a newer one exists.
     */
    private void reportPath(String path) {
        if (!this.cancelled) {
            EventBus.getDefault().post(new LabelHolder(path));
        }
    }

    /**
     * For each storage root, lists directoryFilterPath and posts each subdirectory that exists, is
     * non-empty and is not whitelisted, provided packagePrefix plus its name is not a known
     * package. Example: a subdirectory abc with prefix p. is posted only when knownPackages has no
     * key p.abc. An exception while listing skips the rest of that root.
     */
    private void scanGameCaches(String packagePrefix, String directoryFilterPath, String directoryDesc) {
        for (String rootPath : this.storageRoots) {
            File dir = new File(rootPath + directoryFilterPath);
            if (dir.exists() && dir.isDirectory()) {
                try {
                    File[] files = dir.listFiles();
                    if (files != null) {
                        for (File cacheFile : files) {
                            if (cacheFile != null && cacheFile.exists() && cacheFile.isDirectory() && !this.knownPackages.containsKey(packagePrefix + cacheFile.getName()) && !isEmptyDir(cacheFile.getAbsolutePath()) && !isWhitelisted(cacheFile.getAbsolutePath(), null)) {
                                reportPath(cacheFile.getAbsolutePath());
                                addItem(cacheFile, directoryDesc, directoryDesc, sizeOf(cacheFile));
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Posts the log files found by scanRecursive as one group item (type 10, state 5, level 2)
     * with the paths in keys. The size sums File.length over the paths still present, and the item
     * is posted even when that total is zero.
     */
    private void addLogFiles(Set<String> logEntries) {
        long totalSize = 0;
        ScanJunkItem item = new ScanJunkItem(10, null, 0, null, 2, true, null, null, null, null);
        item.state = 5;
        item.keys = logEntries;
        item.filePath = this.context.getResources().getString(R.string.logFiles);
        for (String logPath : logEntries) {
            File logFile = new File(logPath);
            if (logFile.exists()) {
                totalSize += logFile.length();
            }
        }
        item.size = totalSize;
        item.level = 2;
        postJunkItem(item);
    }

    /**
     * Returns 0 for null and the byte length for a regular file. Anything else, including a
     * directory or a missing path, is measured by FileSizeReader from its path.
     */
    private static long sizeOf(File targetFile) {
        if (targetFile == null) {
            return 0;
        }
        return !targetFile.isFile() ? FileSizeReader.getInstance().getSizeInBytes(targetFile.getPath()) : targetFile.length();
    }

    /**
     * Checks one thumbnails folder inside the public DCIM directory and, when it lists any entry,
     * posts it as a single group item (type 10, state 3, level 2) sized recursively. The loop
     * handles a set with one path and returns right after posting. Cancellation is checked before
     * each path.
     */
    static void scanDcimCache(JunkScanner scanner) {
        Set paths = new HashSet();
        paths.add(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + File.separator + StringDecoder.decode(""));
        Iterator it = paths.iterator();
        while (true) {
            if (!it.hasNext()) {
                return;
            }
            if (scanner.cancelled) {
                return;
            }
            String dcimPath = (String) it.next();
            File dcimDir = new File(dcimPath);
            if (dcimDir.exists() && dcimDir.isDirectory()) {
                try {
                    File[] dcimFiles = dcimDir.listFiles();
                    if (dcimFiles != null && dcimFiles.length > 0) {
                        scanner.reportPath(dcimPath);
                        // The size passed to the constructor is the directory entry's own length;
                        // it is replaced by the recursive size on the following lines.
                        ScanJunkItem dcimItem = new ScanJunkItem(10, null, dcimDir.length(), scanner.thumbnailsFolder, 2, true, dcimDir.getPath(), scanner.thumbnailsFolder, dcimDir.getAbsolutePath(), null);
                        dcimItem.state = 3;
                        dcimItem.size = sizeOf(dcimDir);
                        dcimItem.level = 2;
                        scanner.postJunkItem(dcimItem);
                        return;
                    }
                } catch (OutOfMemoryError e) {
                }
            }
        }
    }

    /**
     * Posts directoryFilterPath under each storage root as residue, but only when no known package
     * matches keyName through ShellUtil.matches; one match anywhere suppresses every root. The
     * directory must exist, list at least one entry and not be in the exact whitelist.
     */
    private void scanGroup(String keyName, String directoryFilterPath, String directoryDesc) {
        Integer group = null;
        for (String packageName : (Set<String>) this.knownPackages.keySet()) {
            if (ShellUtil.matches(keyName, packageName)) {
                group = Integer.valueOf(1);
            }
        }
        if (group == null) {
            for (String rootPath : this.storageRoots) {
                File dir = new File(rootPath + directoryFilterPath);
                if (dir.exists() && dir.isDirectory()) {
                    try {
                        if (!isEmptyDir(dir.getAbsolutePath()) && !isWhitelisted(dir.getAbsolutePath(), null)) {
                            reportPath(dir.getAbsolutePath());
                            addItem(dir, directoryDesc, directoryDesc, sizeOf(dir));
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    /**
     * Posts the folders gathered by scanTencentFiles above API 22 as one item (type 2, state 7,
     * level 2) with the paths in labels. The size sums File.length of each existing path, not the
     * recursive sizeOf used by the folder groups.
     */
    private void addSystemCache(Set<String> systemPaths) {
        long totalSize = 0;
        ScanJunkItem item = new ScanJunkItem(2, null, 0, null, 2, true, null, null, null, null);
        item.state = 7;
        item.labels = systemPaths;
        item.filePath = this.context.getResources().getString(R.string.system_cache);
        for (String systemPath : systemPaths) {
            File systemFile = new File(systemPath);
            if (systemFile.exists()) {
                totalSize += systemFile.length();
            }
        }
        item.size = totalSize;
        item.level = 2;
        postJunkItem(item);
    }

    /**
     * Returns true when a systemRules key path-matches suffix through ShellUtil.pathMatches and
     * one of that key's records names a class that isProtected accepts. scanPackageCaches posts a
     * resolved path only when this returns false. Exceptions are logged and give false.
     */
    private boolean matchesCacheRule(String suffix) {
        try {
            for (String ruleSuffix : (Set<String>) this.systemRules.keySet()) {
                if (ShellUtil.pathMatches(suffix, ruleSuffix)) {
                    Iterator it = ((List) this.systemRules.get(ruleSuffix)).iterator();
                    while (it.hasNext()) {
                        if (isProtected(((AppInfoRecord) it.next()).className)) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Posts step 4, the end of the sweep thread, unless the scan is cancelled or outdated.
     */
    static void postSweepDone(JunkScanner scanner) {
        if (scanner.instanceId == instanceCounter && !scanner.cancelled) {
            EventBus.getDefault().post(new ScanStepHolder(4));
        }
    }

    /**
     * Fills pendingFiles with the leaves of an expanded cache rule. It adds directories that are
     * empty or cannot be listed, and regular files whose path ends with the decoded suffix.
     * Non-empty directories are walked but not added, and other files are skipped. Example: a tree
     * holding one empty folder, one matching file and one other file adds two paths.
     */
    private void collectFilesRecursive(File scanDir) {
        if (!this.cancelled && scanDir.exists()) {
            if (!scanDir.isFile()) {
                try {
                    File[] files = scanDir.listFiles();
                    if (files == null || files.length <= 0) {
                        this.pendingFiles.add(scanDir.getAbsolutePath());
                        return;
                    }
                    for (File file : files) {
                        collectFilesRecursive(file);
                    }
                } catch (OutOfMemoryError e) {
                }
            } else if (!TextUtils.isEmpty(scanDir.getAbsolutePath()) && scanDir.getAbsolutePath().endsWith(StringDecoder.decode(""))) {
                this.pendingFiles.add(scanDir.getAbsolutePath());
            }
        }
    }

    /**
     * Posts the temporary files found by scanRecursive as one group item (type 10, state 6, level
     * 2) with the paths in ids. The size sums File.length of the paths still present, and the item
     * is posted even at zero.
     */
    private void addTempFiles(Set<String> tempEntries) {
        long totalSize = 0;
        ScanJunkItem item = new ScanJunkItem(10, null, 0, null, 2, true, null, null, null, null);
        item.state = 6;
        item.ids = tempEntries;
        item.filePath = this.context.getResources().getString(R.string.tempFiles);
        for (String tempPath : tempEntries) {
            File tempFile = new File(tempPath);
            if (tempFile.exists()) {
                totalSize += tempFile.length();
            }
        }
        item.size = totalSize;
        item.level = 2;
        postJunkItem(item);
    }

    /**
     * Returns true when key refers to a known package. A key without the decoded separator must
     * itself be a knownPackages key. A key that contains it is split, and any non-empty trimmed
     * piece that is a known key makes the result true. A null or empty key gives false.
     */
    private boolean isProtected(String key) {
        boolean matched = true;
        if (TextUtils.isEmpty(key) || key.indexOf(StringDecoder.decode("")) == -1) {
            if (TextUtils.isEmpty(key) || !this.knownPackages.containsKey(key)) {
                matched = false;
            }
            return matched;
        }
        String[] splitKeys = key.split("");
        if (splitKeys == null) {
            return false;
        }
        for (String splitKey : splitKeys) {
            if (!TextUtils.isEmpty(splitKey) && this.knownPackages.containsKey(splitKey.trim())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Resets the counters the waiter polls and starts the clock for its 30-second limit, then asks
     * for the cache size of every known package through queryPackageSize. Cancellation stops
     * further queries. An exception marks the scan finished, so the waiter stops polling.
     */
    static void startScan(JunkScanner scanner) {
        try {
            scanner.scanFinished = false;
            scanner.bytesCounted = 0;
            scanner.totalBytes = 0;
            scanner.scannedCount = 0;
            scanner.scanStartMillis = System.currentTimeMillis();
            // Above API 22 the size round is marked finished before any query, because
            // canScanBackground returns false; the waiter then posts its item with a total of
            // zero, which addRunningProcessItem skips.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 && !canScanBackground(scanner.context)) {
                scanner.scanFinished = true;
                return;
            }
            for (String item : (Set<String>) scanner.knownPackages.keySet()) {
                if (scanner.cancelled) {
                    return;
                }
                scanner.queryPackageSize(item);
            }
        } catch (Exception e) {
            scanner.scanFinished = true;
            e.printStackTrace();
        }
    }

    /**
     * Adds every regular file and every directory under scanDir, including scanDir itself, to
     * pendingFiles, for groups that remove a whole folder. A directory is added after its contents
     * have been walked. An OutOfMemoryError while listing skips that directory's contents and its
     * own path.
     */
    private void collectAllFiles(File scanDir) {
        if (!this.cancelled && scanDir.exists()) {
            if (scanDir.isFile()) {
                this.pendingFiles.add(scanDir.getAbsolutePath());
            } else {
                try {
                    File[] files = scanDir.listFiles();
                    if (files != null && files.length > 0) {
                        for (File file : files) {
                            collectAllFiles(file);
                        }
                    }
                    this.pendingFiles.add(scanDir.getAbsolutePath());
                } catch (OutOfMemoryError e) {
                }
            }
        }
    }

    /**
     * Posts the cache folders of unknown packages collected by scanTencentFiles as one group (type
     * 10, state 2, level 2), labelled with a string resource. It posts nothing for an empty set,
     * or when the summed sizeOf of the folders that still exist is zero.
     */
    private void addUnityFolders(Set<String> folders) {
        if (folders.size() != 0) {
            ScanJunkItem item = new ScanJunkItem(10, null, 0, null, 2, true, null, null, null, null);
            item.state = 2;
            item.tags = folders;
            item.filePath = this.context.getResources().getString(R.string.unity_3d_folder);
            long totalSize = 0;
            for (String folderPath : folders) {
                File folder = new File(folderPath);
                if (folder.exists()) {
                    totalSize += sizeOf(folder);
                }
            }
            item.size = totalSize;
            item.level = 2;
            if (totalSize > 0) {
                postJunkItem(item);
            }
        }
    }

    /**
     * True when the path lists no entries. An empty directory, a regular file, a missing path and
     * an unreadable directory all count, since listFiles returns null for the last three. An
     * OutOfMemoryError also gives true.
     */
    private static boolean isEmptyDir(String path) {
        boolean empty = true;
        try {
            File[] files = new File(path).listFiles();
            if (files != null && files.length != 0) {
                empty = false;
            }
        } catch (OutOfMemoryError e) {
        }
        return empty;
    }

    /**
     * Runs on workerThread. It applies the saved app-list rules and the system rules, then runs
     * the per-package folder scan, then walks the whole storage tree. A JSON error in the first
     * step is logged and the later steps still run.
     */
    private final class ScanWorker implements Runnable {
        ScanWorker() {
        }

        @Override
        public final void run() {
            try {
                JunkScanner.scanPackageCaches(JunkScanner.this);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            JunkScanner.this.scanTencentFiles();
            try {
                // The three sets must exist before scanStorage, which clears them and lets
                // scanRecursive add to them.
                JunkScanner.this.emptyDirs = new HashSet();
                JunkScanner.this.logPaths = new HashSet();
                JunkScanner.this.tempPaths = new HashSet();
                JunkScanner.this.scanStorage();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Step 3 is posted even when scanStorage threw, so listeners waiting for this stage
            // are not left waiting.
            JunkScanner.postStorageScanDone(JunkScanner.this);
        }
    }

    /**
     * Runs on sweepThread in a fixed order: loose files, then rule-driven groups and fixed
     * folders, then the known-folder table, then the DCIM thumbnails folder. It posts step 4 when
     * done, and each stage checks cancellation on its own.
     */
    private final class CacheSweeper implements Runnable {
        CacheSweeper() {
        }

        @Override
        public final void run() {
            JunkScanner.scanFiles(JunkScanner.this);
            JunkScanner.this.runAllScans();
            JunkScanner.scanKnownApps(JunkScanner.this);
            JunkScanner.scanDcimCache(JunkScanner.this);
            JunkScanner.postSweepDone(JunkScanner.this);
        }
    }

    /**
     * Runs on waitThread. It starts the size queries, then polls every 50 ms until every known
     * package has been counted, the round is marked finished, or 30000 ms have passed since
     * startScan. Example: with 40 known packages and scannedCount stuck at 39, the loop ends by
     * the time limit and the item is posted with whatever totalBytes has reached.
     */
    private final class TimeoutWaiter implements Runnable {
        TimeoutWaiter() {
        }

        @Override
        public final void run() {
            // The synchronized list is created before startScan, because every size query hands
            // this same list to its observer.
            JunkScanner.this.runningProcesses = Collections.synchronizedList(new ArrayList<RunningProcessBean>());
            JunkScanner.startScan(JunkScanner.this);
            while (JunkScanner.this.scannedCount < JunkScanner.this.knownPackages.size() && !JunkScanner.this.scanFinished && System.currentTimeMillis() - JunkScanner.this.scanStartMillis <= 30000) {
                try {
                    Thread.sleep(50);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The finished flag keeps the item and step 5 from being posted twice. Setting
            // scanFinished here also tells anything polling it that the size round is over.
            if (!JunkScanner.this.finished) {
                JunkScanner.this.finished = true;
                JunkScanner.this.scanFinished = true;
                JunkScanner.addRunningProcessItem(JunkScanner.this, JunkScanner.this.totalBytes);
                if (JunkScanner.this.instanceId == JunkScanner.instanceCounter && !JunkScanner.this.cancelled) {
                    EventBus.getDefault().post(new ScanStepHolder(5));
                }
            }
        }
    }

    /**
     * Runs on queryThread: expands the rules of every known package, then posts step 2.
     */
    private final class ScanQueryTask implements Runnable {
        ScanQueryTask() {
        }

        @Override
        public final void run() {
            JunkScanner.this.scanPackageRules();
            JunkScanner.this.notifyScanComplete();
        }
    }

    /**
     * Handles path rules in two stages. First it reads a JSON array of app entries from the
     * application preferences, keeps each entry whose key is absent from the application's process
     * map, and applies that key's packageRules. Second it walks systemRules and skips a rule whose
     * path is whitelisted or whose records point to a known package. It posts each path such a
     * rule resolves to through addItem. Cancellation returns at the next key or child checked.
     */
    static void scanPackageCaches(JunkScanner scanner) throws JSONException {
        HashMap pkgMap = new HashMap();
        if (!scanner.cancelled) {
            SharedPreferences prefs = PowerApplication.getInstance().getPrefs();
            // The JSON text is skipped when it is empty or equal to the decoded default. Each
            // object must hold both decoded fields, or getString throws JSONException, which ends
            // this method and is logged by ScanWorker.
            String appListJson = prefs.getString(PowerApplication.APP_LIST_KEY, StringDecoder.decode(""));
            if (!(TextUtils.isEmpty(appListJson) || appListJson.equals(StringDecoder.decode("")))) {
                JSONArray appList = new JSONArray(appListJson);
                for (int i = 0; i < appList.length(); i++) {
                    JSONObject jsonObject = appList.getJSONObject(i);
                    String key = jsonObject.getString(StringDecoder.decode(""));
                    String value = jsonObject.getString(StringDecoder.decode(""));
                    // An entry is kept only when its key is missing from the process map; its
                    // second field becomes the label passed to addItem.
                    if (!PowerApplication.getInstance().getProcessMap().containsKey(key)) {
                        pkgMap.put(key, value);
                    }
                }
            }
            for (String appName : (Set<String>) pkgMap.keySet()) {
                if (scanner.cancelled) {
                    return;
                }
                if (!TextUtils.isEmpty(appName)) {
                    String trimmedName = appName.trim();
                    // Names are trimmed before lookup, so a key stored with surrounding spaces
                    // finds no value and is skipped.
                    if (pkgMap.get(trimmedName) != null) {
                        String appValue = (String) pkgMap.get(trimmedName);
                        if (scanner.packageRules.containsKey(trimmedName)) {
                            for (ProcessDetailRecord ruleInfo : scanner.packageRules.get(trimmedName)) {
                                Integer whitelistedFlag = null;
                                for (String root : scanner.storageRoots) {
                                    if (scanner.isWhitelisted(root + ruleInfo.owner, null)) {
                                        whitelistedFlag = Integer.valueOf(1);
                                        break;
                                    }
                                }
                                if (whitelistedFlag == null) {
                                    // An uptimeSec of zero marks a plain relative path. The path
                                    // is reported once and posted for each storage root where it
                                    // exists, with no emptiness check.
                                    if (ruleInfo.uptimeSec == 0) {
                                        scanner.reportPath(ruleInfo.owner);
                                        for (String root : scanner.storageRoots) {
                                            File file = new File(root + ruleInfo.owner);
                                            long size = sizeOf(file);
                                            if (file.exists()) {
                                                scanner.addItem(file, trimmedName, appValue, size);
                                            }
                                        }
                                        continue;
                                    }
                                    // A patterned owner is first tested against the pattern
                                    // whitelist of this package's rules, and only an unmatched one
                                    // is expanded.
                                    for (String root : scanner.storageRoots) {
                                        if (scanner.isWhitelisted(root + ruleInfo.owner, scanner.packageRules.get(trimmedName))) {
                                            whitelistedFlag = Integer.valueOf(1);
                                            break;
                                        }
                                    }
                                    if (whitelistedFlag == null) {
                                        try {
                                            scanner.addRuleItemWithNames(ruleInfo, trimmedName, appValue);
                                        } catch (Exception e) {
                                            try {
                                                e.printStackTrace();
                                            } catch (Exception e2) {
                                                e2.printStackTrace();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            for (String name : (Set<String>) scanner.systemRules.keySet()) {
                Integer existsCacheFlag = null;
                if (scanner.cancelled) {
                    return;
                }
                if (!TextUtils.isEmpty(name)) {
                    String ruleDir = name.trim();
                    // The trimmed key is looked up again, so a key that needed trimming is
                    // skipped.
                    if (scanner.systemRules.get(ruleDir) != null) {
                        for (String root : scanner.storageRoots) {
                            if (scanner.isWhitelisted(root + ruleDir, null)) {
                                existsCacheFlag = Integer.valueOf(1);
                                break;
                            }
                        }
                        if (existsCacheFlag == null) {
                            for (AppInfoRecord appInfoRecord : (List<AppInfoRecord>) scanner.systemRules.get(ruleDir)) {
                                // A rule path whose first and last marker positions differ holds
                                // two or more markers. It ends the record checks early, leaving
                                // the rule unflagged, so it goes on to the resolution below.
                                if (ruleDir.indexOf(StringDecoder.decode("")) != -1 && ruleDir.lastIndexOf(StringDecoder.decode("")) != ruleDir.indexOf(StringDecoder.decode(""))) {
                                    break;
                                }
                                // A record whose class name refers to a known package flags the
                                // rule, and the checks stop.
                                if (scanner.isProtected(appInfoRecord.className)) {
                                    existsCacheFlag = Integer.valueOf(1);
                                    break;
                                }
                                if (!TextUtils.isEmpty(appInfoRecord.packageName)) {
                                    String data = appInfoRecord.packageName.trim().toLowerCase();
                                    // The record's package name, trimmed and lowercased, is
                                    // compared with the knownPackages values, and a hit flags the
                                    // rule. A record with an empty package name leaves the flag as
                                    // it was.
                                    if (!TextUtils.isEmpty(data) && scanner.knownPackages.containsValue(data)) {
                                        existsCacheFlag = Integer.valueOf(1);
                                    } else {
                                        existsCacheFlag = null;
                                    }
                                    if (existsCacheFlag != null) {
                                        existsCacheFlag = Integer.valueOf(1);
                                        break;
                                    }
                                }
                            }
                            if (existsCacheFlag == null) {
                                for (String storageRoot : scanner.storageRoots) {
                                    // Each root gets its own list, so paths found under one root
                                    // are not posted again for the next.
                                    String rulePath = storageRoot + File.separator + ruleDir;
                                    List<String> filelist = new ArrayList<>();
                                    // With two markers, the parent directory of the text before
                                    // the first marker is listed, and the rule path with its
                                    // markers removed becomes a regex. Each child whose absolute
                                    // path the regex finds is collected, unless the part after
                                    // that prefix refers to a known package. Example: a prefix
                                    // /s/x/ab leads to listing /s/x/ and testing each child
                                    // against the full pattern.
                                    if (rulePath.indexOf(StringDecoder.decode("")) != -1 && ruleDir.lastIndexOf(StringDecoder.decode("")) != ruleDir.indexOf(StringDecoder.decode(""))) {
                                        String tempString = rulePath.substring(rulePath.indexOf(StringDecoder.decode(""))).replace(StringDecoder.decode(""), "");
                                        String suffix = rulePath.substring(0, rulePath.indexOf(StringDecoder.decode("")));
                                        String splitString = rulePath.replace(StringDecoder.decode(""), "");
                                        if ((File.separator + ruleDir).split(StringDecoder.decode("")) != null) {
                                            try {
                                                File[] children = new File(suffix.substring(0, suffix.lastIndexOf(File.separator) + 1)).listFiles();
                                                if (children != null && children.length != 0) {
                                                    for (File child : children) {
                                                        if (scanner.cancelled) {
                                                            return;
                                                        }
                                                        if (child != null && child.exists()) {
                                                            Pattern pattern = Pattern.compile(splitString);
                                                            scanner.fileHelper.trimKnownPrefix(scanner.storageRoots, child.getAbsolutePath());
                                                            if (pattern.matcher(child.getAbsolutePath()).find()) {
                                                                tempString = child.getAbsolutePath().substring(suffix.length());
                                                                if (!scanner.isProtected(tempString)) {
                                                                    filelist.add(child.getAbsolutePath());
                                                                }
                                                            }
                                                        }
                                                    }
                                                    try {
                                                        if (filelist.size() > 0) {
                                                            for (String residualPath : filelist) {
                                                                File residualFile = new File(residualPath);
                                                                if (residualFile.exists()) {
                                                                    // Each collected path that still exists is posted
                                                                    // with the shared residual-files description; the
                                                                    // progress label is the rule path, not the item
                                                                    // path.
                                                                    scanner.reportPath(rulePath);
                                                                    scanner.addItem(residualFile, tempString, scanner.context.getResources().getString(R.string.mobisystems_residual_files), sizeOf(residualFile));
                                                                }
                                                            }
                                                        }
                                                    } catch (Exception e4) {
                                                        e4.printStackTrace();
                                                    }
                                                }
                                            } catch (OutOfMemoryError e5) {
                                            }
                                        }
                                    } else {
                                        // With one marker, the directory before it is listed. The
                                        // parts up to the first wildcard-prefixed part form a
                                        // regex that is searched in each child's root-trimmed
                                        // path. On a match, the child's name replaces each
                                        // wildcard part to build the path collected under this
                                        // root.
                                        if (rulePath.indexOf(StringDecoder.decode("")) != -1) {
                                            String fileprefix = rulePath.substring(0, rulePath.indexOf(StringDecoder.decode("")));
                                            String[] findRegexps = (File.separator + ruleDir).split(StringDecoder.decode(""));
                                            if (findRegexps == null) {
                                                continue;
                                            }
                                            try {
                                                File[] children = new File(fileprefix).listFiles();
                                                if (children != null && children.length != 0) {
                                                    for (File candidate : children) {
                                                        if (scanner.cancelled) {
                                                            return;
                                                        }
                                                        if (candidate != null && candidate.exists()) {
                                                            String trimmedPath = scanner.fileHelper.trimKnownPrefix(scanner.storageRoots, candidate.getAbsolutePath());
                                                            StringBuilder key = new StringBuilder();
                                                            for (int i = 0; i < findRegexps.length; i++) {
                                                                if (scanner.cancelled) {
                                                                    return;
                                                                }
                                                                if (!TextUtils.isEmpty(findRegexps[i])) {
                                                                    key.append(StringDecoder.decode("") + findRegexps[i]);
                                                                }
                                                                if (findRegexps[i].startsWith(StringDecoder.decode(""))) {
                                                                    break;
                                                                }
                                                            }
                                                            if (!Pattern.compile(key.toString().replace(StringDecoder.decode(""), "")).matcher(trimmedPath).find()) {
                                                                continue;
                                                            }
                                                            StringBuilder inner = new StringBuilder();
                                                            String[] parts = new String[findRegexps.length];
                                                            for (int i = 0; i < findRegexps.length; i++) {
                                                                if (scanner.cancelled) {
                                                                    return;
                                                                }
                                                                if (!TextUtils.isEmpty(findRegexps[i]) && findRegexps[i].startsWith(StringDecoder.decode(""))) {
                                                                    parts[i] = candidate.getName();
                                                                } else {
                                                                    parts[i] = findRegexps[i];
                                                                }
                                                            }
                                                            for (String part : parts) {
                                                                if (!TextUtils.isEmpty(part)) {
                                                                    inner.append(StringDecoder.decode("") + part);
                                                                }
                                                            }
                                                            filelist.add(storageRoot + inner.toString());
                                                        }
                                                    }
                                                }
                                            } catch (OutOfMemoryError e6) {
                                            }
                                        }
                                        // Matched paths that exist are posted with the first
                                        // non-null record's class name and package name, unless
                                        // matchesCacheRule ties the rule to a known package. Once
                                        // matches exist, the literal rule path is not tried.
                                        if (filelist.size() > 0) {
                                            for (String residualPath : filelist) {
                                                File residualFile = new File(residualPath);
                                                if (residualFile.exists()) {
                                                    scanner.reportPath(rulePath);
                                                    long size = sizeOf(residualFile);
                                                    Iterator recordIterator = ((List) scanner.systemRules.get(ruleDir)).iterator();
                                                    AppInfoRecord record = null;
                                                    // Skips leading null records; the record stays null
                                                    // only when every record is null, and then nothing
                                                    // is posted.
                                                    while (recordIterator.hasNext() && (record = (AppInfoRecord) recordIterator.next()) == null) {
                                                    }
                                                    if (record != null && !scanner.matchesCacheRule(ruleDir)) {
                                                        scanner.addItem(residualFile, record.className, record.packageName, size);
                                                    }
                                                }
                                            }
                                            continue;
                                        }
                                        // Without matches, the rule path itself is tried as a
                                        // plain path under this root.
                                        File defaultpath = new File(rulePath);
                                        if (defaultpath.exists()) {
                                            scanner.reportPath(rulePath);
                                            long size = sizeOf(defaultpath);
                                            Iterator recordIterator = ((List) scanner.systemRules.get(ruleDir)).iterator();
                                            AppInfoRecord record = null;
                                            while (recordIterator.hasNext() && (record = (AppInfoRecord) recordIterator.next()) == null) {
                                            }
                                            if (record != null && !scanner.matchesCacheRule(ruleDir)) {
                                                scanner.addItem(defaultpath, record.className, record.packageName, size);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Posts step 3, the end of the worker thread, unless the scan is cancelled or outdated.
     */
    static void postStorageScanDone(JunkScanner scanner) {
        if (scanner.instanceId == instanceCounter && !scanner.cancelled) {
            EventBus.getDefault().post(new ScanStepHolder(3));
        }
    }

    /**
     * Builds one item (type 2, state 41, level 2) from the custom rules that
     * WhitelistReader.loadWhitelist returns. An existing directory contributes what collectFiles
     * gathers, plus its own path when the rule is ignored, and an existing file contributes
     * itself. The method is synchronized because it replaces the shared pendingFiles, which the
     * other groups replace under the same monitor. Cancellation returns without posting.
     */
    private synchronized void scanCustomRules() {
        this.pendingSize = 0;
        ArrayList<JunkConfig> configs = WhitelistReader.loadWhitelist(this.context);
        if (configs.size() > 0) {
            this.pendingFiles = new HashSet();
            for (JunkConfig config : configs) {
                if (this.cancelled) {
                    return;
                }
                if (config != null && !TextUtils.isEmpty(config.name)) {
                    File entry = new File(config.name);
                    if (entry.exists()) {
                        // The item's size is the total sizeOf of each existing rule entry as a
                        // whole, not of the paths actually collected from it.
                        this.pendingSize += sizeOf(entry);
                        if (entry.isDirectory()) {
                            collectFiles(config.name, config, config.selectable);
                            if (config.ignored) {
                                this.pendingFiles.add(config.name);
                            }
                        } else {
                            this.pendingFiles.add(config.name);
                        }
                    }
                }
            }
            if (this.pendingFiles.size() > 0) {
                ScanJunkItem junkItem = new ScanJunkItem(2, null, 0, null, 2, true, null, "", "", null);
                junkItem.state = 41;
                junkItem.paths = this.pendingFiles;
                junkItem.size = this.pendingSize;
                junkItem.level = 2;
                postJunkItem(junkItem);
            }
        }
    }

    /**
     * Checks one fixed folder per storage root against a package pattern. When known packages
     * match, each non-empty, non-whitelisted folder is posted once per matching package as a
     * deletable cache item, so three matching packages yield three items for the same folder. When
     * none match, the folder is reported and posted as residue.
     */
    private void scanDegooGame() {
        List list = new ArrayList();
        for (String packageName : (Set<String>) this.knownPackages.keySet()) {
            if (ShellUtil.matches(StringDecoder.decode(""), packageName)) {
                list.add(packageName);
            }
        }
        if (list.size() > 0) {
            for (String storageRoot : this.storageRoots) {
                File degooPath = new File(storageRoot + File.separator + StringDecoder.decode(""));
                if (degooPath.exists() && degooPath.isDirectory()) {
                    if (!isEmptyDir(degooPath.getAbsolutePath()) && !isWhitelisted(degooPath.getAbsolutePath(), null)) {
                        for (String packageName : (List<String>) list) {
                            addCacheItem(degooPath, "", packageName, this.context.getString(R.string.degoo_game_cache), true);
                        }
                    }
                }
            }
        } else {
            for (String storageRoot : this.storageRoots) {
                File degooPath = new File(storageRoot + File.separator + StringDecoder.decode(""));
                if (degooPath.exists() && degooPath.isDirectory() && !isEmptyDir(degooPath.getAbsolutePath())) {
                    if (!isWhitelisted(degooPath.getAbsolutePath(), null)) {
                        reportPath(degooPath.getAbsolutePath());
                        addItem(degooPath, this.context.getResources().getString(R.string.degoo_game_residual), this.context.getResources().getString(R.string.degoo_game_residual), sizeOf(degooPath));
                    }
                }
            }
        }
    }

    /**
     * Tests five package groups against the known packages and, for each group with no match,
     * posts its fixed folders under each storage root as residue when they are non-empty and not
     * whitelisted. The last group checks two folders per root.
     */
    private void scanSixSevenGame() {
        Integer existSixSevenCache = null;
        Integer existResidueSinyee = null;
        Integer existResidueMominis = null;
        Integer existResidueHerocraft = null;
        Integer existResidueGreenleaf = null;
        for (String packageName : (Set<String>) this.knownPackages.keySet()) {
            // For one package the tests form an else-if chain, so a package matching an earlier
            // group is not tested against later ones; another package can still set a later flag.
            if (ShellUtil.matches(StringDecoder.decode(""), packageName) || ShellUtil.matches(StringDecoder.decode(""), packageName)) {
                existSixSevenCache = Integer.valueOf(1);
            } else if (ShellUtil.matches(StringDecoder.decode(""), packageName)) {
                existResidueSinyee = Integer.valueOf(1);
            } else if (ShellUtil.matches(StringDecoder.decode(""), packageName)) {
                existResidueMominis = Integer.valueOf(1);
            } else if (ShellUtil.matches(StringDecoder.decode(""), packageName)) {
                existResidueHerocraft = Integer.valueOf(1);
            } else if (ShellUtil.matches(StringDecoder.decode(""), packageName)) {
                existResidueGreenleaf = Integer.valueOf(1);
            }
        }
        if (existSixSevenCache == null) {
            for (String storageRoot : this.storageRoots) {
                File cachePath = new File(storageRoot + File.separator + StringDecoder.decode(""));
                if (cachePath.exists() && cachePath.isDirectory() && !isEmptyDir(cachePath.getAbsolutePath()) && !isWhitelisted(cachePath.getAbsolutePath(), null)) {
                    reportPath(cachePath.getAbsolutePath());
                    addItem(cachePath, this.context.getResources().getString(R.string.sixseven_game_cache), this.context.getResources().getString(R.string.sixseven_game_cache), sizeOf(cachePath));
                }
            }
        }
        if (existResidueSinyee == null) {
            for (String storageRoot : this.storageRoots) {
                File residuePath = new File(storageRoot + File.separator + StringDecoder.decode(""));
                if (residuePath.exists() && residuePath.isDirectory() && !isEmptyDir(residuePath.getAbsolutePath()) && !isWhitelisted(residuePath.getAbsolutePath(), null)) {
                    reportPath(residuePath.getAbsolutePath());
                    addItem(residuePath, this.context.getResources().getString(R.string.sinyee_residual), this.context.getResources().getString(R.string.sinyee_residual), sizeOf(residuePath));
                }
            }
        }
        if (existResidueMominis == null) {
            for (String storageRoot : this.storageRoots) {
                File residuePath = new File(storageRoot + File.separator + StringDecoder.decode(""));
                if (residuePath.exists() && residuePath.isDirectory() && !isEmptyDir(residuePath.getAbsolutePath()) && !isWhitelisted(residuePath.getAbsolutePath(), null)) {
                    reportPath(residuePath.getAbsolutePath());
                    addItem(residuePath, this.context.getResources().getString(R.string.mominis_residual), this.context.getResources().getString(R.string.mominis_residual), sizeOf(residuePath));
                }
            }
        }
        if (existResidueHerocraft == null) {
            for (String storageRoot : this.storageRoots) {
                File residuePath = new File(storageRoot + File.separator + StringDecoder.decode(""));
                if (residuePath.exists() && residuePath.isDirectory() && !isEmptyDir(residuePath.getAbsolutePath()) && !isWhitelisted(residuePath.getAbsolutePath(), null)) {
                    reportPath(residuePath.getAbsolutePath());
                    addItem(residuePath, this.context.getResources().getString(R.string.herocraft_residual), this.context.getResources().getString(R.string.herocraft_residual), sizeOf(residuePath));
                }
            }
        }
        if (existResidueGreenleaf == null) {
            for (String storageRoot : this.storageRoots) {
                File residuePath = new File(storageRoot + File.separator + StringDecoder.decode(""));
                if (residuePath.exists() && residuePath.isDirectory() && !isEmptyDir(residuePath.getAbsolutePath()) && !isWhitelisted(residuePath.getAbsolutePath(), null)) {
                    reportPath(residuePath.getAbsolutePath());
                    addItem(residuePath, this.context.getResources().getString(R.string.greenleaf_translator), this.context.getResources().getString(R.string.greenleaf_translator), sizeOf(residuePath));
                }
                File residuePathTwo = new File(storageRoot + File.separator + StringDecoder.decode(""));
                if (residuePathTwo.exists() && residuePathTwo.isDirectory() && !isEmptyDir(residuePathTwo.getAbsolutePath()) && !isWhitelisted(residuePathTwo.getAbsolutePath(), null)) {
                    reportPath(residuePathTwo.getAbsolutePath());
                    addItem(residuePathTwo, this.context.getResources().getString(R.string.greenleaf_translator), this.context.getResources().getString(R.string.greenleaf_translator), sizeOf(residuePathTwo));
                }
            }
        }
    }

    /**
     * A known package whose lowercased name starts with the decoded prefix keeps the fixed folder.
     * Otherwise each root's folder is posted as residue when it is non-empty and not whitelisted.
     */
    private void scanPokerCity() {
        Integer existCache = null;
        for (String packageName : (Set<String>) this.knownPackages.keySet()) {
            if (packageName != null && packageName.toLowerCase().startsWith(StringDecoder.decode(""))) {
                existCache = Integer.valueOf(1);
            }
        }
        if (existCache == null) {
            for (String storageRoot : this.storageRoots) {
                File residuePath = new File(storageRoot + File.separator + StringDecoder.decode(""));
                if (residuePath.exists() && residuePath.isDirectory() && !isEmptyDir(residuePath.getAbsolutePath()) && !isWhitelisted(residuePath.getAbsolutePath(), null)) {
                    reportPath(residuePath.getAbsolutePath());
                    addItem(residuePath, this.context.getResources().getString(R.string.pokercity_residual), this.context.getResources().getString(R.string.pokercity_residual), sizeOf(residuePath));
                }
            }
        }
    }

    /**
     * Posts a fixed folder under each storage root as cache residue when no known package matches
     * the decoded pattern and the folder is non-empty and not whitelisted; one match anywhere
     * suppresses every root.
     */
    private void scanYodawnla() {
        Integer existCache = null;
        for (String packageName : (Set<String>) this.knownPackages.keySet()) {
            if (ShellUtil.matches(StringDecoder.decode(""), packageName)) {
                existCache = Integer.valueOf(1);
            }
        }
        if (existCache == null) {
            for (String storageRoot : this.storageRoots) {
                File cachePath = new File(storageRoot + File.separator + StringDecoder.decode(""));
                if (cachePath.exists() && cachePath.isDirectory() && !isEmptyDir(cachePath.getAbsolutePath()) && !isWhitelisted(cachePath.getAbsolutePath(), null)) {
                    reportPath(cachePath.getAbsolutePath());
                    addItem(cachePath, this.context.getResources().getString(R.string.yodawnla_game_cache), this.context.getResources().getString(R.string.yodawnla_game_cache), sizeOf(cachePath));
                }
            }
        }
    }

    /**
     * Same gate as the method above with its own pattern, folder and description resource. Every
     * key is checked even after a match, which does not change the result.
     */
    private void scanGameloft() {
        Integer existCache = null;
        for (String packageName : (Set<String>) this.knownPackages.keySet()) {
            if (ShellUtil.matches(StringDecoder.decode(""), packageName)) {
                existCache = Integer.valueOf(1);
            }
        }
        if (existCache == null) {
            for (String storageRoot : this.storageRoots) {
                File residuePath = new File(storageRoot + File.separator + StringDecoder.decode(""));
                if (residuePath.exists() && residuePath.isDirectory() && !isEmptyDir(residuePath.getAbsolutePath()) && !isWhitelisted(residuePath.getAbsolutePath(), null)) {
                    reportPath(residuePath.getAbsolutePath());
                    addItem(residuePath, this.context.getResources().getString(R.string.gameloft_game_cache), this.context.getResources().getString(R.string.gameloft_game_cache), sizeOf(residuePath));
                }
            }
        }
    }

    /**
     * True when any known package matches the decoded pattern; runAllScans skips its fixed cache
     * folder in that case.
     */
    private boolean hasSpecialDir() {
        boolean specialDir = false;
        Iterator it = this.knownPackages.keySet().iterator();
        while (it.hasNext()) {
            String packageName = (String) it.next();
            if (ShellUtil.matches(StringDecoder.decode(""), packageName)) {
                specialDir = true;
            }
        }
        return specialDir;
    }

    /**
     * Derives three flags: an exact knownPackages key, a related-package pattern, and two patterns
     * for a separate residue folder. The separate folder is posted per root when neither of its
     * patterns matches. With neither of the first two flags set, both cache folders are posted.
     * With only the exact key present, only the first cache folder is posted, and with the related
     * pattern matched, neither is.
     */
    private void scanAuraGame() {
        Integer existResiduAura;
        Integer existRelatedPackage;
        Integer existResiduTuomi;
        if (this.knownPackages.containsKey(StringDecoder.decode(""))) {
            existResiduAura = Integer.valueOf(1);
        } else {
            existResiduAura = null;
        }
        existRelatedPackage = null;
        existResiduTuomi = null;
        for (String packageName : (Set<String>) this.knownPackages.keySet()) {
            if (ShellUtil.matches(StringDecoder.decode(""), packageName)) {
                existRelatedPackage = Integer.valueOf(1);
            }
            if (ShellUtil.matches(StringDecoder.decode(""), packageName) || ShellUtil.matches(StringDecoder.decode(""), packageName)) {
                existResiduTuomi = Integer.valueOf(1);
            }
        }
        if (existResiduTuomi == null) {
            for (String storageRoot : this.storageRoots) {
                File residueDir = new File(storageRoot + StringDecoder.decode(""));
                if (residueDir.exists() && residueDir.isDirectory() && !isEmptyDir(residueDir.getAbsolutePath()) && !isWhitelisted(residueDir.getAbsolutePath(), null)) {
                    reportPath(residueDir.getAbsolutePath());
                    addItem(residueDir, this.context.getResources().getString(R.string.tuomi_game), this.context.getResources().getString(R.string.tuomi_game), sizeOf(residueDir));
                }
            }
        }
        if (existResiduAura == null && existRelatedPackage == null) {
            for (String storageRoot : this.storageRoots) {
                File auraCacheDir = new File(storageRoot + StringDecoder.decode(""));
                File secondAuraCacheDir = new File(storageRoot + StringDecoder.decode(""));

                if (auraCacheDir.exists() && auraCacheDir.isDirectory()) {
                    if (!isEmptyDir(auraCacheDir.getAbsolutePath()) && !isWhitelisted(auraCacheDir.getAbsolutePath(), null)) {
                        reportPath(auraCacheDir.getAbsolutePath());
                        addItem(auraCacheDir, this.context.getResources().getString(R.string.aura_game_cache), this.context.getResources().getString(R.string.aura_game_cache), sizeOf(auraCacheDir));
                    }
                }
                if (secondAuraCacheDir.exists() && secondAuraCacheDir.isDirectory()) {
                    if (!isEmptyDir(secondAuraCacheDir.getAbsolutePath()) && !isWhitelisted(secondAuraCacheDir.getAbsolutePath(), null)) {
                        reportPath(secondAuraCacheDir.getAbsolutePath());
                        addItem(secondAuraCacheDir, this.context.getResources().getString(R.string.aura_game_cache), this.context.getResources().getString(R.string.aura_game_cache), sizeOf(secondAuraCacheDir));
                    }
                }
            }
        } else if (existResiduAura != null && existRelatedPackage == null) {
            for (String storageRoot : this.storageRoots) {
                File auraCacheDir = new File(storageRoot + StringDecoder.decode(""));
                if (auraCacheDir.exists() && auraCacheDir.isDirectory()) {
                    if (!isEmptyDir(auraCacheDir.getAbsolutePath()) && !isWhitelisted(auraCacheDir.getAbsolutePath(), null)) {
                        reportPath(auraCacheDir.getAbsolutePath());
                        addItem(auraCacheDir, this.context.getResources().getString(R.string.aura_game_cache), this.context.getResources().getString(R.string.aura_game_cache), sizeOf(auraCacheDir));
                    }
                }
            }
        }
    }

    /**
     * Counts known packages that match two pattern groups. With no match in the first, it posts a
     * fixed folder per root and each non-empty, non-whitelisted subdirectory of a second folder
     * whose prefixed name is not a known package. With no match in the second group, it posts the
     * pattern-matching, non-empty, non-whitelisted subdirectories of a third folder. Any exception
     * ends the method silently and skips the remaining checks.
     */
    private void scanQqGame() {
        Integer existResiduQqOne = 0;
        Integer existResiduQqTwo = 0;
        try {
            Iterator it = this.knownPackages.keySet().iterator();
            while (it.hasNext()) {
                String packageName = (String) it.next();
                if (ShellUtil.matches(StringDecoder.decode(""), packageName) || ShellUtil.matches(StringDecoder.decode(""), packageName)) {
                    existResiduQqOne = Integer.valueOf(existResiduQqOne.intValue() + 1);
                }
                if (ShellUtil.matches(StringDecoder.decode(""), packageName)) {
                    existResiduQqTwo = Integer.valueOf(existResiduQqTwo.intValue() + 1);
                }
            }
            if (existResiduQqOne.intValue() == 0) {
                for (String storageRoot : this.storageRoots) {
                    File file = new File(storageRoot + File.separator + StringDecoder.decode(""));
                    if (file.exists() && file.isDirectory()) {
                        if (!isEmptyDir(file.getAbsolutePath())) {
                            if (!isWhitelisted(file.getAbsolutePath(), null)) {
                                reportPath(file.getAbsolutePath());
                                addItem(file, this.context.getResources().getString(R.string.qq_game_residual), this.context.getResources().getString(R.string.qq_game_residual), sizeOf(file));
                            }
                        }
                    }
                    File qqGameDir = new File(storageRoot + File.separator + StringDecoder.decode(""));
                    if (qqGameDir.exists() && qqGameDir.isDirectory()) {
                        for (File dir : qqGameDir.listFiles()) {
                            if (dir != null) {
                                if (dir.isDirectory()) {
                                    // A subdirectory counts as residue when the decoded prefix
                                    // plus its name is not a known package key.
                                    if (!this.knownPackages.keySet().contains(StringDecoder.decode("") + dir.getName())) {
                                        if (!isEmptyDir(dir.getAbsolutePath())) {
                                            if (!isWhitelisted(dir.getAbsolutePath(), null)) {
                                                reportPath(dir.getAbsolutePath());
                                                addItem(dir, this.context.getResources().getString(R.string.qq_game_residual), this.context.getResources().getString(R.string.qq_game_residual), sizeOf(dir));
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Children of this folder are posted under the residual-files description, and only
            // those whose name matches the decoded pattern.
            if (existResiduQqTwo.intValue() == 0) {
                for (String storageRoot : this.storageRoots) {
                    File file = new File(storageRoot + StringDecoder.decode(""));
                    if (file.exists() && file.isDirectory()) {
                        if (!isEmptyDir(file.getAbsolutePath())) {
                            if (!isWhitelisted(file.getAbsolutePath(), null)) {
                                File[] allFile = file.listFiles();
                                if (allFile != null && allFile.length > 0) {
                                    for (File child : allFile) {
                                        if (child != null) {
                                            if (child.exists()) {
                                                if (child.isDirectory()) {
                                                    if (!isEmptyDir(child.getAbsolutePath())) {
                                                        if (!isWhitelisted(child.getAbsolutePath(), null)) {
                                                            if (ShellUtil.matches(StringDecoder.decode(""), child.getName())) {
                                                                reportPath(child.getAbsolutePath());
                                                                addItem(child, this.context.getResources().getString(R.string.mobisystems_residual_files), this.context.getResources().getString(R.string.mobisystems_residual_files), sizeOf(child));
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    // Number of path segments below the storage root that contains the file
    protected final int depthOf(File file) {
        // Counts the pieces of the path after the first storage root it contains, as split by
        // File.separator, so the leading separator adds an empty first piece. Example: with root
        // /r, /r/a/b gives the pieces empty, a and b and returns 3, while /r itself gives 1. The
        // root is found with indexOf rather than a prefix test, and the first root found wins. A
        // null or missing file, or an exception, gives 0.
        try {
            if (file == null) {
                return 0;
            }
            if (file.exists()) {
                String path = file.getAbsolutePath();
                if (this.storageRoots != null) {
                    for (String root : this.storageRoots) {
                        if (path.indexOf(root) != -1) {
                            path = path.substring(root.length());
                            break;
                        }
                    }
                }
                String[] sp = path.split(File.separator);
                return sp != null ? sp.length : 0;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * Posts step 2, the end of the rule-expansion thread, unless the scan is cancelled or
     * outdated.
     */
    public final void notifyScanComplete() {
        if (this.instanceId == instanceCounter && !this.cancelled) {
            EventBus.getDefault().post(new ScanStepHolder(2));
        }
    }

    /**
     * Expands a patterned owner path from packageRules into concrete paths and posts each as a
     * grouped cache item. For each storage root it lists the directory before the first marker and
     * strips the root from each child's path. The owner parts up to and including the first one
     * starting with the decoded wildcard prefix form a regex, each preceded by the decoded
     * separator and with the decoded token removed. For a matching child, the path is rebuilt
     * under the root, and a result that exists is posted.
     */
    protected final void addRuleItem(ProcessDetailRecord record) {
        if (!this.cancelled && record.owner.indexOf(StringDecoder.decode("")) != -1) {
            String dirPath = record.owner.substring(0, record.owner.indexOf(StringDecoder.decode("")));
            String[] ownerParts = record.owner.split(StringDecoder.decode(""));
            if (ownerParts != null) {
                for (String root : this.storageRoots) {
                    if (this.cancelled) {
                        return;
                    }
                    String rootedPath = root + dirPath;
                    File entry = new File(rootedPath);
                    if (!entry.exists()) {
                        continue;
                    }
                    File[] children = entry.listFiles();
                    if (children == null || children.length == 0) {
                        continue;
                    }
                    for (File child : children) {
                        if (this.cancelled) {
                            return;
                        }
                        if (child == null || !child.exists()) {
                            continue;
                        }
                        String ownerPath = this.fileHelper.trimKnownPrefix(this.storageRoots, child.getAbsolutePath());
                        StringBuilder patternText = new StringBuilder();
                        for (int i = 0; i < ownerParts.length; i++) {
                            if (this.cancelled) {
                                return;
                            }
                            if (!TextUtils.isEmpty(ownerParts[i])) {
                                patternText.append(StringDecoder.decode("") + ownerParts[i]);
                            }
                            // Parts after the first wildcard part stay out of the regex, so only
                            // the prefix up to the wildcard decides the match.
                            if (ownerParts[i].startsWith(StringDecoder.decode(""))) {
                                break;
                            }
                        }
                        if (!Pattern.compile(patternText.toString().replace(StringDecoder.decode(""), "")).matcher(ownerPath).find()) {
                            continue;
                        }
                        StringBuilder resolvedPath = new StringBuilder();
                        String[] parts = new String[ownerParts.length];
                        // Example: parts a, a wildcard part and b with a child named c rebuild as
                        // a, c, b, each joined by the decoded separator and placed after the root.
                        for (int k = 0; k < ownerParts.length; k++) {
                            if (this.cancelled) {
                                return;
                            }
                            if (!TextUtils.isEmpty(ownerParts[k]) && ownerParts[k].startsWith(StringDecoder.decode(""))) {
                                parts[k] = child.getName();
                            } else {
                                parts[k] = ownerParts[k];
                            }
                        }
                        for (String part : parts) {
                            if (!TextUtils.isEmpty(part)) {
                                resolvedPath.append(StringDecoder.decode("") + part);
                            }
                        }
                        File item = new File(root + resolvedPath.toString());
                        if (!item.exists()) {
                            continue;
                        }
                        String realLabel = record.name;
                        String realName = record.cmdline;
                        String state = record.state;
                        String machName = record.owner;
                        Integer safeToDelete = null;
                        // An rssKb equal to 1 marks the item as deletable at level 2; any other
                        // value gives level 1, not deletable.
                        if (1 == record.rssKb) {
                            safeToDelete = Integer.valueOf(1);
                        }
                        if (TextUtils.isEmpty(realLabel)) {
                            realLabel = PackageUtil.getAppLabel(this.context, realName);
                            if (TextUtils.isEmpty(realLabel)) {
                                realLabel = StringDecoder.decode("");
                            }
                        }
                        // The label falls back from the record's name to the app label of its
                        // cmdline, then to a decoded default. The raw owner pattern is kept as the
                        // summary, and grouped marks items built from a pattern rule.
                        ScanJunkItem junkItem = new ScanJunkItem(2, null, 0, realName, safeToDelete != null ? 2 : 1, safeToDelete != null, state, PackageUtil.sanitize(realLabel).replaceAll("", "") + this.context.getString(R.string.junk_suffix), item.getAbsolutePath(), null);
                        junkItem.state = 0;
                        junkItem.summary = machName;
                        junkItem.grouped = true;
                        junkItem.size = sizeOf(item);
                        // As in addCacheItem, a directory is posted only when it lists an entry,
                        // and a file only when its size is above zero.
                        if (item.isDirectory()) {
                            try {
                                File[] itemFiles = item.listFiles();
                                if (itemFiles != null && itemFiles.length > 0) {
                                    postJunkItem(junkItem);
                                }
                            } catch (OutOfMemoryError e) {
                            }
                        } else if (junkItem.size > 0) {
                            postJunkItem(junkItem);
                        }
                    }
                }
            }
        }
    }

    /**
     * Expands the owner pattern the same way as addRuleItem, but posts each existing resolved path
     * through addItem with the caller's names, with no emptiness or size check. An
     * OutOfMemoryError while listing skips the rest of that root.
     */
    protected final void addRuleItemWithNames(ProcessDetailRecord processDetailRecord, String localizedName, String processName) {
        if (!this.cancelled && processDetailRecord.owner.indexOf(StringDecoder.decode("")) != -1) {
            String ownerPrefix = processDetailRecord.owner.substring(0, processDetailRecord.owner.indexOf(StringDecoder.decode("")));
            String[] ownerParts = processDetailRecord.owner.split(StringDecoder.decode(""));
            if (ownerParts != null) {
                for (String rootPath : this.storageRoots) {
                    if (this.cancelled) {
                        return;
                    }
                    String rootedPrefix = rootPath + ownerPrefix;
                    File baseDir = new File(rootedPrefix);
                    if (!baseDir.exists()) {
                        continue;
                    }
                    try {
                        File[] entries = baseDir.listFiles();
                        if (entries != null && entries.length != 0) {
                            for (File entry : entries) {
                                if (this.cancelled) {
                                    return;
                                }
                                if (entry == null || !entry.exists()) {
                                    continue;
                                }
                                String ownerPath = this.fileHelper.trimKnownPrefix(this.storageRoots, entry.getAbsolutePath());
                                StringBuilder patternText = new StringBuilder();
                                for (int i = 0; i < ownerParts.length; i++) {
                                    if (this.cancelled) {
                                        return;
                                    }
                                    if (!TextUtils.isEmpty(ownerParts[i])) {
                                        patternText.append(StringDecoder.decode("") + ownerParts[i]);
                                    }
                                    if (ownerParts[i].startsWith(StringDecoder.decode(""))) {
                                        break;
                                    }
                                }
                                if (!Pattern.compile(patternText.toString().replace(StringDecoder.decode(""), "")).matcher(ownerPath).find()) {
                                    continue;
                                }
                                StringBuilder resolvedPath = new StringBuilder();
                                String[] parts = new String[ownerParts.length];
                                for (int k = 0; k < ownerParts.length; k++) {
                                    if (this.cancelled) {
                                        return;
                                    }
                                    if (!TextUtils.isEmpty(ownerParts[k]) && ownerParts[k].startsWith(StringDecoder.decode(""))) {
                                        parts[k] = entry.getName();
                                    } else {
                                        parts[k] = ownerParts[k];
                                    }
                                }
                                for (String part : parts) {
                                    if (!TextUtils.isEmpty(part)) {
                                        resolvedPath.append(StringDecoder.decode("") + part);
                                    }
                                }
                                File item = new File(rootPath + resolvedPath.toString());
                                if (item.exists()) {
                                    addItem(item, localizedName, processName, sizeOf(item));
                                }
                            }
                        }
                    } catch (OutOfMemoryError e) {
                    }
                }
            }
        }
    }

    /**
     * Asks PackageManager for a package's size statistics through a method looked up by reflection
     * under a decoded name. A PackageCacheObserver built with this scanner, the package name and
     * the shared process list receives the result. From API 17 the call also takes a user id,
     * computed as myUid() / 100000, so app uid 1010123 gives user 10. Any failure, such as the
     * method being absent, marks the round finished, so TimeoutWaiter stops polling.
     */
    protected final void queryPackageSize(String packageName) {
        if (packageName != null) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    // getDeclaredMethod searches only the runtime class of packageManager itself,
                    // not its superclasses.
                    this.packageManager.getClass().getDeclaredMethod(StringDecoder.decode(""), new Class[]{String.class, Integer.TYPE, IPackageStatsObserver.class}).invoke(this.packageManager, new Object[]{packageName, Integer.valueOf(android.os.Process.myUid() / 100000), new PackageCacheObserver(this, packageName, this.runningProcesses)});
                } else {
                    this.packageManager.getClass().getDeclaredMethod(StringDecoder.decode(""), new Class[]{String.class, IPackageStatsObserver.class}).invoke(this.packageManager, new Object[]{packageName, new PackageCacheObserver(this, packageName, this.runningProcesses)});
                }
            } catch (Exception e) {
                this.scanFinished = true;
                e.printStackTrace();
            }
        }
    }

    /**
     * Lists one fixed directory under each storage root whose children are named after packages
     * and sorts each child's cache subfolders. For a known package, each existing, non-whitelisted
     * subfolder is posted as a deletable cache item. Subfolders of unknown packages are gathered
     * into namesToCheck and posted together at the end. An OutOfMemoryError while listing skips
     * the rest of that root.
     */
    protected final void scanTencentFiles() {
        Set namesToCheck = new HashSet();
        Set systemCacheDirs = new HashSet();
        for (String storageRoot : this.storageRoots) {
            String tencentPath = storageRoot + File.separator + StringDecoder.decode("");
            File tencentDir = new File(tencentPath);
            if (tencentDir.exists()) {
                try {
                    File[] files = tencentDir.listFiles();
                    if (files != null && files.length != 0) {
                        for (File file : files) {
                            if (this.cancelled) {
                                return;
                            }
                            if (file == null || !file.exists()) {
                                continue;
                            }
                            String tencentPackageName = file.getName();
                            if (TextUtils.isEmpty(tencentPackageName)) {
                                continue;
                            }
                            // The two scanPackageDir calls try two name patterns first. When
                            // either posts an item, the child is done and none of the subfolder
                            // checks below run.
                            if (scanPackageDir(tencentPackageName, tencentPath, StringDecoder.decode(""), this.context.getString(R.string.tencent_game_cache), this.context.getString(R.string.tencent_game_residual))) {
                                continue;
                            }
                            if (scanPackageDir(tencentPackageName, tencentPath, StringDecoder.decode(""), this.context.getString(R.string.tencent_game_cache), this.context.getString(R.string.qq_game_residual))) {
                                continue;
                            }
                            // A child matching the residue pattern that is not a known package is
                            // posted as a group holding all of its files. This happens under the
                            // scanner's monitor, because the shared pendingFiles is replaced.
                            if (ShellUtil.matches(StringDecoder.decode(""), tencentPackageName) && !isProtected(tencentPackageName)) {
                                File residualDir = new File(tencentPath + File.separator + tencentPackageName);
                                if (residualDir.exists() && !isWhitelisted(residualDir.getAbsolutePath(), null) && !isEmptyDir(residualDir.getAbsolutePath())) {
                                    synchronized (this) {
                                        this.pendingFiles = new HashSet();
                                        reportPath(tencentPackageName);
                                        collectAllFiles(residualDir);
                                        addResidualGroup(this.pendingFiles, residualDir, new JunkPair(residualDir.getAbsolutePath(), this.context.getString(R.string.useless_game_cache)));
                                    }
                                }
                            }
                            // allEmpty stays true only when each of the six subfolders checked
                            // next is absent, whitelisted or empty; it gates the further subfolder
                            // check after them.
                            boolean allEmpty = true;
                            File cacheDir = new File(tencentPath + File.separator + tencentPackageName + StringDecoder.decode(""));
                            if (cacheDir.exists() && !isWhitelisted(cacheDir.getAbsolutePath(), null)) {
                                if (!isEmptyDir(cacheDir.getAbsolutePath())) {
                                    allEmpty = false;
                                }
                                // For a known package the subfolder becomes a deletable cache
                                // item; for an unknown one it joins namesToCheck and is posted
                                // later in the shared group.
                                if (isProtected(tencentPackageName)) {
                                    addCacheItem(cacheDir, "", tencentPackageName, this.context.getString(R.string.cache_name), true);
                                } else {
                                    namesToCheck.add(cacheDir.getAbsolutePath());
                                }
                            }
                            File imageCacheDir = new File(tencentPath + File.separator + tencentPackageName + StringDecoder.decode(""));
                            if (imageCacheDir.exists() && !isWhitelisted(imageCacheDir.getAbsolutePath(), null)) {
                                if (!isEmptyDir(imageCacheDir.getAbsolutePath())) {
                                    allEmpty = false;
                                }
                                if (isProtected(tencentPackageName)) {
                                    addCacheItem(imageCacheDir, "", tencentPackageName, this.context.getString(R.string.image_cache_name), true);
                                } else {
                                    namesToCheck.add(imageCacheDir.getAbsolutePath());
                                }
                            }
                            File videoCacheDir = new File(tencentPath + File.separator + tencentPackageName + StringDecoder.decode(""));
                            if (videoCacheDir.exists() && !isWhitelisted(videoCacheDir.getAbsolutePath(), null)) {
                                if (!isEmptyDir(videoCacheDir.getAbsolutePath())) {
                                    allEmpty = false;
                                }
                                if (isProtected(tencentPackageName)) {
                                    addCacheItem(videoCacheDir, "", tencentPackageName, this.context.getString(R.string.video_cache_name), true);
                                } else {
                                    namesToCheck.add(videoCacheDir.getAbsolutePath());
                                }
                            }
                            File secondImageCacheDir = new File(tencentPath + File.separator + tencentPackageName + StringDecoder.decode(""));
                            if (secondImageCacheDir.exists() && !isWhitelisted(secondImageCacheDir.getAbsolutePath(), null)) {
                                if (!isEmptyDir(secondImageCacheDir.getAbsolutePath())) {
                                    allEmpty = false;
                                }
                                if (isProtected(tencentPackageName)) {
                                    addCacheItem(secondImageCacheDir, "", tencentPackageName, this.context.getString(R.string.image_cache_name), true);
                                } else {
                                    namesToCheck.add(secondImageCacheDir.getAbsolutePath());
                                }
                            }
                            File secondCacheDir = new File(tencentPath + File.separator + tencentPackageName + StringDecoder.decode(""));
                            if (secondCacheDir.exists() && !isWhitelisted(secondCacheDir.getAbsolutePath(), null)) {
                                if (!isEmptyDir(secondCacheDir.getAbsolutePath())) {
                                    allEmpty = false;
                                }
                                if (isProtected(tencentPackageName)) {
                                    addCacheItem(secondCacheDir, "", tencentPackageName, this.context.getString(R.string.cache_name), true);
                                } else {
                                    namesToCheck.add(secondCacheDir.getAbsolutePath());
                                }
                            }
                            File thirdCacheDir = new File(tencentPath + File.separator + tencentPackageName + StringDecoder.decode(""));
                            if (thirdCacheDir.exists() && !isWhitelisted(thirdCacheDir.getAbsolutePath(), null)) {
                                if (!isEmptyDir(thirdCacheDir.getAbsolutePath())) {
                                    allEmpty = false;
                                }
                                if (isProtected(tencentPackageName)) {
                                    addCacheItem(thirdCacheDir, "", tencentPackageName, this.context.getString(R.string.cache_name), true);
                                } else {
                                    namesToCheck.add(thirdCacheDir.getAbsolutePath());
                                }
                            }
                            File fourthCacheDir = new File(tencentPath + File.separator + tencentPackageName + StringDecoder.decode(""));
                            if (fourthCacheDir.exists() && !isWhitelisted(fourthCacheDir.getAbsolutePath(), null)) {
                                if (!isEmptyDir(fourthCacheDir.getAbsolutePath())) {
                                    allEmpty = false;
                                }
                                if (isProtected(tencentPackageName)) {
                                    addCacheItem(fourthCacheDir, "", tencentPackageName, this.context.getString(R.string.cache_name), true);
                                } else {
                                    namesToCheck.add(fourthCacheDir.getAbsolutePath());
                                }
                            }
                            // The further subfolder is examined only when the six above were empty
                            // and isExcluded finds no rule folder over 4096 bytes. Above API 22 it
                            // joins namesToCheck for an unknown package, or systemCacheDirs for a
                            // known package not in ShellUtil.getIgnoredPackages. At API 22 and
                            // below, only unknown packages' folders are taken.
                            if (allEmpty && isExcluded(tencentPackageName, StringDecoder.decode("") + File.separator + tencentPackageName + StringDecoder.decode(""), storageRoot)) {
                                File systemCacheDir = new File(tencentPath + File.separator + tencentPackageName + StringDecoder.decode(""));
                                if (systemCacheDir.exists() && !isWhitelisted(systemCacheDir.getAbsolutePath(), null)) {
                                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                                        if (!isProtected(tencentPackageName)) {
                                            namesToCheck.add(systemCacheDir.getAbsolutePath());
                                        } else if (!ShellUtil.getIgnoredPackages().contains(tencentPackageName)) {
                                            systemCacheDirs.add(systemCacheDir.getAbsolutePath());
                                        }
                                    } else if (!isProtected(tencentPackageName)) {
                                        namesToCheck.add(systemCacheDir.getAbsolutePath());
                                    }
                                }
                            }
                            // hasExtraCache becomes true when the optional extra subfolder exists,
                            // is not whitelisted and is non-empty, and then the whole block of
                            // further subfolders below is skipped.
                            boolean hasExtraCache = false;
                            if (ShellUtil.hasExtraCacheDir(tencentPackageName)) {
                                File extraCacheDir = new File(tencentPath + File.separator + tencentPackageName + StringDecoder.decode(""));
                                if (extraCacheDir.exists() && !isWhitelisted(extraCacheDir.getAbsolutePath(), null)) {
                                    if (!isEmptyDir(extraCacheDir.getAbsolutePath())) {
                                        hasExtraCache = true;
                                    }
                                    if (isProtected(tencentPackageName)) {
                                        addCacheItem(extraCacheDir, "", tencentPackageName, this.context.getString(R.string.cache_name), true);
                                    } else {
                                        namesToCheck.add(extraCacheDir.getAbsolutePath());
                                    }
                                }
                            }
                            if (!hasExtraCache) {
                                if (ShellUtil.matches(StringDecoder.decode(""), tencentPackageName)) {
                                    File matchedCacheDir = new File(tencentPath + File.separator + tencentPackageName + StringDecoder.decode(""));
                                    if (matchedCacheDir.exists() && !isWhitelisted(matchedCacheDir.getAbsolutePath(), null)) {
                                        if (isProtected(tencentPackageName)) {
                                            addCacheItem(matchedCacheDir, "", tencentPackageName, this.context.getString(R.string.cache_name), true);
                                        } else {
                                            namesToCheck.add(matchedCacheDir.getAbsolutePath());
                                        }
                                    }
                                    File secondMatchedCacheDir = new File(tencentPath + File.separator + tencentPackageName + StringDecoder.decode(""));
                                    if (secondMatchedCacheDir.exists() && !isWhitelisted(secondMatchedCacheDir.getAbsolutePath(), null)) {
                                        if (isProtected(tencentPackageName)) {
                                            addCacheItem(secondMatchedCacheDir, "", tencentPackageName, this.context.getString(R.string.cache_name), true);
                                        } else {
                                            namesToCheck.add(secondMatchedCacheDir.getAbsolutePath());
                                        }
                                    }
                                }
                                File gameCacheDir = new File(tencentPath + File.separator + tencentPackageName + StringDecoder.decode(""));
                                if (gameCacheDir.exists() && !isWhitelisted(gameCacheDir.getAbsolutePath(), null)) {
                                    if (isProtected(tencentPackageName)) {
                                        addCacheItem(gameCacheDir, "", tencentPackageName, this.context.getString(R.string.game_cache), true);
                                    } else {
                                        namesToCheck.add(gameCacheDir.getAbsolutePath());
                                    }
                                }
                                File fifthCacheDir = new File(tencentPath + File.separator + tencentPackageName + StringDecoder.decode(""));
                                if (fifthCacheDir.exists() && !isWhitelisted(fifthCacheDir.getAbsolutePath(), null)) {
                                    if (isProtected(tencentPackageName)) {
                                        addCacheItem(fifthCacheDir, "", tencentPackageName, this.context.getString(R.string.cache_name), true);
                                    } else {
                                        namesToCheck.add(fifthCacheDir.getAbsolutePath());
                                    }
                                }
                                File sixthCacheDir = new File(tencentPath + File.separator + tencentPackageName + StringDecoder.decode(""));
                                if (sixthCacheDir.exists() && !isWhitelisted(sixthCacheDir.getAbsolutePath(), null)) {
                                    if (isProtected(tencentPackageName)) {
                                        addCacheItem(sixthCacheDir, "", tencentPackageName, this.context.getString(R.string.cache_name), true);
                                    } else {
                                        namesToCheck.add(sixthCacheDir.getAbsolutePath());
                                    }
                                }
                                File seventhCacheDir = new File(tencentPath + File.separator + tencentPackageName + StringDecoder.decode(""));
                                if (seventhCacheDir.exists() && !isWhitelisted(seventhCacheDir.getAbsolutePath(), null)) {
                                    if (isProtected(tencentPackageName)) {
                                        addCacheItem(seventhCacheDir, "", tencentPackageName, this.context.getString(R.string.cache_name), true);
                                    } else {
                                        namesToCheck.add(seventhCacheDir.getAbsolutePath());
                                    }
                                }
                                File thirdImageCacheDir = new File(tencentPath + File.separator + tencentPackageName + StringDecoder.decode(""));
                                if (thirdImageCacheDir.exists()) {
                                    if (tencentPackageName != null) {
                                        try {
                                            tencentPackageName.equalsIgnoreCase(this.context.getPackageName());
                                        } catch (Exception e1) {
                                        }
                                    }
                                    if (!isWhitelisted(thirdImageCacheDir.getAbsolutePath(), null)) {
                                        if (isProtected(tencentPackageName)) {
                                            addCacheItem(thirdImageCacheDir, "", tencentPackageName, this.context.getString(R.string.image_cache_name), true);
                                        } else {
                                            namesToCheck.add(thirdImageCacheDir.getAbsolutePath());
                                        }
                                    }
                                }
                                File logCacheDir = new File(tencentPath + File.separator + tencentPackageName + StringDecoder.decode(""));
                                if (logCacheDir.exists() && !isWhitelisted(logCacheDir.getAbsolutePath(), null)) {
                                    if (isProtected(tencentPackageName)) {
                                        addCacheItem(logCacheDir, "", tencentPackageName, this.context.getString(R.string.mi_log_cache), true);
                                    } else {
                                        namesToCheck.add(logCacheDir.getAbsolutePath());
                                    }
                                }
                                // A non-empty secondary subfolder sets hasExtraCache, which then
                                // skips the two subfolders checked after it.
                                if (ShellUtil.hasSecondaryCacheDir(tencentPackageName)) {
                                    File secondaryCacheDir = new File(tencentPath + File.separator + tencentPackageName + StringDecoder.decode(""));
                                    if (secondaryCacheDir.exists() && !isWhitelisted(secondaryCacheDir.getAbsolutePath(), null)) {
                                        if (!isEmptyDir(secondaryCacheDir.getAbsolutePath())) {
                                            hasExtraCache = true;
                                        }
                                        if (isProtected(tencentPackageName)) {
                                            addCacheItem(secondaryCacheDir, "", tencentPackageName, this.context.getString(R.string.cache_name), true);
                                        } else {
                                            namesToCheck.add(secondaryCacheDir.getAbsolutePath());
                                        }
                                    }
                                }
                                File eighthCacheDir = new File(tencentPath + File.separator + tencentPackageName + StringDecoder.decode(""));
                                if (eighthCacheDir.exists() && !hasExtraCache && !isWhitelisted(eighthCacheDir.getAbsolutePath(), null)) {
                                    if (isProtected(tencentPackageName)) {
                                        addCacheItem(eighthCacheDir, "", tencentPackageName, this.context.getString(R.string.cache_name), true);
                                    } else {
                                        namesToCheck.add(eighthCacheDir.getAbsolutePath());
                                    }
                                }
                                File fourthImageCacheDir = new File(tencentPath + File.separator + tencentPackageName + StringDecoder.decode(""));
                                if (fourthImageCacheDir.exists() && !hasExtraCache && !isWhitelisted(fourthImageCacheDir.getAbsolutePath(), null)) {
                                    if (isProtected(tencentPackageName)) {
                                        addCacheItem(fourthImageCacheDir, "", tencentPackageName, this.context.getString(R.string.image_cache_name), true);
                                    } else {
                                        namesToCheck.add(fourthImageCacheDir.getAbsolutePath());
                                    }
                                }
                            }
                            // These last two subfolders are checked for every child, whatever the
                            // flags above.
                            File testDataCacheDir = new File(tencentPath + File.separator + tencentPackageName + StringDecoder.decode(""));
                            if (testDataCacheDir.exists() && !isWhitelisted(testDataCacheDir.getAbsolutePath(), null)) {
                                if (isProtected(tencentPackageName)) {
                                    addCacheItem(testDataCacheDir, "", tencentPackageName, this.context.getString(R.string.test_data_cache), true);
                                } else {
                                    namesToCheck.add(testDataCacheDir.getAbsolutePath());
                                }
                            }
                            File debugCacheDir = new File(tencentPath + File.separator + tencentPackageName + StringDecoder.decode(""));
                            if (debugCacheDir.exists() && !isWhitelisted(debugCacheDir.getAbsolutePath(), null)) {
                                if (isProtected(tencentPackageName)) {
                                    addCacheItem(debugCacheDir, "", tencentPackageName, this.context.getString(R.string.debug_cache), true);
                                } else {
                                    namesToCheck.add(debugCacheDir.getAbsolutePath());
                                }
                            }
                        }
                    }
                } catch (OutOfMemoryError e) {
                }
            }
        }
        // Folders of unknown packages are posted together, and addUnityFolders drops them when
        // their total size is zero. systemCacheDirs is posted whenever it is non-empty, because
        // canScanBackground returns false.
        if (namesToCheck.size() > 0) {
            addUnityFolders(namesToCheck);
        }
        if (systemCacheDirs.size() > 0 && !canScanBackground(this.context)) {
            addSystemCache(systemCacheDirs);
        }
    }

    /**
     * Walks the storage tree to collect empty folders, log files and temporary files into the
     * three shared sets. The whole walk stops once 30000 ms have passed since scanStorage started,
     * and cancellation is checked at every entry. Files are classified by suffix, and directories
     * are recursed into or recorded as empty.
     */
    protected final void scanRecursive(File scanDir) {
        if (!this.cancelled && System.currentTimeMillis() - this.scanStartTime <= 30000 && scanDir != null && scanDir.exists()) {
            if (scanDir.isDirectory()) {
                // Paths containing the decoded marker are skipped. Example: with root /r,
                // /r/a/b/c/d/e has depth 6 and is still walked, while a directory one level deeper
                // has depth 7 and is left out together with its contents.
                if (!scanDir.getPath().contains(StringDecoder.decode("")) && depthOf(scanDir) != 0 && depthOf(scanDir) <= 6) {
                    File[] children = null;
                    try {
                        children = scanDir.listFiles();
                    } catch (OutOfMemoryError e) {
                    }
                    try {
                        if (children != null && children.length != 0) {
                            for (File child : children) {
                                if (this.cancelled || System.currentTimeMillis() - this.scanStartTime > 30000) {
                                    return;
                                }
                                try {
                                    // Two child names given by decoded constants are never
                                    // entered. An exception from one child stops the rest of this
                                    // directory.
                                    if (child != null && child.exists() && !child.getName().equals(StringDecoder.decode("")) && !child.getName().equals(StringDecoder.decode(""))) {
                                        scanRecursive(child);
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    return;
                                }
                            }
                            // A directory with entries never counts as empty, even when every
                            // entry was skipped.
                            return;
                        }
                    } catch (OutOfMemoryError e2) {
                        return;
                    }
                    // Empty directory: skip it when its path contains an excluded keyword
                    Iterator<String> it = StringLists.getShortList().iterator();
                    while (it.hasNext()) {
                        if (scanDir.getAbsolutePath().toLowerCase().contains(it.next().toLowerCase())) {
                            return;
                        }
                    }
                    // Whitelisted directories, and those whose lowercased path contains the
                    // decoded marker, are not listed as empty. A directory whose listing came back
                    // null is treated here the same as an empty one.
                    if (!isWhitelisted(scanDir.getAbsolutePath(), null) && scanDir.getAbsolutePath().toLowerCase().indexOf(StringDecoder.decode("")) == -1) {
                        reportPath(scanDir.getAbsolutePath());
                        this.emptyDirs.add(scanDir.getAbsolutePath());
                    }
                }
            } else if (scanDir.getAbsolutePath().endsWith(StringDecoder.decode(""))) {
                String logPath = scanDir.getAbsolutePath();
                List markers = new ArrayList();
                markers.add(StringDecoder.decode(""));
                Iterator it = markers.iterator();
                while (it.hasNext() && !logPath.contains((String) it.next())) {
                }
                this.logPaths.add(scanDir.getAbsolutePath());
            } else if (scanDir.getAbsolutePath().endsWith(StringDecoder.decode("")) || scanDir.getAbsolutePath().endsWith(StringDecoder.decode(""))) {
                this.tempPaths.add(scanDir.getAbsolutePath());
            }
        }
    }

    /**
     * Runs the sweep thread's rule-driven part. It builds one group per gameCacheRules path that
     * exists under each root, then the custom-rule item, then a series of fixed-folder checks.
     * Last, it lists two game directories per root for package-named leftover folders.
     * Cancellation returns from the rule loop and the game-directory loops.
     */
    protected final void runAllScans() {
        for (String cachePattern : this.gameCacheRules.keySet()) {
            if (this.cancelled) {
                return;
            }
            for (String rootPath : this.storageRoots) {
                String cacheDirPath = rootPath + cachePattern;
                if (!isWhitelisted(cacheDirPath, null)) {
                    File cacheDir = new File(cacheDirPath);
                    if (cacheDir.exists()) {
                        // Each group gets a fresh pendingFiles and is built and posted while
                        // holding the monitor, so the worker thread cannot swap the set in the
                        // middle of a group.
                        synchronized (this) {
                            this.pendingFiles = new HashSet();
                            reportPath(cacheDirPath);
                            // expanded collects only empty folders and suffix-matching files;
                            // otherwise every file and folder under the path is listed.
                            if (this.gameCacheRules.get(cachePattern).expanded) {
                                collectFilesRecursive(cacheDir);
                            } else {
                                collectAllFiles(cacheDir);
                            }
                            addResidualGroup(this.pendingFiles, cacheDir, this.gameCacheRules.get(cachePattern));
                        }
                    }
                }
            }
        }
        // Custom-rule failures are swallowed, so the remaining checks still run.
        try {
            scanCustomRules();
        } catch (Exception e) {
        }
        // This fixed cache folder is considered only when no known package matches the pattern in
        // hasSpecialDir.
        if (!hasSpecialDir()) {
            for (String storageRoot : this.storageRoots) {
                File icloudCachePath = new File(storageRoot + File.separator + StringDecoder.decode(""));
                if (icloudCachePath.exists()) {
                    if (!isEmptyDir(icloudCachePath.getAbsolutePath()) && !isWhitelisted(icloudCachePath.getAbsolutePath(), null)) {
                        reportPath(icloudCachePath.getAbsolutePath());
                        long size = sizeOf(icloudCachePath);
                        addItem(icloudCachePath, this.context.getResources().getString(R.string.icloud_zone_cache), this.context.getResources().getString(R.string.icloud_zone_cache), size);
                    }
                }
            }
        }
        // The fixed-folder checks share one try block, so an exception in one skips all of the
        // checks after it.
        try {
            scanDegooGame();
            scanSixSevenGame();
            scanPokerCity();
            scanGameloft();
            scanYodawnla();
            scanGameCaches(StringDecoder.decode(""), StringDecoder.decode(""), this.context.getResources().getString(R.string.weplay_game_cache));
            scanAuraGame();
            scanGroup(StringDecoder.decode(""), StringDecoder.decode(""), this.context.getResources().getString(R.string.glu_gwallet_residual));
            scanGroup(StringDecoder.decode(""), StringDecoder.decode(""), this.context.getResources().getString(R.string.tuyoo_game_residual));
            scanQqGame();
        } catch (Exception e3) {
        }
        // Children of the first game directory that match the pattern and are not known packages
        // are posted as whole-folder groups. The second directory is examined only inside the
        // first one's branch, so it is skipped for a root whose first directory is missing or
        // empty.
        for (String storageRoot : this.storageRoots) {
            String firstGameDir = storageRoot + File.separator + StringDecoder.decode("");
            File file = new File(firstGameDir);
            if (file.exists()) {
                File[] files = file.listFiles();
                if (files != null && files.length != 0) {
                    for (File gameFile : files) {
                        if (this.cancelled) {
                            return;
                        }
                        if (!(gameFile == null || !gameFile.exists() || TextUtils.isEmpty(gameFile.getName()) || !ShellUtil.matches(StringDecoder.decode(""), gameFile.getName()))) {
                            if (!isProtected(gameFile.getName())) {
                                File residualFolder = new File(firstGameDir + File.separator + gameFile.getName());
                                if (residualFolder.exists() && !isWhitelisted(residualFolder.getAbsolutePath(), null) && !isEmptyDir(residualFolder.getAbsolutePath())) {
                                    synchronized (this) {
                                        this.pendingFiles = new HashSet();
                                        reportPath(gameFile.getName());
                                        collectAllFiles(residualFolder);
                                        addResidualGroup(this.pendingFiles, residualFolder, new JunkPair(residualFolder.getAbsolutePath(), this.context.getString(R.string.useless_game_cache)));
                                    }
                                }
                            }
                        }
                    }
                    String secondGameDir = storageRoot + File.separator + StringDecoder.decode("");
                    File secondGameRoot = new File(secondGameDir);
                    if (secondGameRoot.exists()) {
                        File[] secondGameFiles = secondGameRoot.listFiles();
                        if (secondGameFiles != null && secondGameFiles.length != 0) {
                            for (File secondGameFile : secondGameFiles) {
                                if (this.cancelled) {
                                    return;
                                }
                                if (!(secondGameFile == null || !secondGameFile.exists() || TextUtils.isEmpty(secondGameFile.getName()) || !ShellUtil.matches(StringDecoder.decode(""), secondGameFile.getName()))) {
                                    if (!isProtected(secondGameFile.getName())) {
                                        File secondResidualFolder = new File(secondGameDir + File.separator + secondGameFile.getName());
                                        if (secondResidualFolder.exists() && !isWhitelisted(secondResidualFolder.getAbsolutePath(), null) && !isEmptyDir(secondResidualFolder.getAbsolutePath())) {
                                            synchronized (this) {
                                                this.pendingFiles = new HashSet();
                                                reportPath(secondGameFile.getName());
                                                collectAllFiles(secondResidualFolder);
                                                addResidualGroup(this.pendingFiles, secondResidualFolder, new JunkPair(secondResidualFolder.getAbsolutePath(), this.context.getString(R.string.useless_game_cache)));
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Applies packageRules to every known package. A rule whose path is whitelisted on any root is
     * skipped. A plain owner path (uptimeSec 0) is posted for each root where it exists through
     * addCacheItem, with the app's label. A patterned one goes to addRuleItem unless the pattern
     * whitelist covers it. rssKb equal to 1 makes the item deletable.
     */
    protected final void scanPackageRules() {
        for (String name : (Set<String>) this.knownPackages.keySet()) {
            if (this.cancelled) {
                return;
            }
            if (!TextUtils.isEmpty(name)) {
                String packageName = name.trim();
                // Keys are trimmed before lookup, so a key with surrounding spaces finds no value.
                // Only packages with a non-null value and an entry in packageRules are processed.
                if (this.knownPackages.get(packageName) != null && this.packageRules.containsKey(packageName)) {
                    for (ProcessDetailRecord record : this.packageRules.get(packageName)) {
                        Integer whitelistedFlag = null;
                        for (String root : this.storageRoots) {
                            if (isWhitelisted(root + record.owner, null)) {
                                whitelistedFlag = Integer.valueOf(1);
                                break;
                            }
                        }
                        if (whitelistedFlag == null) {
                            if (record.uptimeSec == 0) {
                                reportPath(record.owner);
                                for (String root : this.storageRoots) {
                                    File file = new File(root + record.owner);
                                    if (file.exists()) {
                                        addCacheItem(file, PackageUtil.getAppLabel(this.context, record.cmdline), record.cmdline, record.state, 1 == record.rssKb);
                                    }
                                }
                                continue;
                            }
                            for (String root : this.storageRoots) {
                                if (isWhitelisted(root + record.owner, this.packageRules.get(packageName))) {
                                    whitelistedFlag = Integer.valueOf(1);
                                    break;
                                }
                            }
                            if (whitelistedFlag == null) {
                                try {
                                    addRuleItem(record);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Walks every storage root for empty folders, log files and temporary files, then posts each
     * non-empty set as one group. It starts the 30-second clock that scanRecursive checks. A root
     * is skipped when it is empty of text, whitelisted, or contains the decoded marker in its
     * lowercased path or in its path.
     */
    protected final void scanStorage() {
        this.scanStartTime = System.currentTimeMillis();
        this.emptyDirs.clear();
        this.logPaths.clear();
        this.tempPaths.clear();
        Set rootDirSet = new HashSet();
        // The primary external storage directory is always included; the HashSet drops the
        // duplicate when storageRoots also lists it.
        rootDirSet.add(Environment.getExternalStorageDirectory().getPath());
        if (this.storageRoots != null) {
            for (String rootDir : this.storageRoots) {
                rootDirSet.add(rootDir);
            }
        }
        for (String rootPath : (Set<String>) rootDirSet) {
            if (this.cancelled) {
                return;
            }
            if (!TextUtils.isEmpty(rootPath) && !isWhitelisted(rootPath, null) && rootPath.toLowerCase().indexOf(StringDecoder.decode("")) == -1) {
                File root = new File(rootPath);
                if (root.exists() && root.isDirectory() && !root.getPath().contains(StringDecoder.decode(""))) {
                    try {
                        // A root with entries is walked by scanRecursive, and an empty root is
                        // itself recorded as an empty folder.
                        if (root.listFiles() != null && root.listFiles().length != 0) {
                            scanRecursive(root);
                            continue;
                        }
                        reportPath(rootPath);
                        this.emptyDirs.add(rootPath);
                    } catch (OutOfMemoryError e) {
                    }
                }
            }
        }
        // Each group is posted only when it collected something.
        if (this.emptyDirs.size() > 0) {
            addEmptyFolders(this.emptyDirs);
        }
        if (this.logPaths.size() > 0) {
            addLogFiles(this.logPaths);
        }
        if (this.tempPaths.size() > 0) {
            addTempFiles(this.tempPaths);
        }
    }

    /**
     * Clears the cancelled and finished flags and starts each of the four threads, unless the
     * matching static flag on SafeCleanJunkCleanActivity marks that stage as done. A skipped stage
     * posts no step event from this scanner. A Thread can be started only once, so a second call
     * throws IllegalThreadStateException for any thread already started; another run needs a new
     * scanner.
     */
    public final void startThreads() {
        this.cancelled = false;
        this.finished = false;
        if (!SafeCleanJunkCleanActivity.appCachesScanned) {
            this.waitThread.start();
        }
        if (!SafeCleanJunkCleanActivity.cacheChecked) {
            this.sweepThread.start();
        }
        if (!SafeCleanJunkCleanActivity.storageScanned) {
            this.workerThread.start();
        }
        if (!SafeCleanJunkCleanActivity.rulesScanned) {
            this.queryThread.start();
        }
    }

    /**
     * Sets the flags that every loop polls, then posts all four step events itself, because the
     * threads post theirs only while the scan is not cancelled; listeners waiting on each step are
     * released at once. The threads are not interrupted and stop at their next cancellation check.
     * ScanCancelledEvent and state 2 follow the step events.
     */
    public final void cancelScan() {
        this.cancelled = true;
        this.scanFinished = true;
        EventBus.getDefault().post(new ScanStepHolder(5));
        EventBus.getDefault().post(new ScanStepHolder(3));
        EventBus.getDefault().post(new ScanStepHolder(4));
        EventBus.getDefault().post(new ScanStepHolder(2));
        EventBus.getDefault().post(new ScanCancelledEvent());
        EventBus.getDefault().post(new ScanStateHolder(2));
    }

    @Override
    public String toString() {
        // Joins decoded labels with the running-process list and the sizes of the rule maps,
        // whitelist, roots, known packages and scan paths, plus the byte and package counters.
        return StringDecoder.decode("") + this.runningProcesses + StringDecoder.decode("") + this.packageRules.size() + StringDecoder.decode("") + this.systemRules.size() + StringDecoder.decode("") + this.whitelist.size() + StringDecoder.decode("") + this.storageRoots.size() + StringDecoder.decode("") + this.knownPackages.size() + StringDecoder.decode("") + this.totalBytes + StringDecoder.decode("") + this.scannedCount + StringDecoder.decode("") + this.scanDirs.size() + StringDecoder.decode("") + this.gameCacheRules.size() + StringDecoder.decode("");
    }
}
