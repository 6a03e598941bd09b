/*
 * Shows the scanned junk groups in an expandable list with sticky headers, where tapping a header
 * collapses or expands its group. A CleanStart event starts cleaning. The fragment scrolls to the
 * first checked item, locks the list, posts a JunkSlot event for each checked item, then asks
 * SafeCleanJunkCleanActivity to open the clean result. The fragment is registered on EventBus only
 * between onResume and onPause, so only a resumed fragment reacts. Ad slot 28 is requested on
 * create, shown on resume and released when the view is destroyed.
 */
package com.galvivo.clean.cleancache.boost.jnk;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvivo.clean.cleancache.boost.R;
import com.galvivo.clean.cleancache.boost.ads.modle.common.AdSettings;
import com.galvivo.clean.cleancache.boost.ads.modle.common.Logger;
import com.galvivo.clean.cleancache.boost.ads.views.service.AdCacheService;
import com.galvivo.clean.cleancache.boost.cba.StringDecoder;
import com.galvivo.clean.cleancache.boost.common.util.AppUtils;
import com.galvivo.clean.cleancache.boost.jnk.model.BaseJunk;
import com.galvivo.clean.cleancache.boost.jnk.model.ScanJunkItem;
import com.galvivo.clean.cleancache.boost.jnk.model.JunkSlot;
import com.galvivo.clean.cleancache.boost.jnk.model.CleanStart;
import com.galvivo.clean.cleancache.boost.jnk.model.MergingJunkGroup;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class JCResultFragment extends Fragment {

    /**
     * Must be set through setData before onCreateView, because the adapter is built from it there.
     * Every element is cast to MergingJunkGroup, and every item's data is cast to ScanJunkItem.
     */
    public ArrayList<BaseJunk> junkGroups;
    /**
     * Static, so it is shared by all instances and outlives the fragment. At clean time it is
     * replaced by the adapter's own array reference.
     */
    public static boolean[] selectedStates = new boolean[] {
            false, false, false, false, false
    };
    private JunkAdapter adapter;
    private ExpandableStickyListHeadersListView listView;
    private String sourceTag;
    private ViewGroup adContainer;

    /**
     * Walks the groups in order, keeping offset as the number of items in earlier groups, so
     * offset + k is the item's flat index. Example: with groups of sizes 3 and 2, where the first
     * checked item is k = 1 in the second group, it selects 3 + 1 = 4. If nothing is checked, the
     * list is not moved.
     */
    public void scrollToFirstChecked() {
        int offset = 0;
        for (int i = 0; i < junkGroups.size(); i++) {
            MergingJunkGroup junkGroup = (MergingJunkGroup) junkGroups.get(i);
            for (int k = 0; k < junkGroup.junks.size(); k++) {
                ScanJunkItem junkItem = (ScanJunkItem) junkGroup.junks.get(k).getData();
                Boolean checked = adapter.isChecked(junkItem);
                // A null check state counts as unchecked.
                if (checked != null) {
                    if (checked) {
                        listView.setSelection(offset + k);
                        return;
                    }
                }
            }
            offset += junkGroup.junks.size();
        }
    }

    /**
     * The tag is only stored here; the junk list becomes the adapter's data when the view is
     * created.
     */
    public void setData(ArrayList<BaseJunk> junks, String tag) {
        this.junkGroups = junks;
        this.sourceTag = tag;
    }

    /**
     * If this fragment is resumed, it receives this event itself through onEventAsnc.
     */
    public void postCleanEvent() {
        EventBus.getDefault().post(new CleanStart());
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdCacheService.requestAd(28);
        try {
            Logger.logError(StringDecoder.decode(""), "" + AdSettings.randomPercent());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Activity activity = getActivity();
        PackageManager pm = activity.getPackageManager();
        View view = inflater.inflate(R.layout.fragment_junk_scan_result, container, false);
        // The ad banner container belongs to the hosting activity's layout, not to this fragment's
        // view.
        adContainer = (ViewGroup) getActivity().findViewById(R.id.adbanner_container);

        listView = (ExpandableStickyListHeadersListView) view.findViewById(R.id.list);
        adapter = new JunkAdapter(getActivity(), junkGroups);
        if (listView != null) {
            listView.setAdapter(adapter);
            listView.setOnHeaderClickListener(new StickyListHeadersListView.OnHeaderClickListener() {
                @Override public void onHeaderClick(StickyListHeadersListView host, View header,
                                                       int headerPosition,
                                                       long headerId,
                                                       boolean currentlySticky) {
                    // Tapping a header toggles only that header's group between collapsed and
                    // expanded.
                    if (!listView.isHeaderCollapsed(headerId)) {
                        listView.collapse(headerId);
                    } else {
                        listView.expand(headerId);
                    }
                }
            });
        }
        Logger.logError(StringDecoder.decode(""), "" + AdSettings.randomPercent());
        return view;
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        AdCacheService.releaseAd(28);
    }

    /**
     * Uses EventBus's default thread mode, so it runs on the thread that posted CleanStart.
     */
    @Subscribe
    public void onEventAsnc(CleanStart evt) {
        scrollToFirstChecked();
        // Disabling the list stops the user from changing the selection while cleaning is
        // collected.
        listView.setEnabled(false);
        // The posted work runs on the list's UI thread after the pending scroll is handled.
        listView.post(new Runnable() {
            @Override
            public void run() {
                // Publishes the adapter's selection so it can be read statically after this
                // fragment is gone.
                selectedStates = adapter.selectedStates;
                Activity activity = getActivity();
                if (null != activity) {
                    // Records the start time only while the fragment is still attached, since
                    // getActivity() returns null after detach.
                    AppUtils.setStartTime(activity, System.currentTimeMillis());
                }
                collectSelectedJunks();
            }

            private void collectSelectedJunks() {
                ArrayList<View> selectedJunkViews = new ArrayList<View>();
                for (int i = 0; i < junkGroups.size(); i++) {
                    MergingJunkGroup junkGroup = (MergingJunkGroup) junkGroups.get(i);
                    for (int k = 0; k < junkGroup.junks.size(); k++) {
                        BaseJunk junk = junkGroup.junks.get(k);
                        ScanJunkItem junkItem = (ScanJunkItem) junk.getData();
                        Boolean checked = adapter.isChecked(junkItem);
                        // Null and false both skip the item. Each checked item becomes a JunkSlot
                        // with index 1, posted one by one before the result is opened.
                        if (checked != null && checked) {
                            JunkSlot junkSlot = new JunkSlot();
                            junkSlot.setIndex(1);
                            junkSlot.setJunk(junk);
                            EventBus.getDefault().post(junkSlot);
                            View child = adapter.getViewFor(junkItem);
                            if (child != null) {
                                if (!selectedJunkViews.contains(child)) {
                                    selectedJunkViews.add(child);
                                }
                            }
                        }
                    }
                }
                // Runs after every group has been walked, so all JunkSlot events are already
                // posted.
                openCleanResult();
            }

            private void openCleanResult() {
                SafeCleanJunkCleanActivity.openCleanResult(false);
            }
        });
    }

    @Override public void onPause() {
        super.onPause();
        // Guarded because unregistering a subscriber that is not registered is an error in
        // EventBus. Register is guarded in the same way in onResume.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        Logger.logError(StringDecoder.decode(""), "" + AdSettings.randomPercent());
    }

    @Override public void onResume() {
        super.onResume();
        // Shows slot 28 in the activity's banner container each time the fragment resumes, after
        // the ad was requested in onCreate.
        AdCacheService.showAdInto(28, adContainer);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Logger.logError(StringDecoder.decode(""), "" + AdSettings.randomPercent());
    }

}
