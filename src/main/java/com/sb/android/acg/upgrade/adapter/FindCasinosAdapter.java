/*
 * Shows the given states, one name per row in the shared single-text layout, in list order. The
 * adapter keeps the caller's list, so each row shows whatever state sits at its index when the
 * list asks.
 */
package com.sb.android.acg.upgrade.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sb.android.acg.upgrade.R;
import com.sb.android.acg.upgrade.bean.StateBean;

import java.util.List;

/**
 * The states that have casinos, one name a row. Taps are handled by the list's item listener.
 */
public class FindCasinosAdapter extends BaseAdapter {
    Context context;
    List<StateBean> states;

    public FindCasinosAdapter(Context context, List<StateBean> states) {
        this.context = context;
        this.states = states;
    }

    @Override
    public int getCount() {
        return states.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the whole StateBean, not just its name.
        return states.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // New rows are inflated unattached; recycled rows keep the layout and only get a new
            // name.
            convertView = LayoutInflater.from(context).inflate(R.layout.common_list, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_common)).setText(states.get(position).getName());
        return convertView;
    }
}
