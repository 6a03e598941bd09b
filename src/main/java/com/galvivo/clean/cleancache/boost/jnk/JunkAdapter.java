/*
 * Feeds a sticky-header list with scan results: the rows are the visible junks of every group laid
 * end to end, and a position is turned back into a group by subtracting group sizes in order.
 * Check state lives on the junk objects. After any toggle, updateGroup recomputes the group's own
 * check, its JunkStats.selectedSize and its selectedStates slot, and notifyDataSetChanged then
 * redraws rows and headers. Every group must be a MergingJunkGroup whose data is a JunkStats and
 * whose junks carry a ScanJunkItem. viewCache maps each item to the row view showing it now, so
 * other code can reach a row by its item.
 */
package com.galvivo.clean.cleancache.boost.jnk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvivo.clean.cleancache.boost.R;
import com.galvivo.clean.cleancache.boost.jnk.model.BaseJunk;
import com.galvivo.clean.cleancache.boost.jnk.model.JunkStats;
import com.galvivo.clean.cleancache.boost.jnk.model.MergingJunkGroup;
import com.galvivo.clean.cleancache.boost.jnk.model.ScanJunkItem;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * 扫描结果列表：五个分组的可见垃圾依次排列，分组下标即 header id
 */
public class JunkAdapter extends BaseAdapter implements StickyListHeadersAdapter {
    // selectedStates[i]: every junk of group i is checked
    public boolean[] selectedStates = new boolean[5];
    private final Context context;
    private final List<BaseJunk> groups;
    /**
     * Holds the row view currently showing each item; entries move when rows are recycled.
     */
    private final ArrayMap<ScanJunkItem, View> viewCache = new ArrayMap<>();

    public JunkAdapter(Context context, List<BaseJunk> groups) {
        this.context = context;
        this.groups = groups;
        // Sets each group's check and selected size from its junks before the first draw.
        for (int i = 0; i < groups.size(); i++) {
            updateGroup(i);
        }
    }

    private MergingJunkGroup getGroup(int index) {
        return (MergingJunkGroup) groups.get(index);
    }

    private void updateGroup(int index) {
        MergingJunkGroup group = getGroup(index);
        // An empty group counts as all checked, since the loop finds no unchecked junk.
        boolean allChecked = true;
        for (BaseJunk junk : group.getJunks()) {
            if (!junk.checked) {
                allChecked = false;
                break;
            }
        }
        group.checked = allChecked;
        ((JunkStats) group.getData()).selectedSize = group.getSelectedSize();
        // Groups past the fifth are still checked and sized but have no selectedStates slot.
        if (index < selectedStates.length) {
            selectedStates[index] = allChecked;
        }
    }

    void setJunkChecked(int groupIndex, BaseJunk junk, boolean checked) {
        junk.setChecked(checked);
        // The junk's flag changes first, so updateGroup sees the new state.
        updateGroup(groupIndex);
        notifyDataSetChanged();
    }

    void setGroupChecked(int groupIndex, boolean checked) {
        for (BaseJunk junk : getGroup(groupIndex).getJunks()) {
            junk.setChecked(checked);
        }
        updateGroup(groupIndex);
        notifyDataSetChanged();
    }

    /**
     * Walks the groups, subtracting each visible count. With visible sizes 3, 0, 2 and position 4:
     * 4 is not below 3, leaving 1; 1 is not below 0; 1 is below 2, so the answer is group 2. A
     * position past the end gives -1, and an empty group never owns a row.
     */
    private int getGroupIndex(int position) {
        for (int i = 0; i < groups.size(); i++) {
            int size = getGroup(i).getVisibleJunks().size();
            if (position < size) {
                return i;
            }
            position -= size;
        }
        return -1;
    }

