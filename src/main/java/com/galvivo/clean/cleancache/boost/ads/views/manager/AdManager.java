/*
 * Coordinates ad loading and ad lifecycle events. preload fetches the ordered key list for a
 * loading source on a worker thread, then walks it on the main thread one key at a time through
 * the scheduler. The walk stops on the first success, or when the cache already holds an unclicked
 * renderer for the list. The static callbacks report events, update the shared static cache and
 * notify listeners registered per display type.
 */
package com.galvivo.clean.cleancache.boost.ads.views.manager;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.galvivo.clean.cleancache.boost.ads.modle.common.AdSettings;
import com.galvivo.clean.cleancache.boost.ads.modle.common.AppConstants;
import com.galvivo.clean.cleancache.boost.ads.modle.common.Logger;
import com.galvivo.clean.cleancache.boost.ads.modle.common.StatsReporter;
import com.galvivo.clean.cleancache.boost.ads.views.loader.AdListLoader;
import com.galvivo.clean.cleancache.boost.ads.views.factory.AdViewFactory;
import com.galvivo.clean.cleancache.boost.ads.views.base.AdKey;
import com.galvivo.clean.cleancache.boost.ads.views.base.AdLoader;
import com.galvivo.clean.cleancache.boost.ads.views.base.AdLoadListener;
import com.galvivo.clean.cleancache.boost.ads.views.base.AdRenderer;
import com.galvivo.clean.cleancache.boost.common.util.AppUtils;
import com.galvivo.clean.cleancache.boost.cba.StringDecoder;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class AdManager {
    private Context context;
    /**
     * Static, so renderers loaded through any instance are visible to every getBestAd call.
     */
    private static AdCache adCache = new AdCache();
    private static SparseArray<OnResetListener> resetListeners = new SparseArray<>();
    private static SparseArray<OnRemoveListener> removeListeners = new SparseArray<>();
    private static SparseArray<OnClickListener> clickListeners = new SparseArray<>();
    /**
     * Per instance and keyed by loading source; only this instance's preload reads it.
     */
    private SparseArray<OnLoadListener> loadListeners = new SparseArray<>();
    private AdLoadScheduler scheduler;

    public AdManager(Context context) {
        this.context = context;
        scheduler = new AdLoadScheduler(context);
    }

    /**
     * Called by the scheduler after a successful load; stamps the load time and adds the renderer
     * to the cache, which trims right away.
     */
    public static void onAdLoaded(int type, AdRenderer renderer) {
        StatsReporter.reportAdLoaded(renderer);
        renderer.setLoadTime(System.currentTimeMillis());
        adCache.addRenderer(renderer);
        StatsReporter.reportEvent(type, renderer.getKey().getAdType(), renderer.getKey().getSource());
    }

    public static void onAdLoadError(int type, AdRenderer renderer, String msg) {
        StatsReporter.reportAdLoadError(renderer, msg);
        StatsReporter.reportEventValue(type, renderer.getKey().getAdType(), renderer.getKey().getSource(), msg);
    }

    /**
     * Tries one key per call and keeps its progress in nextIndex, which every callback of the same
     * preload shares, so an error or failure resumes from the next unread key. Example: with keys
     * [A, B, C], index 0 loads A; if A errors, the callback calls again with index 1 and loads B.
     */
    private void loadNext(int loadingSrc, final ArrayList<AdKey> list, final AtomicInteger nextIndex, final AdLoadListener listener) {
        if (list.size() <= nextIndex.get()) {
            // all loaded
            StatsReporter.reportNamedEvent(AppConstants.reportUrl, StatsReporter.getSourceName(loadingSrc));
        } else if (adCache.hasAnyReady(list)) {
            // Reached when a key in the list already has an unclicked cached renderer; nothing
            // more is loaded.
            Logger.logWarn(StringDecoder.decode(""), StringDecoder.decode("") + StatsReporter.getSourceName(loadingSrc) + StringDecoder.decode(""));
        } else {
            final int index = nextIndex.getAndIncrement();
            final AdKey key = list.get(index);
            // An ad type of 0 ends the chain at this key, and later keys are not tried.
            if (key.getAdType() == 0) {
                return;
            }
            // Another request is loading this key, so attaching the listener lets that shared
            // result continue this chain; if the load came from the same loading source, this
            // listener replaces the earlier one.
            if (scheduler.isLoading(key)) {
                scheduler.registerListener(key, loadingSrc, listener);
                Logger.logWarn(StringDecoder.decode(""), StringDecoder.decode("") + StatsReporter.getSourceName(loadingSrc) + StringDecoder.decode(""));
                return; // already loading that
            }
            AdLoader loader = AdViewFactory.create(key);
            // When there is no loader for the key, an analytics event is sent and the next key is
            // tried at once; if reading the version name throws, the event goes out with an empty
            // map.
            if (loader == null) {
                HashMap<String, String> map = new HashMap<String, String>();
                PackageManager pm = context.getPackageManager();
                try {
                    String version = pm.getPackageInfo(context.getPackageName(), 0).versionName;
                    map.put(StringDecoder.decode(""), version + StringDecoder.decode("") + StatsReporter.getTypeName(key.getAdType()));
                } catch (Exception e) {
                }
                MobclickAgent.onEvent(context, StringDecoder.decode(""), map);
                loadNext(loadingSrc, list, nextIndex, listener);
                return;
            }
            // A loader whose key has no placement id is skipped the same way, after the source and
            // key are reported.
            if (!loader.hasKey()) {
                // info report
                HashMap<String, String> map = new HashMap<String, String>();
                map.put(StringDecoder.decode(""), loadingSrc + StringDecoder.decode("") + key.toString());
                MobclickAgent.onEvent(context, StringDecoder.decode(""), map);
                loadNext(loadingSrc, list, nextIndex, listener);
                return;
            }
            // Registering before schedule matters, because schedule may report failure
            // synchronously during a cooldown and the listener must already be there to receive
            // it.
            loader.setLoadingSrc(loadingSrc);
            scheduler.registerListener(key, loadingSrc, listener);
            scheduler.schedule(loader);
        }
    }

    /**
     * Reports the display, removes the renderer from the cache and notifies the remove listener
     * for its type, which is the loading source set by the scheduler or the last type passed to
     * getCreator.
     */
    public static void onAdRemoved(AdRenderer renderer) {
        StatsReporter.reportAdDisplayed(renderer);

        StatsReporter.reportStatus(renderer.getType(), renderer.getKey().getAdType(), renderer.getKey().getSource());
        adCache.removeRenderer(renderer);
        OnRemoveListener listener = removeListeners.get(renderer.getType());
        if (listener != null) {
            listener.onRemove();
        }
    }

    public static void onAdClicked(AdRenderer renderer) {
        StatsReporter.reportAdClick(renderer);
        // Reported with the click time from before it is overwritten, so zero here marks a first
        // click.
        StatsReporter.reportEventFlag(renderer.getType(), renderer.getKey().getAdType(), renderer.getKey().getSource(), renderer.getClickTime());
        renderer.setClickTime(System.currentTimeMillis());
        OnClickListener clickListener = clickListeners.get(renderer.getType());
        if (clickListener != null) {
            clickListener.onClick();
        }
        int adType = renderer.getKey().getAdType();
        // Ad types 2, 8 and 12 leave the cache on click and increment counter 2; types 3 and 9
        // stay cached but now count as clicked, and increment counter 3.
        switch (adType) {
            case 2:
            case 8:
            case 12:
                adCache.removeRenderer(renderer);
                AdSettings.incrementCounter(2);
                break;
            case 3:
            case 9:
                AdSettings.incrementCounter(3);
                break;
        }
        // Renderers from source 4 are removed on click whatever their ad type.
        if (renderer.getKey().getSource() == 4) {
            adCache.removeRenderer(renderer);
        }
    }

    public static void onAdReset(AdRenderer renderer) {
        StatsReporter.logEvent(renderer.getType(), renderer.getKey().getAdType(), renderer.getKey().getSource());
        OnResetListener listener = resetListeners.get(renderer.getType());
        if (listener != null) {
            listener.onReset();
        }
    }

    /**
     * Does nothing without a network connection. The key list is loaded on a new thread, and the
     * chain is then posted to the main looper so loadNext and its callbacks start from the main
     * thread.
     */
    public void preload(final int loadingSrc) {
        if (!AppUtils.isNetworkAvailable(context))
            return;
        adCache.trimCache();
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                Logger.logWarning(StringDecoder.decode(""), StringDecoder.decode("") + StatsReporter.getSourceName(loadingSrc));
                final ArrayList<AdKey> list = AdListLoader.loadDisplayItems(loadingSrc);
                if (list == null || list.size() <= 0) {
                    return;
                }
                final AtomicInteger nextIndex = new AtomicInteger(0);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        loadNext(loadingSrc, list, nextIndex, new AdLoadListener() {
                            @Override
                            public void onLoaded(AdLoader loader, AdRenderer renderer) {
                                // A success ends the chain; only the load listener this instance
                                // registered for the loading source is told.
                                OnLoadListener loadListener = loadListeners.get(loadingSrc);
                                if (loadListener != null) {
                                    loadListener.onLoad(renderer);
                                }
                            }

                            @Override
                            public void onLoadError(AdLoader loader, AdRenderer renderer, String message) {
                                // Error and failure both move on to the next key, passing this
                                // same listener so progress stays in nextIndex.
                                loadNext(loadingSrc, list, nextIndex, this);
                            }

                            @Override
                            public void onFailed(AdLoader loader) {
                                loadNext(loadingSrc, list, nextIndex, this);
                            }
                        });
                    }
                });
            }
        });
        t.start();
    }
    
    /**
     * A registration replaces any earlier listener for the type; the table is static, so the last
     * registration from any instance wins.
     */
    public void registerRemoveListener(int type, OnRemoveListener listener) {
        removeListeners.put(type, listener);
    }

    public void registerResetListener(int type, OnResetListener listener) {
        resetListeners.put(type, listener);
    }

    public void registerLoadListener(int type, OnLoadListener listener) {
        loadListeners.put(type, listener);
    }

    public interface OnLoadListener {
        void onLoad(AdRenderer renderer);
    }

    public interface OnResetListener {
        void onReset();
    }

    public interface OnRemoveListener {
        void onRemove();
    }

    public interface OnClickListener {
        void onClick();
    }

    /**
     * Gathers every cached renderer for the type's keys into a new list, so sorting leaves the
     * cache order untouched, and returns the one with the smallest click time. Unclicked renderers
     * win, and among clicked ones the earliest click wins. Example: click times [15, 0, 8] give
     * the renderer with 0. Returns null when the key list is null or no renderer is cached.
     */
    public AdRenderer getBestAd(int type) {
        ArrayList<AdKey> list = AdListLoader.loadDisplayItems(type);
        ArrayList<AdRenderer> ret = new ArrayList<>();
        if (list == null)
            return null;
        for (AdKey key : list) {
            ArrayList<AdRenderer> cached = adCache.getCachedList(key);
            if (cached != null) {
                ret.addAll(cached);
            }
        }
        if (ret.size() == 0) return null;
        Collections.sort(ret, AdRenderer.CLICK_TIME_COMPARATOR);
        return ret.get(0);
    }

    public void unregisterLoadListener(int type) {
        loadListeners.remove(type);
    }

    public void unregisterResetListener(int type) {
        resetListeners.remove(type);
    }

    public void unregisterClickListener(int type) {
        clickListeners.remove(type);
    }

    public void unregisterRemoveListener(int type) {
        removeListeners.remove(type);
    }
}
