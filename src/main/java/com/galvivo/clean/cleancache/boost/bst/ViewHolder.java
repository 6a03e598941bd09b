/*
 * Holds the row views that RunningProcessAdapter.getView finds once; it is stored as the row tag
 * so recycled rows skip findViewById.
 */
package com.galvivo.clean.cleancache.boost.bst;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolder {
    final RunningProcessAdapter adapter;

    ViewHolder(RunningProcessAdapter runningProcessAdapter) {
        adapter = runningProcessAdapter;
    }

    ImageView icon;
    TextView checkBox;
    TextView name;
    TextView memory;
    View front;
    View checkLayout;
}