    @Override
    public int getCount() {
        // Counts visible junks only, since hidden ones have no row.
        int count = 0;
        for (int i = 0; i < groups.size(); i++) {
            count += getGroup(i).getVisibleJunks().size();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Takes the same walk as getGroupIndex and returns the junk at the remaining offset; past
        // the end it returns null.
        for (int i = 0; i < groups.size(); i++) {
            List visibleJunks = getGroup(i).getVisibleJunks();
            if (position < visibleJunks.size()) {
                return visibleJunks.get(position);
            }
            position -= visibleJunks.size();
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever visibility changes.
        return position;
    }

    @Override
    public long getHeaderId(int position) {
        // All rows of one group share the group index as header id, so the sticky list draws one
        // header per group.
        return getGroupIndex(position);
    }

    /**
     * Searches every junk, visible or hidden, comparing items by identity; it returns null, not
     * false, when no group holds the item.
     */
    public Boolean isChecked(ScanJunkItem item) {
        for (int i = 0; i < groups.size(); i++) {
            for (BaseJunk junk : getGroup(i).getJunks()) {
                if (junk.getData() == item) {
                    return junk.checked;
                }
            }
        }
        return null;
    }

    public View getViewFor(ScanJunkItem item) {
        // Null when no row currently shows the item.
        return viewCache.get(item);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.junk_list_item, parent, false);
        }
        // groupIndex and junk are captured by the click listener below; each bind installs a fresh
        // listener, so a recycled row acts on the junk it now shows.
        final int groupIndex = getGroupIndex(position);
        final BaseJunk junk = (BaseJunk) getItem(position);
        ScanJunkItem item = (ScanJunkItem) junk.getData();

        ((TextView) convertView.findViewById(R.id.junk_item_name)).setText(TextUtils.isEmpty(item.filePath) ? item.label : item.filePath);
        ((TextView) convertView.findViewById(R.id.junk_item_size)).setText(Formatter.formatFileSize(context, item.size));
        ((ImageView) convertView.findViewById(R.id.junk_item_icon)).setImageDrawable(getIcon(item));
        convertView.findViewById(R.id.junk_item_check).setBackgroundResource(junk.checked ? R.drawable.checked : R.drawable.unchecked);
        convertView.findViewById(R.id.junk_item_check_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles from the junk's state at click time, not from its state at bind time.
                setJunkChecked(groupIndex, junk, !junk.checked);
            }
        });

        // a recycled row no longer shows the item it showed before
        Object shownItem = convertView.getTag();
        // The tag is the item the row showed before, so its stale map entry is dropped before the
        // new one is added; otherwise two items would map to one view.
        if (shownItem != null) {
            viewCache.remove(shownItem);
        }
        convertView.setTag(item);
        viewCache.put(item, convertView);
        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.junk_list_header, parent, false);
        }
        final int groupIndex = getGroupIndex(position);
        // The position must belong to a row: one past the end gives -1, and getGroup then throws.
        final MergingJunkGroup group = getGroup(groupIndex);
        JunkStats stats = (JunkStats) group.getData();

        ((TextView) convertView.findViewById(R.id.junk_header_title)).setText(stats.titleRes);
        ((TextView) convertView.findViewById(R.id.junk_header_size)).setText(Formatter.formatFileSize(context, stats.totalSize));
        convertView.findViewById(R.id.junk_header_check).setBackgroundResource(group.checked ? R.drawable.checked : R.drawable.unchecked);
        convertView.findViewById(R.id.junk_header_check_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets every junk of the group, hidden ones included, because getJunks covers all
                // of them.
                setGroupChecked(groupIndex, !group.checked);
            }
        });
        return convertView;
    }

    private Drawable getIcon(ScanJunkItem item) {
        PackageManager packageManager = context.getPackageManager();
        if (!TextUtils.isEmpty(item.pkgName)) {
            // A package that is not installed falls through to the default activity icon below.
            try {
                return packageManager.getApplicationIcon(item.pkgName);
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return packageManager.getDefaultActivityIcon();
    }
}
