/*
 * Drives a memory-boost screen that scans running processes, lists them and animates their
 * cleanup. A worker thread started in onStart keeps starting CleocalService and posting
 * BoostManagerPing over EventBus until a BoostManagerReady event arrives, then posts
 * ProcessScanStart. Each scan result comes back as a BeanHolder event; it is turned into a
 * RunningProcessBean, merged by label into tempProcesses, and copied in batches into allProcesses,
 * the list the adapter shows. A ScanStateHolder with value 2 finalizes the list, puts a clipboard
 * row on top and enables the speed-up button. Pressing the button (or autoBoost) runs
 * startBoostAnimation, which gathers rows whose `system` flag is true into cleanedList, animates
 * their icons, and about four seconds later calls finishBoost to open CleepBstFinishActivity.
 */
package com.galvivo.clean.cleancache.boost.bst;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvivo.clean.cleancache.boost.R;
import com.galvivo.clean.cleancache.boost.ads.modle.common.AdSettings;
import com.galvivo.clean.cleancache.boost.ads.modle.common.Logger;
import com.galvivo.clean.cleancache.boost.ads.views.bean.LocationInfoBean;
import com.galvivo.clean.cleancache.boost.ads.views.service.AdCacheService;
import com.galvivo.clean.cleancache.boost.memory.bean.CleanKind;
import com.galvivo.clean.cleancache.boost.memory.bean.ProcessInfo;
import com.galvivo.clean.cleancache.boost.cba.MabActivity;
import com.galvivo.clean.cleancache.boost.cba.PowerApplication;
import com.galvivo.clean.cleancache.boost.cba.StringDecoder;
import com.galvivo.clean.cleancache.boost.setting.ClnpSegActivity;
import com.galvivo.clean.cleancache.boost.waremanager.ApMarActivity;
import com.galvivo.clean.cleancache.boost.common.BaseStatActivity;
import com.galvivo.clean.cleancache.boost.common.CleocalService;
import com.galvivo.clean.cleancache.boost.common.StringKeys;
import com.galvivo.clean.cleancache.boost.common.bean.RunningProcessBean;
import com.galvivo.clean.cleancache.boost.common.holder.BeanHolder;
import com.galvivo.clean.cleancache.boost.common.holder.StopBoostScanEvent;
import com.galvivo.clean.cleancache.boost.common.holder.IntPair;
import com.galvivo.clean.cleancache.boost.common.holder.ScanStateHolder;
import com.galvivo.clean.cleancache.boost.common.holder.NamedCounter;
import com.galvivo.clean.cleancache.boost.common.holder.ProcessListHolder;
import com.galvivo.clean.cleancache.boost.common.holder.CategoryHolder;
import com.galvivo.clean.cleancache.boost.common.holder.TitledItem;
import com.galvivo.clean.cleancache.boost.common.util.AppUtils;
import com.galvivo.clean.cleancache.boost.common.util.MemoryInfoUtil;
import com.galvivo.clean.cleancache.boost.common.util.ProcessManager;
import com.galvivo.clean.cleancache.boost.common.util.RunningProcessComparator;
import com.galvivo.clean.cleancache.boost.common.util.SettingsPrefs;
import com.galvivo.clean.cleancache.boost.common.util.SizeFormatter;
import com.galvivo.clean.cleancache.boost.common.view.ItemSelectListener;
import com.galvivo.clean.cleancache.boost.common.view.PopupMenu;
import com.galvivo.clean.cleancache.boost.jnk.model.ProcessScanStart;
import com.galvivo.clean.cleancache.boost.jnk.model.BoostManagerReady;
import com.galvivo.clean.cleancache.boost.jnk.model.BoostManagerPing;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClnSepstActivity extends BaseStatActivity implements View.OnClickListener {
    protected int maxProcessCount = 21;
    /**
     * Labels of cleaned rows that have a value from AppUtils.getStoredValue and that
     * AppUtils.isSystemApp rejects; filled only in runCleanAnimation.
     */
    protected ArrayList<String> killedPackages = new ArrayList();
    /**
     * Rows chosen for cleaning in runCleanAnimation; finishBoost copies them into
     * PowerApplication.runningProcesses and posts them in a ProcessListHolder.
     */
    ArrayList<RunningProcessBean> cleanedList = new ArrayList();
    private static final String TAG = ClnSepstActivity.class.getSimpleName();
    private int fromWidget;
    private int fromNotification;
    private String fromSource;
    private PowerApplication application = null;
    /**
     * The same list instance is handed to the adapter, so every change must be made on the main
     * thread and followed by notifyDataSetChanged.
     */
    private ArrayList<RunningProcessBean> allProcesses = null;
    /**
     * Collects every distinct-label scan row; allProcesses is rebuilt from it in batches and in
     * full when the scan ends.
     */
    private ArrayList<RunningProcessBean> tempProcesses = null;
    private ListView processList;
    private RunningProcessAdapter adapter;
    private TextView runningCountView;
    private TextView memorySizeView;
    private TextView memorySizeView2;
    private TextView speedupButton;
    private ProcessManager processManager;
    private PackageManager packageManager;
    private TextView loadingText;
    private Drawable defaultIcon;
    private View ramIconLeft;
    private View ramIconRight;
    private RelativeLayout headerWaver;
    private RelativeLayout headerWaverLayout;
    private Intent serviceIntent;
    private SharedPreferences prefs;
    private LocationInfoBean locationInfo;

    /**
     * New rows only reach allProcesses when batchCounter equals batchSize. The counter is reset to
     * 0 and then incremented, so the first refresh comes with the 8th new row and later ones every
     * 7 rows (15th, 22nd, ...).
     */
    private int batchCounter = 0;
    private int batchSize = 7;
    /**
     * Volatile because the polling thread in onStart reads it to stop when the activity dies.
     */
    private volatile boolean destroyed = false;
    /**
     * Set by the polling thread once it has posted ProcessScanStart, and again at scan end, so a
     * later onStart does not start a second scan.
     */
    private boolean scanDone = false;
    /**
     * Gate for startBoostAnimation; true only after ScanStateHolder value 2 has built the final
     * list.
     */
    private boolean listReady = false;
    /**
     * Written by onEventAsync on an EventBus background thread and read by the polling loop, hence
     * volatile.
     */
    private volatile boolean asyncDone = false;
    private TextView unitView;
    private TextView unitView2;
    private int totalCount = 0;
    /**
     * Sum in bytes of getLastActiveTime over rows flagged with `system`; this is the freed amount
     * sent to the finish screen.
     */
    private long totalMemory = 0;
    private ProcessInfo scanResult = null;
    private LayoutInflater inflater;
    private int spareCounter = 0;
    /**
     * Last value from ScanStateHolder: 1 empties allProcesses, 2 finalizes it.
     */
    private int scanState = 0;
    private Boolean infoLoaded = false;
    /**
     * removeKilledProcesses does nothing unless needRefresh or pendingKill is true; onCreate sets
     * both to false.
     */
    private boolean needRefresh = false;
    private boolean pendingKill = false;
    private View boostView;
    private Animation rotateAnim;
    private LinearLayout cleanLayout;
    private LinearLayout finishLayout;
    private LinearLayout resultLayout;
    private PopupMenu popupMenu;

    /**
     * Used-memory percentage computed by computeMemoryPercent.
     */
    private int memoryPercent = 0;

    private LinearLayout titleLayout;
    private LinearLayout titleLayout2;
    private View footerView = null;

    public int screenWidth;

    /**
     * Display size in pixels, read in showFlyingIcons before any icon is posted; flyIcon and the
     * random start points depend on it.
     */
    private int screenWidthPx, screenHeightPx;
    private RelativeLayout boostContainer;

    /**
     * Ad slot 30 is requested in onCreate, filled here in onResume and released in onDestroy.
     */
    private ViewGroup adContainer;

    /**
     * Builds the views, popup menu, adapter and header colour animation; the scan itself is only
     * started from onStart.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AdCacheService.requestAd(30);

        setContentView(R.layout.activity_memory_boost);

        adContainer = (ViewGroup) findViewById(R.id.adbanner_container);

        // fromSource decides whether back and title clicks return to MabActivity or just finish.
        fromSource = getIntent().getStringExtra(StringDecoder.decode(""));

        // onStart registers again only if this registration was dropped by onReturn.
        EventBus.getDefault().register(this);

        locationInfo = new LocationInfoBean(this);
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode(""), locationInfo.getCountry());
        MobclickAgent.onEvent(this, StringKeys.keyBoostShowEvent, map);

        try {
            Logger.logError(StringDecoder.decode(""), "" + AdSettings.randomPercent());
        } catch (Exception e) {
            e.printStackTrace();
        }

        application = (PowerApplication) getApplication();

        fromWidget = getIntent().getIntExtra(StringDecoder.decode(""), 0);
        fromNotification = getIntent().getIntExtra(StringDecoder.decode(""), 0);
        allProcesses = new ArrayList<>();
        tempProcesses = new ArrayList<>();
        if (getIntent() != null) {
            autoBoost = getIntent().getBooleanExtra(StringDecoder.decode(""), false);
        }
        needRefresh = false;
        pendingKill = false;

        titleLayout = (LinearLayout) findViewById(R.id.ll_title);
        titleLayout.setOnClickListener(this);
        titleLayout2 = (LinearLayout) findViewById(R.id.ll_title2);
        titleLayout2.setOnClickListener(this);
        memorySizeView = (TextView) findViewById(R.id.memory_size_text);
        memorySizeView2 = (TextView) findViewById(R.id.memory_size_text2);
        unitView = (TextView) findViewById(R.id.unit);
        unitView2 = (TextView) findViewById(R.id.unit2);
        cleanLayout = (LinearLayout) findViewById(R.id.boost_clean);
        finishLayout = (LinearLayout) findViewById(R.id.san_finish);
        resultLayout = (LinearLayout) findViewById(R.id.relativeLayout5);
        headerWaverLayout = (RelativeLayout) findViewById(R.id.ly_headerWaver);
        // The footer stays invisible until the scan finishes (ScanStateHolder value 2).
        footerView = ((LayoutInflater) getSystemService(StringDecoder.decode(""))).inflate(R.layout.task_footer_layout, null);
        footerView.setVisibility(View.INVISIBLE);
        List<TitledItem> titledItems = new ArrayList<TitledItem>();
        TitledItem itemAutoKill = new TitledItem();
        itemAutoKill.setTitle(getString(R.string.task_auto_kill_setting));
        titledItems.add(itemAutoKill);
        TitledItem itemTask = new TitledItem();
        itemTask.setTitle(getString(R.string.task));
        titledItems.add(itemTask);
        TitledItem itemWidget = new TitledItem();
        itemWidget.setTitle(getString(R.string.create_widget_title));
        titledItems.add(itemWidget);
        popupMenu = new PopupMenu(this, titledItems);
        popupMenu.setItemSelectListener(new ItemSelectListener() {
            @Override
            public void onItemSelected(int pos) {
                // Positions follow the order items were added above: 0 opens ClnpSegActivity, 1
                // opens ApMarActivity, anything else asks AppUtils to create a shortcut.
                if (pos == 0) {
                    startActivity(new Intent(ClnSepstActivity.this, ClnpSegActivity.class));
                } else if (pos == 1) {
                    startActivity(new Intent(ClnSepstActivity.this, ApMarActivity.class));
                } else {
                    AppUtils.createShortcutOnce(ClnSepstActivity.this);
                }
            }
        });
        speedupButton = (TextView) findViewById(R.id.speedupBoost);
        // Not clickable until the scan reports value 2, so a boost cannot start on a partial list.
        speedupButton.setClickable(false);
        speedupButton.setOnClickListener(this);
        processManager = new ProcessManager(this);
        loadingText = (TextView) findViewById(R.id.tv_loadingProcessView);
        ramIconLeft = findViewById(R.id.iv_ramToBeClean);
        ramIconRight = findViewById(R.id.iv_ramToBeClean2);
        inflater = (LayoutInflater) getSystemService(StringDecoder.decode(""));


        // Runs with an empty list, so it shows a size of 0; it needs ramIconLeft and
        // memorySizeView2, which are looked up above.
        calcTotalMemory();
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_mem_boost, null);
        runningCountView = (TextView) headerView.findViewById(R.id.tv_runningProcessCount);
        processList = (ListView) findViewById(R.id.swipProcessList);
        // The adapter keeps a reference to allProcesses, so later clear/addAll calls show up after
        // notifyDataSetChanged.
        adapter = new RunningProcessAdapter(this, this, allProcesses);
        processList.addHeaderView(headerView);
        processList.addFooterView(footerView);
        processList.setAdapter(adapter);

        screenWidth = getResources().getDisplayMetrics().widthPixels;
        packageManager = getPackageManager();
        infoLoaded = false;
        serviceIntent = new Intent(ClnSepstActivity.this, CleocalService.class);

        computeMemoryPercent();
        app = (PowerApplication) getApplication();
        prefs = this.app.getPrefs();


        // When opened from one specific source, the current time in milliseconds is stored in the
        // preferences file named by StringKeys.keyPrefsName.
        if (StringDecoder.decode("").equals(fromSource)) {
            long time = System.currentTimeMillis();
            AppUtils.putPreference(this, StringKeys.keyPrefsName, StringDecoder.decode(""), Long.valueOf(time));
        }

        headerWaver = (RelativeLayout) findViewById(R.id.ly_headerWaver);
        rotateAnim = AnimationUtils.loadAnimation(this, R.anim.rotate_scan_f);

        // Animates an int colour property on the header from main_color to main_red; ArgbEvaluator
        // blends the channels, and repeat count 1 with RESTART plays the 2000 ms sweep twice.
        int startColor = Color.parseColor(getString(R.string.main_color));
        int endColor = Color.parseColor(getString(R.string.main_red));
        ValueAnimator animator = ObjectAnimator.ofInt(headerWaver, StringDecoder.decode(""), startColor, endColor);
        animator.setDuration(2000);
        animator.setEvaluator(new ArgbEvaluator());
        animator.setRepeatCount(1);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.start();

    }

    /**
     * Start a fly animation for each system process icon.
     *
     * @param image - Process icon.
     * @param sx    - Start X coordinate in px.
     * @param sy    - Start Y coordinate in px.
     */
    private void flyIcon(final ImageView image, float sx, float sy) {
        // The target point is an offset 100 px up and left of screen centre; with integer division
        // a 1080 px wide screen gives x = 540 - 100 = 440. TranslateAnimation treats these values
        // as offsets from the view's own position.
        float x = screenWidthPx / 2 - 100;
        float y = screenHeightPx / 2 - 100;
        TranslateAnimation translateAnimation = new TranslateAnimation(sx, x, sy, y); // 移动
        translateAnimation.setFillAfter(true);// 设置动画保持位置

        // Shrinks the icon to nothing around its own centre while it moves and fades.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.0f, 1.0f,
                0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);//缩小动画
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.1f);//透明动画


        // Passing true makes all three animations share the set's AccelerateInterpolator and 2000
        // ms duration.
        AnimationSet transAnimationSet =  new AnimationSet(true);
        transAnimationSet.addAnimation(scaleAnimation);
        transAnimationSet.addAnimation(alphaAnimation);
        transAnimationSet.addAnimation(translateAnimation);

        transAnimationSet.setFillAfter(true);//设置动画保持位置
        transAnimationSet.setDuration(2000);
        transAnimationSet.setInterpolator(new AccelerateInterpolator());

        // A hardware layer is used only when the view can draw accelerated; the layer is reset to
        // NONE when the animation ends.
        if (image.isHardwareAccelerated()) {
            image.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            image.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        transAnimationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Removal is posted as a later message so the icon is not detached from
                // boostContainer while its animation callback is still running.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        image.setVisibility(View.GONE);
                        image.setLayerType(View.LAYER_TYPE_NONE, null);
                        boostContainer.removeView(image);
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        image.startAnimation(transAnimationSet);
    }

    /**
     * Looks for an earlier row in tempProcesses with the same label. On a match it adds the new
     * row's bytes (kept in lastActiveTime) into that row, rebuilds its size text, and returns true
     * so the caller does not add a duplicate. It returns false if no label matches.
     */
    private boolean mergeProcess(RunningProcessBean process) {
        for (RunningProcessBean item : tempProcesses) {
            if (item.label.equals(process.label)) {
                // 更新内存大小
                item.setLastActiveTime(item.getLastActiveTime() + process.getLastActiveTime());
                float memory = item.getLastActiveTime();
                // 1.0485E6 is just under 1 MiB. Above it the size is shown in MiB, otherwise in
                // KiB, rounded to two decimals: 2,621,440 bytes gives 2621440 / 1048576 = 2.5,
                // then round(250) * 0.01 = 2.5.
                if (memory > 1.0485E6) {
                    float val = (float) ((float) Math.round(memory / (1024.0 * 1024.0) / 0.01) * 0.01);
                    item.setProcessName(val + StringDecoder.decode(""));
                } else {
                    float val = (float) ((float) Math.round(memory / 1024.0 / 0.01) * 0.01);
                    item.setProcessName(val + StringDecoder.decode(""));
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Does nothing until listReady. The work is posted to the ListView so it runs after the
     * selection set by scrollToFirstChecked has been applied.
     */
    private void startBoostAnimation() {

        if (listReady) {

            scrollToFirstChecked();

            Runnable animTask = new Runnable() {
                private void runCleanAnimation() {
                    int firstPosition = processList.getFirstVisiblePosition();
                    int lastPosition = processList.getLastVisiblePosition();
                    ArrayList<View> visibleList = new ArrayList<View>();

                    // Only rows whose `system` flag is true are handled. Launchable rows (the
                    // clipboard row and category rows) clear the clipboard; the others are
                    // recorded as cleaned and announced with a ProcessListHolder of kind 0.
                    for (int i = 0; i < allProcesses.size(); i++) {
                        if (allProcesses.get(i).system) {
                            if (allProcesses.get(i).launchable) {
                                clearClipboard();
                            } else {
                                RunningProcessBean bean = allProcesses.get(i);
                                cleanedList.add(bean);
                                EventBus.getDefault().post(new ProcessListHolder(bean.getUid(), 0));
                                if (!TextUtils.isEmpty(AppUtils.getStoredValue(getApplicationContext(), bean.label)) && !AppUtils.isSystemApp(bean.label)) {
                                    killedPackages.add(bean.label);
                                }

                                if (i >= firstPosition && i <= lastPosition) {
                                    View view = adapter.getViewFor(i);
                                    if (!visibleList.contains(view)) {
                                        visibleList.add(view);
                                    }
                                }
                            }
                        }
                    }

                    // Switches to the cleaning layout with the rotating boost view, then releases
                    // the flying icons.
                    boostView = findViewById(R.id.boost);
                    boostView.startAnimation(rotateAnim);

                    finishLayout.setVisibility(View.GONE);
                    resultLayout.setVisibility(View.GONE);
                    cleanLayout.setVisibility(View.VISIBLE);

                    showFlyingIcons();

                    handler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            // Fires 2 s after the icons were scheduled and drops everything still
                            // queued on handler, including icon flights due later than 2000 ms
                            // (positions 7 and up at 300 ms each, for example 7 * 300 = 2100).
                            // finishBoost then runs after another 2 s.
                            handler.removeCallbacksAndMessages(null);
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finishBoost();
                                }
                            }, 2000);
                        }
                    }, 2000);
                }

                @Override
                public void run() {
                    // to disable touch
                    processList.setEnabled(false);
                    runCleanAnimation();
                }
            };

            processList.post(animTask);

        }
    }

    /**
     * The count covers every row in allProcesses, including clipboard and category rows present at
     * the time.
     */
    private void updateCount() {
        if (allProcesses != null) {
            runningCountView.setText("" + allProcesses.size());
        }
    }

    private boolean autoBoost = false;

    /**
     * Remove the killed processes in past operation
     */
    private synchronized void removeKilledProcesses() {

        if (allProcesses != null && (needRefresh || pendingKill)) {

            Iterator<RunningProcessBean> beanIterator = allProcesses.iterator();

            while (beanIterator.hasNext()) {
                RunningProcessBean bean = beanIterator.next();
                if (!processManager.isProcessRunning(bean.label) && !processManager.isServiceRunning(bean.label)) {
                    EventBus.getDefault().post(new ProcessListHolder(bean.getUid(), 0));
                    beanIterator.remove();
                    adapter.notifyDataSetChanged();
                    try {
                        if (getIntent().hasExtra(StringDecoder.decode(""))) {
                            String extraPackage = getIntent().getStringExtra(StringDecoder.decode(""));
                            if (!TextUtils.isEmpty(extraPackage) && extraPackage.equals(bean.label)) {
                            }
                            pendingKill = false;
                        }
                    } catch (Exception e) {


                    }
                }
            }

            needRefresh = false;
        }
    }

    @SuppressLint("NewApi")
    private String readClipboard() {
        String readValue = "";
        int apiLevel = android.os.Build.VERSION.SDK_INT;
        try {
            if (apiLevel < android.os.Build.VERSION_CODES.HONEYCOMB) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(StringDecoder.decode(""));
                if (clipboard != null && clipboard.hasText()) {
                    final CharSequence data = clipboard.getText();
                    readValue = String.valueOf(data);
                    if (readValue == null) {
                        readValue = "";
                    }
                }
            } else {
                android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(StringDecoder.decode(""));
                if (clipboard != null && clipboard.hasText()) {
                    readValue = String.valueOf(clipboard.getText());
                    if (readValue == null) {
                        readValue = "";
                    }
                }
            }
        } catch (Exception e) {


        }
        return readValue.trim();
    }


    /**
     * Used memory is total minus available, as a rounded percentage: with 4,000,000,000 total and
     * 1,000,000,000 available, 3e9 / 4e9 * 100 = 75.
     */
    private void computeMemoryPercent() {
        memoryPercent = (int) Math.round((float) (MemoryInfoUtil.getTotalMemory() - MemoryInfoUtil.getAvailableMemory(ClnSepstActivity.this))
                / MemoryInfoUtil.getTotalMemory() * 1.0 * 100.0);
    }

    /**
     * Schedules one flying icon per flagged row, delayed by 300 ms times the row's adapter
     * position (not by how many flagged rows came before). Rows with no label, such as the
     * clipboard row, get defaultIcon.
     */
    private void showFlyingIcons() {
        screenWidthPx = getResources().getDisplayMetrics().widthPixels;
        screenHeightPx = getResources().getDisplayMetrics().heightPixels;

        boostContainer = (RelativeLayout) findViewById(R.id.rl_boostview);
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getBean(i).system) {
                final ImageView image = new ImageView(this);
                image.setImageDrawable(getAppIcon(adapter.getBean(i).label));

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        boostContainer.addView(image);

                        flyIcon(image, randomX(), randomY());
                    }
                }, i * 300);

            }
        }
    }

    /**
     * Random.nextInt needs a positive bound; screenWidthPx is read in showFlyingIcons before any
     * call. The result lies in 0 to width - 1.
     */
    private int randomX() {
        Random r = new Random();
        return r.nextInt(screenWidthPx);
    }

    private int randomY() {
        Random r = new Random();
        return r.nextInt(screenHeightPx);
    }

    private PowerApplication app;

    /**
     * Falls back to defaultIcon for an empty or null package name, for any exception from
     * PackageManager (for example an uninstalled package), and after an OutOfMemoryError.
     */
    public Drawable getAppIcon(String packageName) {
        Drawable appIcon = null;
        if (TextUtils.isEmpty(packageName)) {
            appIcon = defaultIcon;
        } else {
            try {
                appIcon = packageManager.getApplicationIcon(packageName);
            } catch (Exception e) {
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                appIcon = null;
            }

            if (appIcon == null) {
                appIcon = defaultIcon;
            }
        }
        return appIcon;
    }


    /**
     * Selects the index of the first flagged row that is a real process, skipping clipboard and
     * category rows; it does nothing if no such row exists.
     */
    public void scrollToFirstChecked() {
        for (int i = 0; i < allProcesses.size(); i++) {
            if (allProcesses.get(i).system && !allProcesses.get(i).launchable) {
                processList.setSelection(i);
                break;
            }
        }
    }

    /**
     * Update the memory size display.
     *
     * @param memorySize - Memory size in bytes.
     */
    protected void updateMemoryText(int memorySize) {

        TextView unitTextLeft = (TextView) ramIconLeft.findViewById(R.id.unit);
        switch (SizeFormatter.getUnitLevel(memorySize)) {
            case 2:
                unitTextLeft.setText(StringDecoder.decode(""));
                break;
            case 3:
                unitTextLeft.setText(StringDecoder.decode(""));
                break;
            default:
                unitTextLeft.setText(StringDecoder.decode(""));
                break;
        }

        TextView memoryText = (TextView) ramIconLeft.findViewById(R.id.memory_size_text);
        memoryText.setText(SizeFormatter.formatSize(memorySize));

        memorySizeView2.setText(SizeFormatter.formatSize(memorySize));
    }

    /**
     * Stable partition: flagged rows first and unflagged after, each group keeping the order
     * RunningProcessComparator gave it.
     */
    public void sortByChecked() {
        List<RunningProcessBean> sortedProcess = new ArrayList<RunningProcessBean>();
        for (RunningProcessBean bean : allProcesses) {
            if (bean.system) {
                sortedProcess.add(bean);
            }
        }
        for (RunningProcessBean bean : allProcesses) {
            if (!bean.system) {
                sortedProcess.add(bean);
            }
        }
        allProcesses.clear();
        allProcesses.addAll(sortedProcess);
        adapter.notifyDataSetChanged();
    }


    /**
     * Calculate the total memory to be cleaned.
     */
    public void calcTotalMemory() {
        totalCount = 0;
        totalMemory = 0;
        long total = 0;

        for (RunningProcessBean bean : allProcesses) {
            if (bean.system) {
                total += bean.getLastActiveTime();
            }
        }
        totalMemory = total;
        totalCount = Math.round(total);
        updateMemoryText(totalCount);
    }

    /**
     * Publishes cleanedList through the static PowerApplication.runningProcesses, updates the
     * preference counters, opens CleepBstFinishActivity with the freed size and launch origin,
     * posts a ProcessListHolder of kind 1 with the cleaned rows, and finishes.
     */
    public void finishBoost() {
        if (PowerApplication.runningProcesses == null) {
            PowerApplication.runningProcesses = new ArrayList<RunningProcessBean>();
        } else {
            PowerApplication.runningProcesses.clear();
        }
        PowerApplication.runningProcesses.addAll(cleanedList);

        PowerApplication.instance.getFirstInstallTime();
        Locale locale = getResources().getConfiguration().locale;

        // The SettingsPrefs counter goes up by one only when the flag has expired and the locale
        // language differs from one fixed value.
        if (SettingsPrefs.isExpired(this)) {
            if (!locale.getLanguage().equals(StringDecoder.decode(""))) {
                SettingsPrefs.setIntPref(this, SettingsPrefs.getIntPref(this) + 1);
            }
        }

        // commit writes synchronously. The second edit reads the stored int and adds 1, so a
        // missing key gives 1.
        SharedPreferences.Editor editor = application.getPrefs().edit();
        editor.putLong(StringDecoder.decode(""), System.currentTimeMillis());
        editor.commit();
        SharedPreferences prefs = application.getPrefs();
        editor = prefs.edit();
        editor.putInt(StringDecoder.decode(""), prefs.getInt(StringDecoder.decode(""), 0) + 1);
        editor.commit();

        Intent finishIntent = new Intent(ClnSepstActivity.this, CleepBstFinishActivity.class);
        finishIntent.putExtra(StringDecoder.decode(""), 1);
        finishIntent.putExtra(StringDecoder.decode(""), totalMemory);
        finishIntent.putExtra(StringDecoder.decode(""), fromWidget);
        finishIntent.putExtra(StringDecoder.decode(""), fromNotification);

        finishIntent.putExtra(StringDecoder.decode(""), SizeFormatter.toDisplayValue(totalMemory));
        finishIntent.putExtra(StringDecoder.decode(""), autoBoost);

        finishIntent.putExtra(StringDecoder.decode(""), ClnSepstActivity.class.getSimpleName());
        finishIntent.putExtra(StringKeys.keyFromNotification, getIntent().getBooleanExtra(StringKeys.keyFromNotification, false));

        // FLAG_ACTIVITY_CLEAR_TOP reuses an existing finish screen in the task instead of stacking
        // another.
        finishIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(finishIntent);

        EventBus.getDefault().post(new ProcessListHolder(cleanedList, 1));
        finish();

    }

    /**
     * Main-thread handler shared by scanRunnable, the icon flights and the boost timers; onDestroy
     * and the boost timer both clear it.
     */
    private Handler handler = new Handler();

    @SuppressLint("NewApi")
    public boolean clearClipboard() {

        boolean cleaned = false;
        try {
            int apiLevel = android.os.Build.VERSION.SDK_INT;
            if (apiLevel < android.os.Build.VERSION_CODES.HONEYCOMB) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(StringDecoder.decode(""));
                clipboard.setText("");
            } else {
                android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(StringDecoder.decode(""));
                ClipData cdata = ClipData.newPlainText("", "");
                clipboard.setPrimaryClip(cdata);
            }
            cleaned = true;
        } catch (Exception ex) {

        }
        return cleaned;
    }


    /**
     * Uses its own Handler, not the shared one, so clearing the shared handler does not cancel it;
     * startBoostAnimation still checks listReady.
     */
    public void delayedStartBoost() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startBoostAnimation();
            }
        }, 500);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * If fromSource matches none of three values, this does a normal back; otherwise it brings
     * MabActivity to the top with an extra before finishing. Both paths call onReturn to stop the
     * scan.
     */
    @Override
    public void onBackPressed() {
        if (!StringDecoder.decode("").equals(fromSource) && !StringDecoder.decode("").equals(fromSource) && !StringDecoder.decode("").equals(fromSource)) {
            super.onBackPressed();
            onReturn(null);
        } else {
            Intent intent = new Intent(ClnSepstActivity.this, MabActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            startActivity(intent);
            onReturn(null);
            finish();
        }
    }


    /**
     * With autoBoost the boost starts by itself after the scan, so a button press is ignored here.
     */
    public void onBoost(View v) {

        if (!autoBoost) {
            startBoostAnimation();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_title:
            case R.id.ll_title2: {
                if (!StringDecoder.decode("").equals(fromSource) && !StringDecoder.decode("").equals(fromSource) && !StringDecoder.decode("").equals(fromSource)) {
                    onReturn(v);
                } else {
                    Intent intent = new Intent(ClnSepstActivity.this, MabActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                    startActivity(intent);

                    onReturn(v);
                }
                break;
            }
            // Logs the click with the country, then starts the boost, hides the button so it can't
            // be pressed twice, and stores the time of the boost through AppUtils.
            case R.id.speedupBoost: {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put(StringDecoder.decode(""), locationInfo.getCountry());
                MobclickAgent.onEvent(this, StringKeys.keyBoostClickEvent, map);

                onBoost(v);
                v.setVisibility(View.GONE);


                AppUtils.setLastTime(this, System.currentTimeMillis());

                break;

            }
            default:

                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }


    /**
     * Setting destroyed ends the polling thread. Clearing the handler stops pending flights and
     * timers before the lists are emptied.
     */
    @Override
    protected void onDestroy() {
        AdCacheService.releaseAd(30);
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        super.onDestroy();
        if (allProcesses != null)
            allProcesses.clear();
        if (tempProcesses != null)
            tempProcesses.clear();
        try {
            Logger.logError(StringDecoder.decode(""), "" + AdSettings.randomPercent());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * ASYNC delivers on an EventBus background thread. The flag it sets ends the ping loop in
     * onStart, which then requests the scan.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(BoostManagerReady ready) {
        asyncDone = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IntPair counter) {
        if (!listReady) {
            int first = counter.first;
        }
    }

    /**
     * A count of 0 flags the first row with the given label for cleaning; further rows with that
     * label are left unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NamedCounter counter) {
        if (counter.count == 0) {
            String label = counter.getLabel();
            for (RunningProcessBean bean : allProcesses) {
                if (bean.label.equals(label)) {
                    bean.system = true;
                    break;
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Converts one scan result into a row. Results marked selected are left unflagged and grey;
     * the rest are flagged for cleaning. KIND_SERVICE marks system apps, and memory bytes are kept
     * in lastActiveTime with the size text in processName.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final BeanHolder holder) {

        infoLoaded = true;
        scanResult = holder.getBean();
        if (scanResult != null) {
            RunningProcessBean bean = new RunningProcessBean();
            if (scanResult.isSelected()) {
                bean.system = false;
                bean.setImportance(getResources().getColor(R.color.gray));
            } else {
                bean.system = true;
                bean.setImportance(getResources().getColor(R.color.textgray));
            }

            if (scanResult.isSystemApp()) {
                bean.pid = CleanKind.KIND_SERVICE;
            } else {
                bean.pid = CleanKind.KIND_PROCESS;
            }

            bean.uid = scanResult.getPid();
            bean.label = scanResult.getPackageName();
            // CPU usage rounded to two decimals, for example 12.345 becomes round(1234.5) * 0.01 =
            // 12.35.
            bean.setWeight((float) (Math.round(scanResult.getCpuUsage() / 0.01) * 0.01));

            // update the memory size, value in byte
            bean.setLastActiveTime(scanResult.getMemory());
            float memory = scanResult.getMemory();
            if (memory > 1.0485E6) {
                float val = (float) ((float) Math.round(memory / (1024.0 * 1024.0) / 0.01) * 0.01);
                bean.setProcessName(val + StringDecoder.decode(""));
            } else {
                float val = (float) ((float) Math.round(memory / 1024.0 / 0.01) * 0.01);
                bean.setProcessName(val + StringDecoder.decode(""));
            }
            bean.packageName = scanResult.getLabel();
            // Merged rows update a row already in tempProcesses in place; they neither advance the
            // batch counter nor post scanRunnable.
            boolean merge = mergeProcess(bean);
            if (!merge) {
                tempProcesses.add(bean);
                if (batchCounter == batchSize) {
                    batchCounter = 0;

                    allProcesses.clear();
                    allProcesses.addAll(tempProcesses);
                    adapter.notifyDataSetChanged();
                }
                batchCounter++;

                // update the total amount of the memory
                handler.post(scanRunnable);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ScanStateHolder count) {
        speedupButton.setVisibility(View.VISIBLE);
        memorySizeView2.setText(memorySizeView.getText().toString());
        unitView2.setText(unitView.getText().toString());
        scanState = count.getValue();
        // Copies the first size views into the second set each time the state changes.
        if (scanState == 1) {
            allProcesses.clear();
        }
        if (scanState == 2) {
            allProcesses.clear();
            allProcesses.addAll(tempProcesses);
            Collections.sort(allProcesses, new RunningProcessComparator());
            sortByChecked();
            scanDone = true;
            listReady = true;

            SizeFormatter.toDisplayValue(MemoryInfoUtil.getTotalMemory() - MemoryInfoUtil.getAvailableMemory(this));
            calcTotalMemory();
            updateCount();
            headerWaverLayout.setVisibility(View.GONE);
            speedupButton.setClickable(true);
            // clipboard content is listed as a cleanable item at the top
            String clipboard = readClipboard();
            if (!TextUtils.isEmpty(clipboard)) {
                RunningProcessBean bean = new RunningProcessBean();
                bean.launchable = true;
                bean.category = clipboard;
                bean.system = true;
                bean.pid = CleanKind.KIND_PROCESS;
                bean.setImportance(getResources().getColor(R.color.textgray));

                bean.setLastActiveTime(clipboard.length());
                allProcesses.add(0, bean);
            }
            footerView.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();

            // With autoBoost the boost begins 500 ms after the list is ready.
            if (autoBoost) {
                delayedStartBoost();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CategoryHolder item) {
        String category = item.getValue();
        RunningProcessBean bean = new RunningProcessBean();
        bean.launchable = true;
        bean.category = category;
        bean.system = true;
        bean.pid = CleanKind.KIND_PROCESS;
        allProcesses.add(bean);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        AdCacheService.showAdInto(30, adContainer);

        PowerApplication.instance.trackScreen(TAG);
        Logger.logError(StringDecoder.decode(""), "" + AdSettings.randomPercent());
        try {
            PackageManager pm = this.getPackageManager();
            ActivityInfo activityInfo = pm.getActivityInfo(getComponentName(), 0);
            String title = activityInfo.loadLabel(pm).toString();
            String appName = getResources().getString(R.string.app_name);
            if ((title == null) || "".equals(title) || appName.equals(title)) {
                String className = activityInfo.name;
                PowerApplication.postRefresh();
                removeKilledProcesses();
            }
            PowerApplication.postRefresh();
            removeKilledProcesses();
        } catch (Exception ignored) {

        }
    }


    /**
     * Posts StopBoostScanEvent and unregisters first, so no further scan events reach a closing
     * screen.
     */
    public void onReturn(View v) {
        EventBus.getDefault().post(new StopBoostScanEvent());

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (fromWidget == 1) {
            finish();
        } else {
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        destroyed = false;
        asyncDone = false;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        new Thread(new Runnable() {

            @Override
            public void run() {

                while (!asyncDone && !destroyed) {
                    SystemClock.sleep(200);
                    startService(new Intent(ClnSepstActivity.this, CleocalService.class));
                    EventBus.getDefault().post(new BoostManagerPing());
                }
                if (!scanDone && !destroyed) {
                    scanDone = true;
                    EventBus.getDefault().post(new ProcessScanStart());
                }
            }
        }).start();

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Posted once per new scan row; it hides the loading text and recomputes size and count from
     * allProcesses, which lags tempProcesses until the next batch refresh.
     */
    private Runnable scanRunnable = new Runnable() {

        @Override
        public void run() {
            loadingText.setVisibility(View.GONE);
            calcTotalMemory();
            updateCount();
        }
    };
}
