/*
 * Fills a PopupMenu's list with one text row per TitledItem, reusing row views through a
 * TextViewHolder stored as the view tag. getCount and getItem read the host menu's items, but
 * getView reads the list passed to the constructor. The two lists must therefore hold the same
 * items in the same order for each row to match its position.
 */
package com.galvivo.clean.cleancache.boost.bst;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvivo.clean.cleancache.boost.R;
import com.galvivo.clean.cleancache.boost.common.holder.TitledItem;
import com.galvivo.clean.cleancache.boost.common.view.PopupMenu;
import com.galvivo.clean.cleancache.boost.common.view.TextViewHolder;
import com.galvivo.clean.cleancache.boost.cba.StringDecoder;

import java.util.List;

public class PopupMenuAdapter extends BaseAdapter {
    final PopupMenu host;
    private List items;
    private Context context;

    public PopupMenuAdapter(PopupMenu popupMenu, Context context, List items) {
        host = popupMenu;
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return host.items.size();
    }

    @Override
    public Object getItem(int position) {
        return host.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Each element must be a TitledItem; anything else fails the cast at runtime.
        TitledItem item = (TitledItem) items.get(position);
        TextViewHolder holder = null;
        // A row is inflated and given a holder only when no recycled view is passed in; recycled
        // rows reuse their tagged holder, so findViewById runs once per row view.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(StringDecoder.decode(""));
            // Inflating with a null parent means the layout's root layout params are not applied.
            convertView = inflater.inflate(R.layout.pomenu_item, null);

            holder = new TextViewHolder();
            convertView.setTag(holder);
            holder.textView = (TextView) convertView.findViewById(R.id.textView);
        } else {
            holder = (TextViewHolder) convertView.getTag();
        }

        holder.textView.setText(item.getTitle());

        return convertView;

    }
}
