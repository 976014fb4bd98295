/*
 * Turns each casino of the intent's list into a titled marker and passes them all to
 * HotelMapActivity.showOnMap, which builds the screen and centres on the first marker. When a
 * stateName extra is present, the title is that name followed by the casinos string; otherwise it
 * is the nearby-casinos string.
 */
package com.sb.android.acg.upgrade.activity;

import android.os.Bundle;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.sb.android.acg.upgrade.R;
import com.sb.android.acg.upgrade.bean.CasinoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the casinos of the "arraylist" extra on the map; those without coordinates are left off.
 */
public class CasinoMapActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String stateName = getIntent().getStringExtra("stateName");
        List<MarkerOptions> markers = new ArrayList<>();
        for (CasinoBean casino : (List<CasinoBean>) getIntent().getSerializableExtra("arraylist")) {
            // Only null is checked here, so any coordinate that is present must be numeric text,
            // or parseDouble throws.
            if (casino.getJr_lat() != null && casino.getJr_lon() != null) {
                markers.add(new MarkerOptions().title(casino.getTitle()).position(
                        new LatLng(Double.parseDouble(casino.getJr_lat()), Double.parseDouble(casino.getJr_lon()))));
            }
        }
        HotelMapActivity.showOnMap(this, stateName != null ? stateName + getString(R.string.casinos) : getString(R.string.casinos_nearby), markers);
    }
}
