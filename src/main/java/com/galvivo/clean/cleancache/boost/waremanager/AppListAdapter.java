/*
 * A BaseAdapter over a private list of AppInfo. Each row shows the app's icon, its name and its
 * formatted cache size, and its uninstall button opens the system ACTION_DELETE screen for that
 * package. Callers change the list through clearApps, addApps and removeApp. None of these calls
 * notifyDataSetChanged, so the caller must call it afterwards for the list view to refresh.
 */
package com.galvivo.clean.cleancache.boost.waremanager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvivo.clean.cleancache.boost.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 名称：应用列表适配器，每行可卸载对应应用
 */
public class AppListAdapter extends BaseAdapter {
    private final Context context;
    private final List<AppInfo> apps = new ArrayList<>();

    public AppListAdapter(Context context) {
        this.context = context;
    }

    public void clearApps() {
        apps.clear();
    }

    public void addApps(List<AppInfo> list) {
        // Appends without removing duplicates, so an app added twice shows two rows, and removeApp
        // drops both.
        apps.addAll(list);
    }

    public void removeApp(String packageName) {
        // Walks with an explicit iterator so that removing during the walk doesn't throw
        // ConcurrentModificationException. Every matching entry is removed, and TextUtils.equals
        // also matches two null package names.
        Iterator<AppInfo> iterator = apps.iterator();
        while (iterator.hasNext()) {
            if (TextUtils.equals(packageName, iterator.next().getPackageName())) {
                iterator.remove();
            }
        }
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public AppInfo getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when an earlier row is removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates only when no recycled row is offered; otherwise it reuses the child views
        // cached in the ViewHolder tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_app_list, parent, false);
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.app_icon);
            holder.name = (TextView) convertView.findViewById(R.id.app_name);
            holder.size = (TextView) convertView.findViewById(R.id.app_size);
            holder.uninstall = (TextView) convertView.findViewById(R.id.app_uninstall);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final AppInfo appInfo = getItem(position);
        holder.icon.setImageDrawable(appInfo.getIcon());
        holder.name.setText(appInfo.getName());
        // The cache size in bytes is shown as a readable unit string.
        holder.size.setText(Formatter.formatFileSize(context, appInfo.getCacheSize()));
        // A fresh listener is set on every bind, so a recycled row never keeps the previous app's
        // package.
        holder.uninstall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 卸载完成后由界面的包广播移除该行
                Intent intent = new Intent(Intent.ACTION_DELETE, Uri.fromParts("package", appInfo.getPackageName(), null));
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        ImageView icon;
        TextView name;
        TextView size;
        TextView uninstall;
    }
}
