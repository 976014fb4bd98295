/*
 * Backs the dashboard grid with the caller's list of cells, binding each cell's image resource and
 * label into a recycled or freshly inflated grid_dashboard view. It holds that list itself, so the
 * grid shows its current contents once the adapter is notified.
 */
package com.sb.android.acg.upgrade.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sb.android.acg.upgrade.R;
import com.sb.android.acg.upgrade.bean.DashBoardBean;

import java.util.ArrayList;

/**
 * The dashboard's cells: an image over a label. Taps are handled by the grid's item listener.
 */
public class DashBoardAdapter extends BaseAdapter {
    Context context;
    ArrayList<DashBoardBean> dashBoardBeans;

    public DashBoardAdapter(Context context, ArrayList<DashBoardBean> dashBoardBeans) {
        this.context = context;
        this.dashBoardBeans = dashBoardBeans;
    }

    @Override
    public int getCount() {
        return dashBoardBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return dashBoardBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids follow the list order and are not stable.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only new cells are inflated; reused ones keep the layout and are rebound below with this
        // position's image and label.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.grid_dashboard, parent, false);
        }
        ((ImageView) convertView.findViewById(R.id.img_dashBoard)).setImageResource(dashBoardBeans.get(position).image);
        ((TextView) convertView.findViewById(R.id.tv_dashBoard)).setText(dashBoardBeans.get(position).name);
        return convertView;
    }
}
