/*
 * Tracks which AdKeys have a load in flight, collects the callers waiting on each key, and
 * enforces a per-key cooldown after a load. schedule marks the loader active and starts it with
 * the shared listener. That listener clears the active entry, sets the cooldown from getDelay,
 * forwards the result to AdManager, then calls and clears every listener registered for the key,
 * one per loading source.
 */
package com.galvivo.clean.cleancache.boost.ads.views.manager;

import android.content.Context;
import android.util.SparseArray;

import com.galvivo.clean.cleancache.boost.ads.modle.common.Logger;
import com.galvivo.clean.cleancache.boost.ads.modle.common.StatsReporter;
import com.galvivo.clean.cleancache.boost.ads.views.base.AdKey;
import com.galvivo.clean.cleancache.boost.ads.views.base.AdLoader;
import com.galvivo.clean.cleancache.boost.ads.views.base.AdLoadListener;
import com.galvivo.clean.cleancache.boost.ads.views.base.AdRenderer;
import com.galvivo.clean.cleancache.boost.cba.StringDecoder;

import java.util.HashMap;

public class AdLoadScheduler {
    private Context context;
    /**
     * Keys whose loader has been scheduled and has not yet reported loaded, error or failure.
     */
    private HashMap<AdKey, AdLoader> activeLoaders = new HashMap<>();
    /**
     * Absolute end time in milliseconds of each key's cooldown.
     */
    private HashMap<AdKey, Long> cooldownEnds = new HashMap<>();
    /**
     * Waiting callers per key, indexed by loading source, so a second registration from the same
     * source replaces the first.
     */
    private HashMap<AdKey, SparseArray<AdLoadListener>> pendingListeners = new HashMap<AdKey, SparseArray<AdLoadListener>>();

    public AdLoadScheduler(Context context) {
        this.context = context;
    }

    AdLoadListener listener = new AdLoadListener() {
        // Only load and error outcomes start a cooldown, while onFailed clears the active entry
        // without one. Example: getDelay 60000 at time T blocks the key until T + 60000.
        private void startCooldown(AdLoader loader) {
            activeLoaders.remove(loader.getKey());
            long delay = loader.getDelay();
            if (delay != 0) {
                cooldownEnds.put(loader.getKey(), delay + System.currentTimeMillis());
            }
        }

        @Override
        public void onFailed(AdLoader loader) {
            activeLoaders.remove(loader.getKey());
            // The listeners are taken and the key's entry removed before dispatch, so a callback
            // that registers for the key again gets a fresh list and is not called in this pass.
            SparseArray<AdLoadListener> listeners = pendingFor(loader);
            pendingListeners.remove(loader.getKey());
            for (int i = 0; i < listeners.size(); i++) {
                listeners.valueAt(i).onFailed(loader);
            }
        }

        @Override
        public void onLoaded(AdLoader loader, AdRenderer renderer) {
            startCooldown(loader);
            // The renderer's type becomes the loading source, which AdManager later uses to find
            // remove, click and reset listeners.
            renderer.setType(loader.getLoadingSrc());
            AdManager.onAdLoaded(loader.getLoadingSrc(), renderer);
            SparseArray<AdLoadListener> listeners = pendingFor(loader);
            pendingListeners.remove(loader.getKey());
            for (int i = 0; i < listeners.size(); i++) {
                listeners.valueAt(i).onLoaded(loader, renderer);
            }
        }

        @Override
        public void onLoadError(AdLoader loader, AdRenderer renderer, String message) {
            startCooldown(loader);
            renderer.setType(loader.getLoadingSrc());
            AdManager.onAdLoadError(loader.getLoadingSrc(), renderer, message);
            SparseArray<AdLoadListener> listeners = pendingFor(loader);
            pendingListeners.remove(loader.getKey());
            for (int i = 0; i < listeners.size(); i++) {
                listeners.valueAt(i).onLoadError(loader, renderer, message);
            }
        }

        // When nobody registered, returns an empty array that is also stored in the map, so the
        // dispatch loops do nothing.
        SparseArray<AdLoadListener> pendingFor(AdLoader loader) {
            SparseArray<AdLoadListener> listeners = pendingListeners.get(loader.getKey());
            if (listeners == null) {
                listeners = new SparseArray<>();
                pendingListeners.put(loader.getKey(), listeners);
            }
            return listeners;
        }
    };

    void schedule(AdLoader task) {
        if (cooldownEnds.containsKey(task.getKey())) {
            // No load is started; reporting failure lets waiting callers move on at once.
            if (System.currentTimeMillis() < cooldownEnds.get(task.getKey())) {
                Logger.logWarn(StringDecoder.decode(""), StringDecoder.decode("") + StatsReporter.getSourceName(task.getLoadingSrc()) + StringDecoder.decode(""));

                //如果在冷却时间内，执行加载失败操作
                listener.onFailed(task);

                return;
            }
            // cooldown is over
            cooldownEnds.remove(task.getKey());
        }
        // Marked active before load, so a loader that reports synchronously has its entry removed
        // by the callback instead of having it left behind.
        activeLoaders.put(task.getKey(), task);
        task.load(context, listener);
        Logger.logWarning(StringDecoder.decode(""), task.getClass().getSimpleName() + StringDecoder.decode("") + task.getKey().toString() + StringDecoder.decode("") + activeLoaders.containsKey(task.getKey()));
    }

    void registerListener(AdKey key, int loadingSrc, AdLoadListener listener) {
        SparseArray<AdLoadListener> listeners = pendingListeners.get(key);
        if (listeners == null) {
            listeners = new SparseArray<>();
            pendingListeners.put(key, listeners);
        }
        listeners.put(loadingSrc, listener);
    }

    public boolean isLoading(AdKey key) {
        return activeLoaders.containsKey(key);
    }
}
