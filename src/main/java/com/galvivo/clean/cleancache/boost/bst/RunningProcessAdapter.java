/*
 * Shows RunningProcessBean entries as rows with a check toggle and keeps a map from each bean to
 * the row view now showing it, so the activity can reach a row by position. getView fills recycled
 * rows through ViewHolder and tags each check layout with its bean. Tapping that layout flips the
 * bean's system flag, posts an EventBus event carrying the bean's label, redraws the list and asks
 * ClnSepstActivity to recompute its total memory. The system flag is therefore also the checked
 * state drawn on the row.
 */
package com.galvivo.clean.cleancache.boost.bst;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvivo.clean.cleancache.boost.R;
import com.galvivo.clean.cleancache.boost.common.bean.RunningProcessBean;
import com.galvivo.clean.cleancache.boost.common.holder.NameHolder;
import com.galvivo.clean.cleancache.boost.common.holder.NamedCounter;
import com.galvivo.clean.cleancache.boost.common.util.SizeFormatter;
import com.galvivo.clean.cleancache.boost.cba.StringDecoder;

import java.util.List;

public class RunningProcessAdapter extends BaseAdapter {
    /**
     * Because rows are recycled, getView first removes the entry for the bean a view showed before
     * and then maps the view to its new bean.
     */
    ArrayMap<RunningProcessBean, View> viewCache = new ArrayMap<>();
    final ClnSepstActivity activity;
    private final Context context;
    private List processes;

    public RunningProcessAdapter(ClnSepstActivity activity, Context context, List processes) {
        this.activity = activity;
        this.context = context;
        this.processes = processes;
    }

    public RunningProcessBean getBean(int position) {
        // Returns null only when the list itself is null.
        return processes == null ? null : (RunningProcessBean) processes.get(position);
    }

    public View getViewFor(int position) {
        // Gives null when no row is cached for that bean, for example after its view was reused
        // for another bean.
        return viewCache.get(getBean(position));
    }

    @Override
    public int getCount() {
        return processes == null ? 0 : processes.size();
    }

    @Override
    public Object getItem(int position) {
        return getBean(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context
                    .getSystemService(StringDecoder.decode(""));
            convertView = inflater.inflate(
                    R.layout.task_list_item_layout, parent, false);
            viewHolder = new ViewHolder(this);
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.process_icon);
            viewHolder.checkBox = (TextView) convertView.findViewById(R.id.item_cb);
            viewHolder.name = (TextView) convertView.findViewById(R.id.tv_processname);
            viewHolder.memory = (TextView) convertView.findViewById(R.id.tv_mem);
            viewHolder.front = convertView.findViewById(R.id.front);
            viewHolder.checkLayout = convertView.findViewById(R.id.check_layout);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        RunningProcessBean bean = getBean(position);

        // The front background is set on every bind, so fresh and recycled rows look the same.
        viewHolder.front.setBackgroundColor(context.getResources().getColor(R.color.backgorund_second_level_color));
        viewHolder.checkLayout.setTag(bean);
        // The listener reads the bean from the view tag when clicked, so it acts on the bean set
        // just above.
        viewHolder.checkLayout.setOnClickListener(new CheckClickListener(this));
        // When system is true, the row shows the checked drawable and gray text; when false, it
        // shows the unchecked drawable and a text color from getImportance.
        viewHolder.checkBox
                .setBackgroundResource(bean.system ? R.drawable.checked
                        : R.drawable.unchecked);
        if (bean.system) {
            viewHolder.name.setTextColor(context.getResources().getColor(R.color.textgray));
            viewHolder.memory.setTextColor(context.getResources().getColor(R.color.textgray));
        } else {
            viewHolder.name.setTextColor(bean.getImportance());
            viewHolder.memory.setTextColor(bean.getImportance());
        }

        // A launchable bean shows the clipboard string and icon, with a size formatted from the
        // length of category; any other bean shows its package and process names.
        if (bean.launchable) {
            viewHolder.name.setText(R.string.clipboard);
            viewHolder.memory.setText(SizeFormatter.formatSize(bean.category.length()));
        } else {
            viewHolder.name.setText(bean.getPackageName());
            viewHolder.memory.setText(bean.getProcessName());
        }

        if (bean.launchable) {
            viewHolder.icon.setImageResource(R.drawable.clipboard);
        } else {
            viewHolder.icon.setImageDrawable(activity.getAppIcon(bean.label));
        }

        // The tag under this resource id records which bean the view last showed, and that bean's
        // cache entry is dropped before the view is remapped. On the first bind the tag is null,
        // so nothing is removed.
        viewCache.remove(convertView.getTag(R.string.abc_action_bar_home_description));
        viewCache.put(bean, convertView);
        convertView.setTag(R.string.abc_action_bar_home_description, bean);

        return convertView;
    }

    /**
     * Keeps the adapter so a toggle can refresh the list and reach its activity.
     */
    final class CheckClickListener implements View.OnClickListener {
        final RunningProcessAdapter adapter;

        CheckClickListener(RunningProcessAdapter runningProcessAdapter) {
            adapter = runningProcessAdapter;
        }

        @Override
        public final void onClick(View view) {
            RunningProcessBean bean = (RunningProcessBean) view.getTag();
            // The flag is flipped before posting, so the event type follows the new state:
            // NamedCounter when the flag is now set, NameHolder when it is cleared.
            bean.system = !bean.system;
            if (bean.system) {
                org.greenrobot.eventbus.EventBus.getDefault().post(new NamedCounter(bean.getLabel()));
            } else {
                org.greenrobot.eventbus.EventBus.getDefault().post(new NameHolder(bean.getLabel()));
            }
            // The list redraws its check drawables, and the activity recomputes its total after
            // the flag has changed.
            adapter.notifyDataSetChanged();
            adapter.activity.calcTotalMemory();
        }

    }

}
