/*
 * Scans running app processes and running services for entries whose PSS, as returned by
 * MemoryInfoUtil.getProcessPss, is at least 1024, and kills the packages that a clean request
 * names. It works through the default EventBus. A ProcessScanStart runs scanProcesses and then
 * scanServices, posting IntPair progress and one BeanHolder for each listed entry, and then
 * ScanStepHolder(1) and ScanStateHolder(2). A StopBoostScanEvent clears the running flag so both
 * scan loops stop early, and a ProcessListHolder goes to handleCleanTask. killProcessByPid
 * searches the processInfos and serviceInfos lists built by the latest scan, so a pid kill only
 * finds entries from that scan, and events arrive only after register.
 */
package com.galvivo.clean.cleancache.boost.memory.bean;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Process;
import android.os.SystemClock;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.galvivo.clean.cleancache.boost.cba.StringDecoder;
import com.galvivo.clean.cleancache.boost.common.CleocalService;
import com.galvivo.clean.cleancache.boost.common.holder.BeanHolder;
import com.galvivo.clean.cleancache.boost.common.holder.StopBoostScanEvent;
import com.galvivo.clean.cleancache.boost.common.holder.ScanStepHolder;
import com.galvivo.clean.cleancache.boost.common.holder.IntPair;
import com.galvivo.clean.cleancache.boost.common.holder.ScanStateHolder;
import com.galvivo.clean.cleancache.boost.common.holder.ProcessListHolder;
import com.galvivo.clean.cleancache.boost.common.bean.RunningProcessBean;
import com.galvivo.clean.cleancache.boost.common.util.StoragePaths;
import com.galvivo.clean.cleancache.boost.common.util.ProcessManager;
import com.galvivo.clean.cleancache.boost.common.util.MemoryInfoUtil;
import com.galvivo.clean.cleancache.boost.common.util.PackageSets;
import com.galvivo.clean.cleancache.boost.jnk.cleaner.JunkWhitelistManager;
import com.galvivo.clean.cleancache.boost.jnk.model.BoostManagerReady;
import com.galvivo.clean.cleancache.boost.jnk.model.ProcessScanStart;
import com.galvivo.clean.cleancache.boost.jnk.model.BoostManagerPing;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BoostManager {
    /**
     * Static and shared by the static and instance methods; whichever method first finds it null
     * fills it from the Context it has at hand.
     */
    private static ActivityManager activityManager;

    /**
     * Singleton returned by getInstance; unregister sets it back to null, so the next getInstance
     * call builds a new manager.
     */
    private static BoostManager instance = null;
    private Set<String> whitelist = new HashSet<>();
    /**
     * Replaced at each scan start by the service's running package names; a package in this set is
     * listed even when it is ignored, but it is never pre-selected.
     */
    private Set<String> trustedPackages = new HashSet<>();
    private Set coreSystemPackages;
    private Set selectedPackages = new HashSet();
    /**
     * Filled in the constructor; this field, not the scan's ignored parameter, decides the
     * systemApp flag of each listed entry.
     */
    private Set ignoredPackages = new HashSet();
    private CleocalService service;
    private PackageManager packageManager;
    private List runningProcesses;
    private List runningServices;
    /**
     * Labels and pids (the pids kept as strings) listed during the current scan; scanServices
     * checks both to avoid listing an app twice.
     */
    private Set<String> listedLabels = new HashSet<>();
    private Set<String> listedPids = new HashSet<>();
    /**
     * Maps a package name to the time of its last kill in milliseconds, stored as a Double.
     */
    private HashMap lastKillTimes = new HashMap();
    /**
     * Volatile because ProcessScanStart and StopBoostScanEvent are handled on separate ASYNC
     * EventBus threads, and the scan loops must see the stop.
     */
    private volatile boolean running = false;
    /**
     * Entries listed by the current scan, from processes and also from services that were not
     * already listed.
     */
    private ArrayList<ProcessInfo> processInfos = new ArrayList<>();
    private int totalCount = 0, scannedCount = 0;
    /**
     * Services whose label and pid were both already listed; killProcessByPid uses them to kill
     * related packages.
     */
    private ArrayList<ProcessInfo> serviceInfos = new ArrayList<>();
    /**
     * Wall-clock time of the most recent recordKillTime call.
     */
    private long lastKillTime;

    private BoostManager(CleocalService cleocalService) {
        this.service = cleocalService;
        this.activityManager = (ActivityManager) cleocalService.getSystemService(StringDecoder.decode(""));
        coreSystemPackages = PackageSets.getExcludedPackages();
        this.whitelist = PackageSets.getSensitivePackages();
        // The default launcher package is added to the whitelist when it can be resolved.
        String defaultHome = getDefaultLauncherPackage(cleocalService);
        if (defaultHome != null) {
            whitelist.add(defaultHome);
        }
        ignoredPackages = PackageSets.getUserAppPackages(cleocalService);
    }

    /**
     * The argument is used only when no instance exists; later calls ignore it and return the
     * existing manager.
     */
    public static BoostManager getInstance(CleocalService cleocalService) {
        if (instance != null) {
            return instance;
        }
        instance = new BoostManager(cleocalService);
        return instance;
    }

    public static List getRunningServices(Context context) {
        if (activityManager == null) {
            activityManager = (ActivityManager) context
                    .getSystemService(StringDecoder.decode(""));
        }
        // Integer.MAX_VALUE asks for every running service without a cap.
        return activityManager.getRunningServices(Integer.MAX_VALUE);
    }

    /**
     * Kills the package of the scanned entry with this pid in three passes: the process entry with
     * that pid, then every service entry with the killed entry's label, then every service entry
     * with the same pid. Each pass calls a hidden ActivityManager method by reflection, then
     * restartPackage, killProcessByName and killBackgroundProcesses. Exceptions are swallowed so
     * that later steps still run.
     */
    private void killProcessByPid(int pid) {
        String pkgName, killedLabel = null;
        if (activityManager == null) {
            activityManager = (ActivityManager) this.service
                    .getSystemService(StringDecoder.decode(""));
        }
        // The break below means only the first process entry with this pid is handled.
        for (int i = 0; i < processInfos.size(); i++) {
            if (processInfos.get(i).getPid() == pid) {
                pkgName = processInfos.get(i).getPackageName();
                if (pkgName != null && pkgName.length() != 0) {
                    // hidden ActivityManager method, called reflectively
                    try {
                        Method method = activityManager.getClass()
                                .getDeclaredMethod(StringDecoder.decode(""), new Class[]{String.class});
                        method.setAccessible(true);
                        method.invoke(activityManager, new Object[]{pkgName});
                    } catch (Exception e) {
                    }

                    try {
                        activityManager.restartPackage(pkgName);
                        killProcessByName(pkgName);
                        activityManager.killBackgroundProcesses(pkgName);
                        // killedLabel is set only when the three calls above it all succeed; if
                        // one throws, the label pass below is skipped.
                        killedLabel = processInfos.get(i).getLabel();
                    } catch (Exception e) {
                    }
                    // Runs even when the calls above failed.
                    Process.killProcess(pid);
                    break;
                }
            }
        }

        // Matches by display label, so every service showing the same label is killed, and each of
        // their packages gets a kill time recorded.
        if (killedLabel != null && !killedLabel.isEmpty()) {
            for (int i = 0; i < serviceInfos.size(); i++) {
                if (serviceInfos.get(i).getLabel().equals(killedLabel)) {
                    pkgName = serviceInfos.get(i).getPackageName();
                    if (pkgName != null && pkgName.length() != 0) {
                        try {
                            Method method = activityManager.getClass()
                                    .getDeclaredMethod(StringDecoder.decode(""), new Class[]{String.class});
                            method.setAccessible(true);
                            method.invoke(activityManager, new Object[]{pkgName});
                        } catch (Exception e) {
                        }

                        try {
                            recordKillTime(pkgName);
                            activityManager.restartPackage(pkgName);
                            killProcessByName(pkgName);
                            activityManager.killBackgroundProcesses(pkgName);
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }

        // Pid pass: covers services in the same process even when their label differs from the
        // process entry's.
        for (int i = 0; i < serviceInfos.size(); i++) {
            if (serviceInfos.get(i).getPid() == pid) {
                pkgName = serviceInfos.get(i).getPackageName();
                if (pkgName != null && pkgName.length() != 0) {
                    try {
                        Method method = activityManager.getClass()
                                .getDeclaredMethod(StringDecoder.decode(""), new Class[]{String.class});
                        method.setAccessible(true);
                        method.invoke(activityManager, new Object[]{pkgName});
                    } catch (Exception e) {
                    }

                    try {
                        recordKillTime(pkgName);
                        activityManager.restartPackage(pkgName);
                        killProcessByName(pkgName);
                        activityManager.killBackgroundProcesses(pkgName);
                    } catch (Exception e) {
                    }
                }
            }
        }

    }

    /**
     * Does nothing when the holder is flagged. Modes 0 and 10 kill by pid, taking the holder's
     * kind value as the pid. Mode 1 passes each running process bean's label to killPackage, mode
     * 2 kills one name, and mode 3 kills each name from a list; other modes are ignored. Any
     * exception, including an interrupt during the 5 ms sleeps, ends the work and is swallowed.
     */
    private void handleCleanTask(ProcessListHolder processListHolder) {
        boolean flag = processListHolder.isFlagged();
        try {
            if (!flag) {
                switch (processListHolder.getMode()) {
                    case 0:
                        killProcessByPid(processListHolder.getKind());
                        break;
                    case 1:
                        ArrayList<RunningProcessBean> arrayList = new ArrayList<>();
                        for (RunningProcessBean runningAppInfo : (List<RunningProcessBean>) processListHolder.getRunningProcesses()) {
                            Thread.sleep(5L);
                            killPackage(runningAppInfo.label);
                        }
                        break;
                    case 2:
                        killPackage(processListHolder.getName());
                        break;
                    case 3:
                        // Iterates a copy, so later changes to the holder's own list do not affect
                        // this loop.
                        List<String> names = new ArrayList<String>(processListHolder.getNames());
                        for (String name : names) {
                            Thread.sleep(5L);
                            killPackage(name);
                        }
                        break;
                    case 10:
                        killProcessByPid(processListHolder.getKind());
                        break;
                    default:
                        break;
                }
            }

        } catch (Exception e) {

        }

    }

    /**
     * Resolves the activity that would handle an intent built from the decoded action and
     * category. Returns null for a null context, for no match, or when the matched package equals
     * the decoded comparison string.
     */
    public static String getDefaultLauncherPackage(Context context) {
        Intent localIntent = null;
        if (context == null) {
            return null;
        }
        localIntent = new Intent(StringDecoder.decode(""));
        localIntent.addCategory(StringDecoder.decode(""));
        ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(localIntent, 0);
        if ((resolveInfo == null) || (resolveInfo.activityInfo == null)
                || (resolveInfo.activityInfo.packageName.equals(StringDecoder.decode("")))) {
            return null;
        }
        return resolveInfo.activityInfo.packageName;

    }

    /**
     * Copies the whitelisted package list into a set, collapsing duplicates; a scan passes it in
     * as the selected set.
     */
    public static Set<String> getAllowedPackages(Context context) {
        List<String> allowlist = JunkWhitelistManager.getInstance(context).getWhitelistedPackages();
        return new HashSet(allowlist);
    }

    /**
     * restartPackage and the reflective call share one try, so if restartPackage throws, the
     * reflective call is skipped. killProcessByName and killBackgroundProcesses run outside any
     * try, so their exceptions reach the caller.
     */
    private void killPackage(String pkgName) {
        if (activityManager == null) {
            activityManager = (ActivityManager) this.service
                    .getSystemService(StringDecoder.decode(""));
        }

        try {
            activityManager.restartPackage(pkgName);
            Method method = activityManager.getClass().getDeclaredMethod(StringDecoder.decode(""),
                    new Class[]{String.class});
            method.setAccessible(true);
            method.invoke(activityManager, new Object[]{pkgName});
        } catch (Exception e) {
        }

        killProcessByName(pkgName);
        activityManager.killBackgroundProcesses(pkgName);
    }

    /**
     * Builds the set a scan uses as ignored packages: the sensitive and excluded package sets, the
     * StoragePaths clean-directory entries, the default launcher, and the package of every
     * installed input method.
     */
    public static Set<String> getProtectedPackages(Context context) {
        HashSet<String> protectedSet = new HashSet<>();
        protectedSet.addAll(PackageSets.getSensitivePackages());
        protectedSet.addAll(PackageSets.getExcludedPackages());
        protectedSet.addAll(StoragePaths.getCleanDirs());
        String launcher = getDefaultLauncherPackage(context);
        if (launcher != null) {
            protectedSet.add(launcher);
        }
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(StringDecoder.decode(""));
        List<InputMethodInfo> methods = inputMethodManager.getInputMethodList();
        if (methods != null) {
            for (int i = 0; i < methods.size(); i++) {
                protectedSet.add(methods.get(i).getPackageName());
            }
        }
        return protectedSet;
    }

    public void postStartEvent() {
        EventBus.getDefault().post(new ScanStepHolder(1));
    }

    /**
     * Sends SIGKILL to the first running process whose process name equals the package name
     * exactly; a process whose name only starts with the package name does not match.
     */
    public void killProcessByName(String packageName) {
        if (activityManager == null) {
            activityManager = (ActivityManager) this.service
                    .getSystemService(StringDecoder.decode(""));
        }

        List processes = activityManager.getRunningAppProcesses();
        Iterator it = processes.iterator();

        while (it.hasNext()) {
            ActivityManager.RunningAppProcessInfo processInfo = (ActivityManager.RunningAppProcessInfo) it
                    .next();
            if (processInfo.processName.equals(packageName)) {
                Process.sendSignal(processInfo.pid, Process.SIGNAL_KILL);
                break;
            }
        }

    }

    /**
     * Rebuilds processInfos from the running app processes and posts IntPair(scanned, total)
     * before the loop and on each step. Each process name is looked up as an installed package,
     * and a NameNotFoundException skips it. Names that are ignored but not trusted are also
     * skipped, as are entries whose PSS is below 1024. Clearing listedPids and listedLabels first
     * means scanServices dedupes only against this scan.
     */
    public void scanProcesses(Set<String> selectedPackages,
                              Set<String> ignoredPackages) {
        listedPids.clear();
        processInfos.clear();
        runningProcesses = listRunningProcesses(this.service);
        scannedCount = 0;
        totalCount = runningProcesses.size();
        EventBus.getDefault().post(new IntPair(scannedCount, totalCount));
        if (!listedLabels.isEmpty()) {
            listedLabels.clear();
        }
        packageManager = this.service.getPackageManager();

        // The running check lets a StopBoostScanEvent end the loop before the next process.
        for (int i = 0; i < runningProcesses.size() && this.running; i++) {
            // Counts every process, skipped ones included, so with 40 processes of which 3 are
            // listed the step pairs still run up to (40, 40).
            scannedCount++;
            EventBus.getDefault().post(new IntPair(scannedCount, totalCount));
            int pid = ((ActivityManager.RunningAppProcessInfo) runningProcesses
                    .get(i)).pid;
            try {
                ApplicationInfo appInfo = this.packageManager.getApplicationInfo(
                        ((ActivityManager.RunningAppProcessInfo) runningProcesses
                                .get(i)).processName, 0);
                ProcessInfo processInfo = new ProcessInfo();
                String name = ((ActivityManager.RunningAppProcessInfo) runningProcesses
                        .get(i)).processName;
                if (ignoredPackages.contains(name)
                        && !trustedPackages.contains(name)) {
                    continue;
                }
                processInfo.setPackageName(name);
                long memory = MemoryInfoUtil.getProcessPss(this.service, pid);
                // For example, an entry with PSS 900 is dropped and one with 1024 is listed.
                if (memory >= 1024L) {

                    String label = appInfo.loadLabel(packageManager).toString();
                    processInfo.setLabel(label);
                    processInfo.setPid(pid);
                    processInfo.setMemory(memory);
                    // Uses the field set in the constructor; the ignored parameter of the same
                    // name only decides skipping.
                    processInfo.setSystemApp(this.ignoredPackages.contains(name));
                    // An entry is pre-selected only when it is in the selected set and is not
                    // trusted.
                    if (selectedPackages.contains(name)
                            && !trustedPackages.contains(name)) {
                        processInfo.setSelected(true);
                    }
                    listedLabels.add(label);
                    double killTime = 0;
                    // Reads the package's kill time only when some kill was recorded in the last
                    // 25000 ms; with no record, unboxing null throws and is caught, leaving 0.
                    if ((System.currentTimeMillis() - lastKillTime) < 25000) {
                        try {
                            killTime = ((Double) lastKillTimes.get(name))
                                    .doubleValue();
                        } catch (Exception exception) {

                        }

                        if ((System.currentTimeMillis() - killTime) < 20000L) {
                        }
                    }
                    // Records the pid so that scanServices treats a service in this process as
                    // already listed when its label matches too.
                    listedPids.add(String.valueOf(pid));
                    EventBus.getDefault().post(new BeanHolder(processInfo));
                    EventBus.getDefault().post(new IntPair(totalCount, totalCount));
                    processInfos.add(processInfo);
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
        }

    }

    /**
     * Clears the singleton and stops event delivery to this object; the next getInstance call
     * builds a new manager.
     */
    public void unregister() {
        instance = null;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }

    /**
     * EventBus throws when an object is registered twice, so registration happens only if this
     * object is not already registered.
     */
    public void register() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    /**
     * Stores the time as a Double, the type that the scans unbox when they look it up.
     */
    public void recordKillTime(String processName) {
        if (lastKillTimes.containsKey(processName)) {
            lastKillTimes.remove(processName);
        }
        lastKillTimes.put(processName,
                (double) System.currentTimeMillis());
        lastKillTime = System.currentTimeMillis();
    }

    /**
     * Lists running services that scanProcesses has not already covered. A service whose label and
     * pid were both listed goes only into serviceInfos, for killProcessByPid. Otherwise, if its
     * PSS is at least 1024, it becomes a new entry in processInfos, and its pid and label are
     * recorded so later services of the same app are deduped.
     */
    public void scanServices(Set<String> selectedPackages,
                             Set<String> ignoredPackages) {
        this.serviceInfos.clear();
        this.runningServices = getRunningServices(this.service);
        Iterator it = this.runningServices.iterator();

        while (it.hasNext() && this.running) {
            ActivityManager.RunningServiceInfo serviceInfo = (ActivityManager.RunningServiceInfo) it
                    .next();
            int pid = serviceInfo.pid;
            String pkgName = serviceInfo.service.getPackageName();
            // Skips services with an empty package name and those that are ignored but not
            // trusted.
            if (pkgName == null || pkgName.length() == 0
                    || (ignoredPackages.contains(pkgName)
                    && !trustedPackages.contains(pkgName))) {
                continue;
            }
            // Covers a scanServices call made without scanProcesses having set the package manager
            // first.
            if (packageManager == null) {
                packageManager = this.service.getPackageManager();
            }

            ApplicationInfo applicationInfo = null;
            try {
                applicationInfo = packageManager
                        .getApplicationInfo(pkgName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                continue;
            }

            ProcessInfo processInfo = new ProcessInfo();
            // Stays empty if loading the label throws.
            String label = "";
            try {
                label = applicationInfo.loadLabel(packageManager).toString();
            } catch (Exception exception) {

            }
            processInfo.setPid(pid);
            processInfo.setLabel(label);
            processInfo.setPackageName(pkgName);
            // Both must match: if "Maps" was listed with pid 1234, a "Maps" service in pid 1234 is
            // a duplicate, but one in pid 5678 is listed as a new entry.
            if (listedLabels.contains(label)
                    && listedPids.contains(String.valueOf(pid))) {
                this.serviceInfos.add(processInfo);
            } else {
                long memory = MemoryInfoUtil.getProcessPss(this.service, pid);
                if (memory >= 1024L) {
                    processInfo.setMemory(memory);
                    listedPids.add(String.valueOf(pid));
                    processInfo.setSystemApp(
                            this.ignoredPackages.contains(pkgName));
                    if (selectedPackages.contains(pkgName)
                            && !trustedPackages.contains(pkgName)) {
                        processInfo.setSelected(true);
                    }
                    listedLabels.add(label);
                    processInfos.add(processInfo);

                    double killTime = 0;
                    if ((System.currentTimeMillis() - lastKillTime) < 25000) {
                        try {
                            // Casting the Object to double unboxes it as a Double; a missing entry
                            // throws here and is caught, leaving 0.
                            killTime = (double) lastKillTimes
                                    .get(pkgName);
                        } catch (Exception exception) {

                        }

                        if ((System.currentTimeMillis() - killTime) < 20000L) {
                        }
                    }
                    EventBus.getDefault().post(new BeanHolder(processInfo));
                }
            }
        }

    }

    /**
     * Returns the current snapshot of running app processes, filling the shared ActivityManager
     * from the given context if needed.
     */
    public List listRunningProcesses(Context context) {
        if (activityManager == null) {
            activityManager = (ActivityManager) context
                    .getSystemService(StringDecoder.decode(""));
        }
        return this.activityManager.getRunningAppProcesses();
    }

    /**
     * Clearing the flag makes both scan loops exit at their next check; the scan handler still
     * posts its end events afterward.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(StopBoostScanEvent event) {
        if (running) {
            running = false;
        }
    }

    /**
     * Sleeps 1500 ms on an EventBus background thread before cleaning. For modes other than 3, the
     * clean is surrounded by a ProcessManager lookup of the launcher and foreground package and a
     * 50 ms pause, and exceptions there are swallowed. Mode 3 calls handleCleanTask directly.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(ProcessListHolder holder) {
        SystemClock.sleep(1500L);
        if (holder.getMode() != 3) {

            System.currentTimeMillis();
            ProcessManager processManager = new ProcessManager(this.service);
            String launcher = processManager.getLauncherPackage();
            try {
                handleCleanTask(holder);
                String foregroundPackage = processManager.getForegroundPackage();
                if (!foregroundPackage.equals(launcher) && !foregroundPackage.equals(StringDecoder.decode(""))) {
                }
                SystemClock.sleep(50L);
            } catch (Exception exception) {

            }
        } else {
            handleCleanTask(holder);
        }
    }

    /**
     * Answers each BoostManagerPing with a BoostManagerReady, which is posted only while this
     * object is registered.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(BoostManagerPing ping) {
        EventBus.getDefault().post(new BoostManagerReady());
    }

    /**
     * Ignored while a scan is running. The junk whitelist serves as the selected set and
     * getProtectedPackages as the ignored set. trustedPackages is replaced before either scan so
     * that both see the same set. Clearing running at the end lets a later ProcessScanStart start
     * a new scan.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(ProcessScanStart start) {
        if (!running) {
            running = true;
            Set<String> selected = getAllowedPackages(this.service);
            Set<String> ignored = getProtectedPackages(this.service);
            trustedPackages.clear();
            trustedPackages = this.service.getRunningPackageNames();
            scanProcesses(selected, ignored);
            scanServices(selected, ignored);
            postStartEvent();
            EventBus.getDefault().post(new ScanStateHolder(2));
            running = false;
        }
    }
}
