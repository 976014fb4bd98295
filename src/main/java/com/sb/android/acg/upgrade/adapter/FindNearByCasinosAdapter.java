/*
 * Binds each casino of the given list into a row showing its title, its street and city, and its
 * distance rounded to one decimal. Each row's click listener looks up the casino at its position
 * when tapped. It packs that casino's fields, including the joined image URL string, into extras
 * for CasinoDetailAvtivity. The list belongs to the caller, so sorting or filling it in place
 * changes what both the rows and the taps show.
 */
package com.sb.android.acg.upgrade.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sb.android.acg.upgrade.R;
import com.sb.android.acg.upgrade.activity.CasinoDetailAvtivity;
import com.sb.android.acg.upgrade.bean.CasinoBean;

import java.util.List;
import java.util.Locale;

/**
 * The casinos found: name, address and distance. Tapping a row opens its CasinoDetailAvtivity.
 */
public class FindNearByCasinosAdapter extends BaseAdapter {
    Context context;
    List<CasinoBean> casinos;

    public FindNearByCasinosAdapter(Context context, List<CasinoBean> casinos) {
        this.context = context;
        this.casinos = casinos;
    }

    @Override
    public int getCount() {
        return casinos.size();
    }

    @Override
    public Object getItem(int position) {
        return casinos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, which shifts after a sort.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Only new rows are inflated; reused rows are fully rebound below, including a fresh
            // click listener.
            convertView = LayoutInflater.from(context).inflate(R.layout.list_two_lines, parent, false);
        }
        // The address reads street, comma, city, and a missing part shows as the text null. The
        // distance uses Locale.US so the decimal point stays a dot; for example, 3.456 becomes 3.5
        // mi.
        CasinoBean casino = casinos.get(position);
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(casino.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_address)).setText(casino.getJr_address() + ", " + casino.getJr_city());
        ((TextView) convertView.findViewById(R.id.tv_distance)).setText(
                String.format(Locale.US, "%.1f mi", casino.getDistanceInMiles()));
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read at tap time: sorting reorders the list under the same positions.
                CasinoBean casino = casinos.get(position);
                Intent intent = new Intent(context, CasinoDetailAvtivity.class);
                intent.putExtra("Name", casino.getTitle());
                intent.putExtra("City", casino.getJr_city());
                intent.putExtra("Address", casino.getJr_address());
                intent.putExtra("State", casino.getJr_state());
                intent.putExtra("ZipCode", casino.getJr_zipcode());
                intent.putExtra("Phone", casino.getJr_phone());
                intent.putExtra("Website", casino.getJr_website());
                // A missing rating is sent as the string 0, so this extra always carries text.
                intent.putExtra("Rating", casino.getUser_rating() == null ? "0" : casino.getUser_rating());
                intent.putExtra("Latitude", casino.getJr_lat());
                intent.putExtra("Longitude", casino.getJr_lon());
                // imageUrl carries imageUrls, which the app fills in and which is null if never
                // set.
                intent.putExtra("imageUrl", casino.getImageUrls());
                context.startActivity(intent);
            }
        });
        return convertView;
    }
}
