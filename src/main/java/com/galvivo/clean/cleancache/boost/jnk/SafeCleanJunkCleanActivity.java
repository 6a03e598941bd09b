/*
 * Runs a junk scan screen and collects its results into five category groups. onCreate builds the
 * groups, shows a scan fragment, starts a background service and calls startScan. Scan output
 * arrives as EventBus events, and each is turned into a message for CleanHandler, which files the
 * item into its group on the main thread and recomputes the total size shown at the top. The scan
 * ends when all five static step flags are set, or when a 15 second timeout fires; either way
 * MSG_SCAN_FINISHED is sent, and ScanState.finished lets only the first one show the result
 * fragment. A CleanResultEvent then moves on to the next screen.
 */
package com.galvivo.clean.cleancache.boost.jnk;

import android.animation.ObjectAnimator;
import android.app.FragmentManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvivo.clean.cleancache.boost.R;
import com.galvivo.clean.cleancache.boost.ads.modle.common.AdSettings;
import com.galvivo.clean.cleancache.boost.ads.modle.common.Logger;
import com.galvivo.clean.cleancache.boost.ads.views.loader.DipConverter;
import com.galvivo.clean.cleancache.boost.ads.views.bean.LocationInfoBean;
import com.galvivo.clean.cleancache.boost.cba.MabActivity;
import com.galvivo.clean.cleancache.boost.cba.PowerApplication;
import com.galvivo.clean.cleancache.boost.cba.StringDecoder;
import com.galvivo.clean.cleancache.boost.common.BaseStatActivity;
import com.galvivo.clean.cleancache.boost.common.CleocalService;
import com.galvivo.clean.cleancache.boost.common.StringKeys;
import com.galvivo.clean.cleancache.boost.common.bean.RunningProcessBean;
import com.galvivo.clean.cleancache.boost.common.holder.BeanHolder;
import com.galvivo.clean.cleancache.boost.common.holder.ScanStepHolder;
import com.galvivo.clean.cleancache.boost.common.holder.JunkItemHolder;
import com.galvivo.clean.cleancache.boost.common.holder.LabelHolder;
import com.galvivo.clean.cleancache.boost.common.util.AppContext;
import com.galvivo.clean.cleancache.boost.common.util.AppUtils;
import com.galvivo.clean.cleancache.boost.common.util.ProcessManager;
import com.galvivo.clean.cleancache.boost.common.util.StoragePaths;
import com.galvivo.clean.cleancache.boost.jnk.model.BaseJunk;
import com.galvivo.clean.cleancache.boost.jnk.model.ProcessScanStart;
import com.galvivo.clean.cleancache.boost.jnk.model.JunkChildren;
import com.galvivo.clean.cleancache.boost.jnk.model.JunkSizesChanged;
import com.galvivo.clean.cleancache.boost.jnk.model.ScanResultShown;
import com.galvivo.clean.cleancache.boost.jnk.model.JunkCleanerPing;
import com.galvivo.clean.cleancache.boost.jnk.model.JunkScanStart;
import com.galvivo.clean.cleancache.boost.jnk.model.ScanJunkItem;
import com.galvivo.clean.cleancache.boost.jnk.model.JunkScanStop;
import com.galvivo.clean.cleancache.boost.jnk.model.JunkPage;
import com.galvivo.clean.cleancache.boost.jnk.model.BoostManagerReady;
import com.galvivo.clean.cleancache.boost.jnk.model.BoostManagerPing;
import com.galvivo.clean.cleancache.boost.jnk.model.JunkSize;
import com.galvivo.clean.cleancache.boost.jnk.model.JunkCleanerReady;
import com.galvivo.clean.cleancache.boost.jnk.model.JunkStats;
import com.galvivo.clean.cleancache.boost.jnk.model.MergingJunkGroup;
import com.galvivo.clean.cleancache.boost.jnk.model.PageJunk;
import com.galvivo.clean.cleancache.boost.jnk.model.SimpleJunk;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SafeCleanJunkCleanActivity extends BaseStatActivity implements View.OnClickListener {
    /**
     * Message codes read by CleanHandler. Each code picks a target group: MSG_CACHE_ITEM and
     * MSG_CLIP_BOARD go to group 0, MSG_REMNANT_APK_ITEM to group 1, MSG_REMANENT_FILE_ITEM and
     * MSG_REMANENT_GRAVE_ITEM to group 2, MSG_CLIPBOARD_ITEM to group 3 and MSG_CACHE_ENTRY_ITEM
     * to group 4. The values only need to be distinct from one another and from 0. Code 0 is what
     * unknown item categories produce, and the handler's default branch ignores it.
     */
    private static final int MSG_SIZE = 1;
    private static final int MSG_CACHE_ITEM = 2;
    private static final int MSG_REMNANT_APK_ITEM = 3;
    private static final int MSG_REMANENT_FILE_ITEM = 4;
    private static final int MSG_CACHE_ENTRY_ITEM = 7;
    private static final int MSG_ITEM = 5;
    private static final int MSG_REMANENT_GRAVE_ITEM = 8;
    private static final int MSG_CLIPBOARD_ITEM = 12;
    private static final int MSG_CLIP_BOARD = 16;
    private static final int MSG_SCAN_FINISHED = 6;

    /**
     * These lists are static, so every instance of this activity shares them for as long as the
     * process lives.
     */
    public static List<String> cacheWhitelist = new ArrayList<>();
    public static List<String> apkWhitelist = new ArrayList<>();
    public static List<String> residualWhitelist = new ArrayList<>();

    /**
     * This is static because openCleanResult is static and has no instance to read from. onCreate
     * sets it from the intent extra, so the most recently created instance decides its value.
     */
    private static boolean resultFlag;

    /**
     * Both colours are resolved when the class is loaded, through the application context.
     * PowerApplication's context must therefore already exist before this class is first touched.
     */
    private static final int mainColor = Color.parseColor(PowerApplication.getAppContext().getString(R.string.main_color));
    private static final int scanBgColor = PowerApplication.getAppContext().getResources().getColor(R.color.scan_bg);
    private PowerApplication app;
    private CleanHandler uiHandler;
    private JunkCleanReceiver eventReceiver;
    private BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };

    /**
     * Holds exactly five groups, in a fixed order: cache, obsolete APKs, residual files, ad cache
     * and memory boost. CleanHandler.addItem, the JunkSizesChanged handler and sizeTextViews all
     * index by position, so changing this order means changing all of them. The same list object
     * is handed to both fragments.
     */
    ArrayList<BaseJunk> junkCategories = new ArrayList<>();
    /**
     * Total junk size in bytes across all groups. CleanHandler writes it on the main thread before
     * calling refreshSizeText.
     */
    public long junkSize;
    /**
     * While this is true, label and item events are dropped instead of being forwarded to the
     * handler.
     */
    private boolean resultPaused;
    private static final String TAG = SafeCleanJunkCleanActivity.class.getSimpleName();
    private int fromType, fromSubType, fromExtra;
    private String sourceTag;
    private TextView junkSizeText, unit;
    /**
     * Read by showResultFragment. When it is true the app's cached process list is cleared instead
     * of being filled with this scan's categories.
     */
    private boolean autoClean;
    private boolean cleanRunning;
    private LocationInfoBean locationInfo;
    LinearLayout resultBox;
    /**
     * Holds the processes list of the most recent category 2 item seen by the JunkItemHolder
     * subscriber.
     */
    private List pendingList;
    private LinearLayout llclean;
    private RelativeLayout rlJunkscanSize;
    private LinearLayout llTitle;
    private LinearLayout llJunkCleanScanresult;
    private View resultDivider;
    /**
     * BeanHolder events are turned into cache entries only while this is false.
     */
    private Boolean cacheTaskDone = false;
    private Boolean cacheScanStarted = false;
    private View clearButton;
    /**
     * These three flags are volatile because they are written on the main thread, by the ready
     * events and by onDestroy, and read by the polling thread in startScan. Without volatile that
     * thread might never see the change and keep looping.
     */
    private volatile boolean cleanerReady;
    private volatile boolean boostManagerReady;
    private volatile boolean scanStopped;
    private ProcessManager processManager;
    private JCResultFragment resultFragment;
    private Boolean hasResult;

    /**
     * One flag per scan step. A flag already true when the scan starts counts as finished. Each
     * ScanStepHolder event sets its own flag, and whichever event sets the last one triggers
     * showResult.
     */
    public static boolean clipboardChecked;
    public static boolean rulesScanned;
    public static boolean storageScanned;
    public static boolean cacheChecked;
    public static boolean appCachesScanned;

    /**
     * Posts a CleanResultEvent aimed at CleashActivity and carrying the static resultFlag. When
     * this is called from onCreate the activity is already registered, so its own CleanResultEvent
     * subscriber receives the event and starts the next screen.
     */
    public static void openCleanResult(boolean isFinished) {

        EventBus.getDefault().post(new CleanResultEvent(CleashActivity.class, isFinished, resultFlag));

    }

    /**
     * Seeds the step flags from selectedStates by index: 0 is rules, 1 is cache, 2 is storage, 3
     * is app caches and 4 is clipboard. A non-null array must have at least five entries. For
     * example, {true,false,true,false,false} marks rules and storage as already done, so the scan
     * waits only for cache, app caches and clipboard. A null array clears every flag.
     */
    private void startScan(boolean[] selectedStates) {
        if (selectedStates != null) {
            if (selectedStates[0]) {
                rulesScanned = true;
            } else {
                rulesScanned = false;
            }
            if (selectedStates[1]) {
                cacheChecked = true;
            } else {
                cacheChecked = false;
            }
            if (selectedStates[2]) {
                storageScanned = true;
            } else {
                storageScanned = false;
            }
            if (selectedStates[3]) {
                appCachesScanned = true;
            } else {
                appCachesScanned = false;
            }
            if (selectedStates[4]) {
                clipboardChecked = true;
            } else {
                clipboardChecked = false;
            }
        } else {
            clipboardChecked = false;
            rulesScanned = false;
            storageScanned = false;
            cacheChecked = false;
            appCachesScanned = false;
        }
        // Drops the process list and start time cached by an earlier scan, so that results from a
        // previous run are not reused.
        app.updateProcessList(null);
        app.setStartTime(0);
        // Every 200 ms this thread starts the service again and pings both components, until both
        // ready flags are set. It then posts JunkScanStart. The thread exits without starting a
        // scan if onDestroy has set scanStopped.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Keep starting the scan service until the junk cleaner and the boost manager answer
                while (!cleanerReady || !boostManagerReady) {
                    if (scanStopped) {
                        return;
                    }
                    SystemClock.sleep(200L);
                    startService(new Intent(SafeCleanJunkCleanActivity.this, CleocalService.class));
                    EventBus.getDefault().post(new JunkCleanerPing());
                    EventBus.getDefault().post(new BoostManagerPing());
                }
                EventBus.getDefault().post(new JunkScanStart());
                // The process scan is requested only when the clipboard step was not already
                // marked as done.
                if (!clipboardChecked) {
                    EventBus.getDefault().post(new ProcessScanStart());
                }
            }
        }).start();
        // After 15000 ms the scan is stopped and results are requested no matter which step flags
        // are set. If the results were already shown, the ScanState.finished check in CleanHandler
        // ignores this request. The runnable is posted on its own Handler, so
        // removeCallbacksAndMessages on uiHandler does not remove it.
        new Handler(getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new JunkScanStop());
                showResult();
            }
        }, 15000);
    }

    /**
     * For each storage directory the method builds a prefix from the directory plus a decoded
     * separator. It keeps the part of the path after that prefix, cut at the first decoded
     * separator, and checks whether that first segment is a key in the app's process map. Paths
     * that do not start with any prefix, or any exception along the way, give false.
     */
    private boolean isPathJunk(String path) {
        try {
            Iterator iterator = processManager.getStorageDirs().iterator();
            while (iterator.hasNext()) {
                String prefix = (String) iterator.next() + StringDecoder.decode("");
                if (path.startsWith(prefix) && path.length() > prefix.length()) {
                    String ending = path.substring(prefix.length());
                    if (ending.indexOf(StringDecoder.decode("")) != -1) {
                        ending = ending.substring(0, ending.indexOf(StringDecoder.decode("")));
                    }
                    if (app.getProcessMap().containsKey(ending)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
        }
        return false;
    }


    /**
     * Copies fields across exactly as written: pid goes into size, packageName into name and label
     * into pkg. The page is always marked as a system page.
     */
    public static JunkPage fromProcess(RunningProcessBean entry) {
        JunkPage page = new JunkPage();
        page.isSystem = true;
        page.size = entry.pid;
        page.name = entry.packageName;
        page.pkg = entry.label;
        return page;
    }

    /**
     * Holds the per-group size labels, in the same index order as junkCategories.
     */
    private TextView[] sizeTextViews = new TextView[5];

    /**
     * Posts a JunkSize event. The subscriber for it has no thread mode, so it runs on the caller's
     * thread and changes views there.
     */
    public static void postSize(long size) {
        EventBus.getDefault().post(new JunkSize(size));
    }


    /**
     * Must run after setContentView. The three click targets all go to onClick, which tells them
     * apart by view id.
     */
    private void bindViews() {
        resultBox = (LinearLayout) findViewById(R.id.jc_result_box);
        findViewById(R.id.junk_clear_bottom_button).setOnClickListener(this);
        findViewById(R.id.ll_title).setOnClickListener(this);
        findViewById(R.id.ll_clean_bottom).setOnClickListener(this);
        junkSizeText = (TextView) findViewById(R.id.junk_size_text);
        unit = (TextView) findViewById(R.id.unit);
        sizeTextViews[0] = (TextView) findViewById(R.id.cache_size);
        sizeTextViews[1] = (TextView) findViewById(R.id.spare_apk_size);
        sizeTextViews[2] = (TextView) findViewById(R.id.residual_files_size);
        sizeTextViews[3] = (TextView) findViewById(R.id.ad_files_size);
        sizeTextViews[4] = (TextView) findViewById(R.id.the_cache_size);

        llclean = (LinearLayout) findViewById(R.id.ll_junk_clean_scan);
        rlJunkscanSize = (RelativeLayout) findViewById(R.id.rl_junkscan_size);
        llTitle = (LinearLayout) findViewById(R.id.ll_title);
        llJunkCleanScanresult = (LinearLayout) findViewById(R.id.ll_junk_clean_scanresult);
        resultDivider = findViewById(R.id.junk_scan_result_divi);
    }

    /**
     * Rebuilds the five groups in their fixed order, each starting at a total size of 0 and
     * checked. The first four groups are restored and the fifth is closed. Resetting
     * ScanState.finished lets CleanHandler show results once for this new scan.
     */
    private void initJunkCategories() {
        junkCategories.clear();
        long start = System.currentTimeMillis() - app.getStartTime();
        ScanState.finished = false;

        MergingJunkGroup group = new MergingJunkGroup();
        JunkStats stats = new JunkStats();
        stats.titleRes = R.string.cache_junk;
        stats.totalSize = 0;
        group.setData(stats);
        group.setChecked(true);
        group.restore();
        junkCategories.add(group);

        MergingJunkGroup group1 = new MergingJunkGroup();
        JunkStats stats1 = new JunkStats();
        stats1.titleRes = R.string.obsolete_apks;
        stats1.totalSize = 0;
        group1.setData(stats1);
        group1.setChecked(true);
        group1.restore();
        junkCategories.add(group1);

        MergingJunkGroup group2 = new MergingJunkGroup();
        JunkStats stats2 = new JunkStats();
        stats2.titleRes = R.string.redisual_junk_files;
        stats2.totalSize = 0;
        group2.setData(stats2);
        group2.setChecked(true);
        group2.restore();
        junkCategories.add(group2);

        MergingJunkGroup group3 = new MergingJunkGroup();
        JunkStats stats3 = new JunkStats();
        stats3.titleRes = R.string.ad_cache;
        stats3.totalSize = 0;
        group3.setData(stats3);
        group3.setChecked(true);
        group3.restore();
        junkCategories.add(group3);

        MergingJunkGroup group4 = new MergingJunkGroup();
        JunkStats stats4 = new JunkStats();
        stats4.titleRes = R.string.memory_boost;
        stats4.totalSize = 0;
        group4.setData(stats4);
        group4.setChecked(true);
        group4.close();
        junkCategories.add(group4);
    }

    /**
     * This only queues a message, so it can be called from any thread. The result fragment is then
     * shown on the main thread under the ScanState.finished check.
     */
    private void showResult() {
        uiHandler.sendEmptyMessage(MSG_SCAN_FINISHED);
    }

    /**
     * Picks the clipboard class that matches the API level. Any failure leaves the text blank. The
     * text is trimmed, so a clipboard holding only whitespace comes back empty, and the clipboard
     * step then skips it.
     */
    private String readClipboard() {
        String text = "";
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getSystemService("");
                if (clipboard != null && clipboard.hasText()) {
                    text = String.valueOf(clipboard.getText());
                }
            } else {
                android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService("");
                if (clipboard != null && clipboard.hasText()) {
                    text = String.valueOf(clipboard.getText());
                }
            }
        } catch (Exception e) {
        }
        return text.trim();
    }

    /**
     * Runs only while the result box is not yet visible, so later calls change nothing. The box
     * height is the screen height minus the status bar, the title bar and the size header. For
     * example, 1920 - 72 - 150 - 600 = 1098 px.
     */
    private void showResultLayout() {
        if (resultBox.getVisibility() != View.VISIBLE) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int height = displayMetrics.heightPixels;

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) resultBox.getLayoutParams();
            params.height = height - DipConverter.getStatusBarHeight(SafeCleanJunkCleanActivity.this) - llTitle.getHeight() - rlJunkscanSize.getHeight();
            resultBox.setVisibility(View.VISIBLE);
            resultBox.setLayoutParams(params);
            llclean.setVisibility(View.GONE);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                rlJunkscanSize.setBackgroundResource(R.drawable.junk_scan_result);
            } else {
                rlJunkscanSize.setBackground(getResources().getDrawable(R.drawable.junk_scan_result));
            }
            junkSizeText.setTextColor(getResources().getColor(R.color.junk_size));
            unit.setTextColor(getResources().getColor(R.color.junk_size_unit));
            findViewById(R.id.root).setBackground(getResources().getDrawable(R.drawable.clean_bg));
            resultDivider.setVisibility(View.VISIBLE);
            animateResultLayout(1f, -5f);
        }
    }

    /**
     * Shows the clean button, announces ScanResultShown and replaces the scan fragment with a
     * result fragment that shares junkCategories. The fragment transaction is skipped if the
     * activity is finishing. The method then switches the layout and reorders the cache group. Any
     * exception is swallowed, so a failure leaves the screen part way through this sequence.
     */
    void showResultFragment() {
        clearButton = findViewById(R.id.junk_clear_bottom_button);

        clearButton.post(new Runnable() {
            @Override
            public void run() {
                clearButton.setVisibility(View.VISIBLE);
            }
        });

        try {
            EventBus.getDefault().post(new ScanResultShown());
            resultFragment = new JCResultFragment();
            resultFragment.setData(junkCategories, sourceTag);
            FragmentManager manager = getFragmentManager();
            // commit is skipped while the activity is finishing, so that no transaction is started
            // for an activity that is going away.
            if (!resultFragment.isAdded() && !isFinishing()) {
                manager.beginTransaction().replace(R.id.content, resultFragment).commit();
            }

            showResultLayout();

            try {
                // Group the cache junks by state so they can be re-added in display order
                Map<Integer, List<BaseJunk>> junks = new HashMap<Integer, List<BaseJunk>>();
                if (junkCategories != null && junkCategories.get(0) != null) {
                    List<BaseJunk> scanJunks = ((MergingJunkGroup) junkCategories.get(0)).getJunks();
                    if (scanJunks != null) {
                        for (final BaseJunk junk : scanJunks) {
                            if (junks.keySet().contains(((ScanJunkItem) junk.getData()).state)) {
                                junks.get(((ScanJunkItem) junk.getData()).state).add(junk);
                            } else {
                                // Builds a one-element list for a state seen for the first time.
                                // Later items with the same state are appended to that list, so
                                // they keep the order in which they arrived.
                                junks.put(((ScanJunkItem) junk.getData()).state, new ArrayList<BaseJunk>() {{
                                    add(junk);
                                }});
                            }
                        }
                    }
                }

                // The selected and total sizes are saved before clear and written back after the
                // items are added again.
                long allCache = ((MergingJunkGroup) junkCategories.get(0)).getSelectedSize();
                Long js = ((MergingJunkGroup) junkCategories.get(0)).getTotalSize();
                ((MergingJunkGroup) junkCategories.get(0)).clear();

                // Items are added back by state: 1 and 7 first, then 41, then 0, then every other
                // state. For example, items with states 0, 41, 1 and 3 end up in the order 1, 41,
                // 0, 3. Between states 1 and 7, and among the remaining states, the order follows
                // the HashMap's iteration order.
                for (Integer state : junks.keySet()) {
                    if (state == 1 || state == 7) {
                        ((MergingJunkGroup) junkCategories.get(0)).getJunks().addAll(junks.get(state));
                    }
                }

                for (Integer state : junks.keySet()) {
                    if (state == 41) {
                        ((MergingJunkGroup) junkCategories.get(0)).getJunks().addAll(junks.get(state));
                    }
                }

                for (Integer state : junks.keySet()) {
                    if (state == 0) {
                        ((MergingJunkGroup) junkCategories.get(0)).getJunks().addAll(junks.get(state));
                    }
                }

                for (Integer state : junks.keySet()) {
                    if (state == 0 || state == 1 || state == 41 || state == 7) {
                        continue;
                    }
                    ((MergingJunkGroup) junkCategories.get(0)).getJunks().addAll(junks.get(state));
                }

                ((JunkStats) ((MergingJunkGroup) junkCategories.get(0)).getData()).totalSize = js;
                ((JunkStats) ((MergingJunkGroup) junkCategories.get(0)).getData()).selectedSize = allCache;
                ((MergingJunkGroup) junkCategories.get(0)).restore();
                ((MergingJunkGroup) junkCategories.get(0)).checked = true;
            } catch (Exception e) {
            }

            // This runs only when no clean is in progress. Setting StoragePaths.loaded makes the
            // BeanHolder subscriber ignore any cache entries that arrive later.
            if (!cleanRunning) {
                if (autoClean) {
                    app.updateProcessList(null);
                    app.setStartTime(0);
                } else {
                    app.updateProcessList(junkCategories);
                    app.setStartTime(System.currentTimeMillis());
                    StoragePaths.loaded = true;
                }
            }
        } catch (Exception e) {
        }
    }


    /**
     * Animates the result panel's property named by the decoded key, from its current Y to the
     * bottom edge of the title bar, over 1000 ms. For example, a title bar at y 72 with height 150
     * gives a target of 222.
     */
    public void animateResultLayout(float begin, float end) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(llJunkCleanScanresult, StringDecoder.decode(""), llJunkCleanScanresult.getY(), llTitle.getY() + llTitle.getHeight());
        animator.setDuration(1000);
        animator.start();
    }

    /**
     * Can be called from any thread. The size is boxed into msg.obj, and the handler unboxes it
     * with a Long cast.
     */
    public void updateSize(long size) {
        Message msg = Message.obtain(null, MSG_SIZE);
        msg.obj = size;
        uiHandler.sendMessage(msg);
    }

    /**
     * Does nothing until showResultFragment has created the fragment. A clean click before that
     * point only logs the analytics event.
     */
    protected void refreshResultFragment() {
        if (resultFragment != null) {
            resultFragment.postCleanEvent();
        }
    }

    /**
     * Uses the largest threshold the size reaches and truncates with a shift. For example,
     * 1,610,612,736 bytes >> 30 gives 1, 5,242,880 >> 20 gives 5 with the MB string, and 3,000 >>
     * 10 gives 2. The other unit strings come from decoded keys.
     */
    public void refreshSizeText() {
        if (junkSize >= 1024 * 1024 * 1024) {
            long size = (junkSize >> 30);
            junkSizeText.setText("" + size);
            unit.setText(StringDecoder.decode(""));
        } else if (junkSize >= 1024 * 1024) {
            long size = (junkSize >> 20);
            junkSizeText.setText("" + size);
            unit.setText(getString(R.string.mb));
        } else if (junkSize >= 1024) {
            long size = (junkSize >> 10);
            junkSizeText.setText("" + size);
            unit.setText(StringDecoder.decode(""));
        } else {
            junkSizeText.setText("" + junkSize);
            unit.setText(StringDecoder.decode(""));
        }
    }

    /**
     * If sourceTag matches one of three decoded tags, the method goes to MabActivity with
     * CLEAR_TOP, which closes any activities above it in the task. Any other tag, including null,
     * since equals on null is false, just finishes the activity.
     */
    @Override
    public void onBackPressed() {
        if (StringDecoder.decode("").equals(sourceTag)
                || StringDecoder.decode("").equals(sourceTag)
                || StringDecoder.decode("").equals(sourceTag)) {

            Intent intent = new Intent(this, MabActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            startActivity(intent);
            finish();
        } else {
            finish();
        }
    }

    /**
     * The title bar behaves like the back button. Both clean buttons forward to the result
     * fragment and log the country. The clicked view is then disabled for 3000 ms so that repeated
     * taps in that window are dropped.
     */
    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.ll_title:
                if (StringDecoder.decode("").equals(sourceTag)
                        || StringDecoder.decode("").equals(sourceTag)
                        || StringDecoder.decode("").equals(sourceTag)) {

                    Intent intent = new Intent(this, MabActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                    startActivity(intent);
                    finish();
                } else {
                    finish();
                }
                break;
            case R.id.ll_clean_bottom:
            case R.id.junk_clear_bottom_button:
                refreshResultFragment();
                HashMap<String, String> map = new HashMap<>();
                map.put(StringDecoder.decode(""), locationInfo.getCountry());
                MobclickAgent.onEvent(this, StringKeys.EVENT_CLEAN_CLICK, map);
                v.setClickable(false);
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        v.setClickable(true);
                    }
                }, 3000);
                break;
            default:
                break;
        }
    }

    /**
     * Reads the source tag, the result flag and three extras. It builds the groups and registers
     * on EventBus before any scan starts, so the ready replies to startScan's pings reach their
     * subscribers. It also registers the receiver and shows the scan fragment.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_junk_clear);

        sourceTag = getIntent().getStringExtra(StringDecoder.decode(""));
        resultFlag = getIntent().getBooleanExtra(StringKeys.EXTRA_RESULT_FLAG, false);

        locationInfo = new LocationInfoBean(this);

        app = (PowerApplication) getApplication();
        uiHandler = new CleanHandler(this);

        Logger.logError(StringDecoder.decode(""), "" + AdSettings.randomPercent());

        fromType = getIntent().getIntExtra(StringDecoder.decode(""), 0);
        fromSubType = getIntent().getIntExtra(StringDecoder.decode(""), 0);
        fromExtra = getIntent().getIntExtra(StringDecoder.decode(""), 0);

        initJunkCategories();

        processManager = new ProcessManager(this);
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);

        // The filter uses one decoded action and a decoded data scheme. The matching broadcasts
        // are delivered to JunkCleanReceiver, which onDestroy unregisters.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(StringDecoder.decode(""));
        intentFilter.addDataScheme(StringDecoder.decode(""));
        eventReceiver = new JunkCleanReceiver();
        registerReceiver(eventReceiver, intentFilter);

        if (StringDecoder.decode("").equals(sourceTag)) {
            AppUtils.putPreference(this, StringKeys.PREF_FILE, StringDecoder.decode(""), System.currentTimeMillis());
        }

        Logger.logError(StringDecoder.decode(""), "" + AdSettings.randomPercent());

        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode(""), locationInfo.getCountry());
        MobclickAgent.onEvent(this, StringKeys.EVENT_CLEAN_OPEN, map);

        bindViews();
        JCScanFragment scanFragment = new JCScanFragment();
        scanFragment.setData(junkCategories);
        getFragmentManager().beginTransaction().replace(R.id.content, scanFragment).commit();

        // If the stored time is less than 300000 ms (five minutes) ago, the previous selection is
        // reused. When all five entries are set, the scan is skipped and the result screen opens
        // at once. With fewer set, the scan starts with those steps already marked as done. After
        // five minutes the selection is discarded and a full scan runs.
        long lastTime = AppUtils.getStoredLong(this);
        if ((System.currentTimeMillis() - lastTime) < 300000) {
            if (JCResultFragment.selectedStates != null) {
                int count = 0;
                for (int i = 0; i < JCResultFragment.selectedStates.length; i++) {
                    if (JCResultFragment.selectedStates[i]) {
                        count++;
                    }
                }
                if (count == 5) {
                    openCleanResult(true);
                    finish();
                } else {
                    startService(new Intent(SafeCleanJunkCleanActivity.this, CleocalService.class));
                    startScan(JCResultFragment.selectedStates);
                }
            } else {
                startService(new Intent(SafeCleanJunkCleanActivity.this, CleocalService.class));
                startScan(null);
            }
        } else {
            JCResultFragment.selectedStates = null;
            startService(new Intent(SafeCleanJunkCleanActivity.this, CleocalService.class));
            startScan(null);
        }
    }

    /**
     * Removing the handler's messages stops any queued item from reaching the groups after the
     * activity is destroyed. Setting scanStopped ends startScan's polling loop on its next check.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        uiHandler.removeCallbacksAndMessages(null);
        scanStopped = true;
        EventBus.getDefault().unregister(this);

        unregisterReceiver(eventReceiver);

        try {
            Logger.logError(StringDecoder.decode(""), "" + AdSettings.randomPercent());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows the label as the current scan path through MSG_ITEM, unless results are paused.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LabelHolder holder) {
        if (!resultPaused) {
            Message msg = Message.obtain(null, MSG_ITEM);
            msg.obj = holder.getLabel();
            uiHandler.sendMessage(msg);
        }
    }

    /**
     * Each value from 1 to 5 marks one step as done, and whichever step completes the set calls
     * showResult. Value 1 also adds non-blank clipboard text to group 4 as a hidden item whose
     * size is the character count; for example, "hello" gives 5. Other values are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ScanStepHolder holder) {
        switch (holder.getValue()) {
            case 1:
                String readClipboard = readClipboard();
                if (!TextUtils.isEmpty(readClipboard)) {
                    ScanJunkItem item = new ScanJunkItem(4, null, readClipboard.length(),
                            null, 2, true, "", getString(R.string.clipboard), null, null);
                    item.hidden = true;
                    item.description = readClipboard;
                    Message msg = Message.obtain(null, MSG_CACHE_ENTRY_ITEM);
                    msg.obj = item;
                    uiHandler.sendMessage(msg);
                }
                clipboardChecked = true;
                if (rulesScanned && storageScanned && cacheChecked && appCachesScanned) {
                    showResult();
                }
                break;
            case 2:
                rulesScanned = true;
                if (clipboardChecked && storageScanned && cacheChecked && appCachesScanned) {
                    showResult();
                }
                break;
            case 3:
                storageScanned = true;
                if (rulesScanned && clipboardChecked && cacheChecked && appCachesScanned) {
                    showResult();
                }
                break;
            case 4:
                cacheChecked = true;
                if (rulesScanned && storageScanned && clipboardChecked && appCachesScanned) {
                    showResult();
                }
                break;
            case 5:
                appCachesScanned = true;
                if (rulesScanned && storageScanned && clipboardChecked && cacheChecked) {
                    showResult();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Maps the item's category to a message code, and so to a group. A category 5 item whose title
     * is inside a folder named after a process-map key is dropped. Unknown categories send code 0,
     * which the handler ignores. hasResult is set even when results are paused.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final JunkItemHolder holder) {
        hasResult = true;
        if (!resultPaused) {
            int what = 0;
            switch (holder.getItem().category) {
                case 1:
                    what = MSG_REMNANT_APK_ITEM;
                    break;
                case 2:
                    what = MSG_CACHE_ITEM;
                    pendingList = holder.getItem().processes;
                    break;
                case 3:
                    what = MSG_REMANENT_FILE_ITEM;
                    break;
                case 5:
                    if (holder.getItem().title != null && isPathJunk(holder.getItem().title)) {
                        return;
                    }
                    what = MSG_REMANENT_GRAVE_ITEM;
                    break;
                case 8:
                    what = MSG_CLIPBOARD_ITEM;
                    break;
                case 10:
                    what = MSG_CLIP_BOARD;
                    break;
                default:
                    break;
            }
            Message msg = Message.obtain(null, what);
            msg.obj = holder.getItem();
            uiHandler.sendMessage(msg);
        }
    }

    /**
     * Accepted only before the cache task is done and before an earlier result has set
     * StoragePaths.loaded. The bean's label updates the path text, and the bean becomes a group 4
     * item. Its float size is truncated to a long; for example, 1023.9 becomes 1023. System
     * entries are locked.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final BeanHolder holder) {
        if (!cacheTaskDone && !StoragePaths.loaded) {
            cacheScanStarted = true;
            float size = holder.getBean().getSize();
            String path = holder.getBean().getPath();
            String label = holder.getBean().getLabel();
            boolean isSys = holder.getBean().isSystem();
            Message label_msg = Message.obtain(null, MSG_ITEM);
            label_msg.obj = label;
            uiHandler.sendMessage(label_msg);

            ScanJunkItem item = new ScanJunkItem(4, null, (long) size, path, 2, true, "", label, null, null);
            item.locked = isSys;
            item.count = holder.getBean().getCount();
            item.checked = holder.getBean().isChecked();
            Message msg = Message.obtain(null, MSG_CACHE_ENTRY_ITEM);
            msg.obj = item;
            uiHandler.sendMessage(msg);
        }
    }

    /**
     * This subscriber has no thread mode, so it runs on the poster's thread. A finished result
     * opens the target class with the size text and unit joined, for example "250" and "MB".
     * Otherwise it opens SafeCleaningActivity with the number parsed by Integer.valueOf, so the
     * size text must be a plain integer, which both size formatters produce.
     */
    @Subscribe
    public void onEventMainThread(CleanResultEvent e) {
        if (e.isFinished()) {
            Intent intent = new Intent(this, e.getTargetClass());
            intent.putExtra(StringDecoder.decode(""), junkSizeText.getText().toString() + unit.getText().toString());
            intent.putExtra(StringDecoder.decode(""), SafeCleanJunkCleanActivity.class.getSimpleName());
            intent.putExtra(StringDecoder.decode(""), e.isFinished());
            intent.putExtra(StringKeys.EXTRA_RESULT_FLAG, e.getResultFlag());
            startActivity(intent);
            finish();
            return;
        }
        Intent intent = new Intent(this, SafeCleaningActivity.class);
        intent.putExtra(StringDecoder.decode(""), Integer.valueOf(junkSizeText.getText().toString()));
        intent.putExtra(StringDecoder.decode(""), unit.getText().toString());
        intent.putExtra(StringKeys.EXTRA_RESULT_FLAG, e.getResultFlag());
        startActivity(intent);
        finish();
    }

    /**
     * Updates each label from the group at the same index, stopping at the first index past the
     * end of junkCategories. Each update is posted to its view and given that view's current text
     * when it runs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final JunkSizesChanged event) {
        if (junkCategories != null) {
            for (int i = 0; i < sizeTextViews.length; i++) {
                final TextView textView = sizeTextViews[i];
                if (junkCategories.size() <= i) {
                    return;
                }
                final MergingJunkGroup group = (MergingJunkGroup) junkCategories.get(i);
                if (textView != null) {
                    textView.post(new Runnable() {
                        @Override
                        public void run() {
                            textView.setText(AppContext.formatGroupSize(group, textView.getText().toString(), SafeCleanJunkCleanActivity.this));
                        }
                    });
                }
            }
        }
    }

    /**
     * Read by startScan's polling thread, which stops pinging once this flag and boostManagerReady
     * are both set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final JunkCleanerReady event) {
        cleanerReady = true;
    }

    /**
     * The second of the two flags startScan waits for before it posts JunkScanStart.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final BoostManagerReady event) {
        boostManagerReady = true;
    }

    /**
     * Uses the same thresholds and shifts as refreshSizeText, but every unit string here comes
     * from a decoded key. With no thread mode, the views are changed on the thread that called
     * postSize.
     */
    @Subscribe
    public void onEventMainThread(JunkSize e) {
        StringDecoder.decode("");
        long size;
        String units;
        if (e.size >= 1024 * 1024 * 1024) {
            size = (e.size >> 30);
            units = StringDecoder.decode("");
        } else if (e.size >= 1024 * 1024) {
            size = (e.size >> 20);
            units = StringDecoder.decode("");
        } else if (e.size >= 1024) {
            size = (e.size >> 10);
            units = StringDecoder.decode("");
        } else {
            size = (e.size);
            units = StringDecoder.decode("");
        }
        junkSizeText.setText("" + size);
        unit.setText(units);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Registers again only if nothing is registered yet, because onCreate normally registers
     * first.
     */
    @Override
    protected void onResume() {
        super.onResume();
        PowerApplication.instance.trackScreen(TAG);
        if (EventBus.getDefault().isRegistered(this) == false) EventBus.getDefault().register(this);

        PowerApplication.postRefresh();
        try {
            Logger.logError(StringDecoder.decode(""), "" + AdSettings.randomPercent());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // puts each scanned item into its group and keeps the size texts up to date
    static final class CleanHandler extends Handler {
        /**
         * Holds a strong reference to the activity. onDestroy clears the queued messages so that
         * none of them runs after the activity is destroyed.
         */
        private final SafeCleanJunkCleanActivity activity;

        CleanHandler(SafeCleanJunkCleanActivity activity) {
            super(activity.getMainLooper());
            this.activity = activity;
        }

        /**
         * Runs on the activity's main looper, so every change to the groups and views happens on
         * the main thread.
         */
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SIZE:
                    activity.junkSize = (Long) msg.obj;
                    activity.refreshSizeText();
                    break;
                case MSG_ITEM:
                    TextView pathText = (TextView) activity.findViewById(R.id.scan_path_text);
                    if (pathText != null) {
                        pathText.setText((String) msg.obj);
                    }
                    break;
                case MSG_CACHE_ITEM:
                case MSG_CLIP_BOARD:
                    addItem(0, (ScanJunkItem) msg.obj);
                    break;
                case MSG_REMNANT_APK_ITEM:
                    addItem(1, (ScanJunkItem) msg.obj);
                    break;
                case MSG_REMANENT_FILE_ITEM:
                case MSG_REMANENT_GRAVE_ITEM:
                    addItem(2, (ScanJunkItem) msg.obj);
                    break;
                case MSG_CLIPBOARD_ITEM:
                    addItem(3, (ScanJunkItem) msg.obj);
                    break;
                case MSG_CACHE_ENTRY_ITEM:
                    addItem(4, (ScanJunkItem) msg.obj);
                    break;
                // Both the last step event and the 15 second timeout send this message. Only the
                // first one shows the fragment, until initJunkCategories resets the flag.
                case MSG_SCAN_FINISHED:
                    if (!ScanState.finished) {
                        ScanState.finished = true;
                        activity.showResultFragment();
                    }
                    break;
                default:
                    break;
            }
        }

        /**
         * Wraps the item according to its kind. A category 2 item that is grouped or in state 1
         * becomes a page group. A category 5 item becomes a JunkChildren whose only child is its
         * title. Anything else becomes a SimpleJunk. Items are checked when flags is 2. The total
         * is then recomputed from every group's totalSize, for example 3 MB + 1 MB + 0 gives "4",
         * so it always matches the groups.
         */
        private void addItem(int groupIndex, ScanJunkItem item) {
            MergingJunkGroup group = (MergingJunkGroup) activity.junkCategories.get(groupIndex);
            if (item.category == 2 && (item.grouped || item.state == 1)) {
                PageJunk junk = new PageJunk();
                junk.setData(item);
                junk.setChecked(item.flags == 2);
                group.addPageGroup(junk);
            } else if (item.category == 5) {
                JunkChildren junk = new JunkChildren();
                junk.setData(item);
                junk.setChecked(item.flags == 2);
                junk.getItems().add(item.title);
                group.addJunk(junk);
            } else {
                SimpleJunk junk = new SimpleJunk();
                junk.setData(item);
                junk.setChecked(item.flags == 2);
                group.addJunk(junk);
            }
            long size = 0;
            for (BaseJunk category : activity.junkCategories) {
                size += ((JunkStats) category.getData()).totalSize;
            }
            activity.junkSize = size;
            activity.refreshSizeText();
            // Tells the scan fragment that a group changed.
            JCScanFragment.postScanEvent();
        }
    }

    /**
     * Hides the result box. It touches a view, so it must be run on the main thread.
     */
    static class ResultBoxHider implements Runnable {
        SafeCleanJunkCleanActivity activity;

        ResultBoxHider(SafeCleanJunkCleanActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            this.activity.resultBox.setVisibility(View.GONE);
        }
    }
}
