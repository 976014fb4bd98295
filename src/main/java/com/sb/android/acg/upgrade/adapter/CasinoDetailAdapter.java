/*
 * Shows each string of the array, in array order, in the shared single-text row layout. The array
 * is read at each call, so count and text always match its current contents.
 */
package com.sb.android.acg.upgrade.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sb.android.acg.upgrade.R;

/**
 * The rows of the casino detail list, one label each. Taps are handled by the list's item listener.
 */
public class CasinoDetailAdapter extends BaseAdapter {
    Context context;
    String[] list;

    public CasinoDetailAdapter(Context context, String[] list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.length;
    }

    @Override
    public Object getItem(int position) {
        return list[position];
    }

    @Override
    public long getItemId(int position) {
        // The index serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Only new rows are inflated; a recycled row already has the tv_common view and just
            // receives new text.
            convertView = LayoutInflater.from(context).inflate(R.layout.common_list, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_common)).setText(list[position]);
        return convertView;
    }
}
