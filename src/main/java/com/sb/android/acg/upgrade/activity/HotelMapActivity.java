/*
 * Reads the hotel name and its coordinates from the intent, wraps them in a single marker and
 * hands it to showOnMap. CasinoMapActivity and CouponMapActivity call the same builder. showOnMap
 * sets the map layout on the given activity, installs the toolbar with a back arrow and the title,
 * asks the MapView for its map asynchronously and shows the banner through AdsUtils. Markers are
 * added only once the map is ready, so the list must stay unchanged until then.
 */
package com.sb.android.acg.upgrade.activity;

import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.sb.android.acg.upgrade.R;
import com.sb.android.acg.upgrade.util.AdsUtils;

import java.util.Collections;
import java.util.List;

/**
 * Shows one casino (the "hotelName", "latitude" and "longitude" extras) on the map.
 */
public class HotelMapActivity extends BaseActivity {

    @BindView(R.id.banner_relative)
    RelativeLayout bannerRelative;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String hotelName = getIntent().getStringExtra("hotelName");
        // Both extras are required numeric strings; a null or non-numeric one makes parseDouble
        // throw before any layout is set.
        LatLng hotel = new LatLng(Double.parseDouble(getIntent().getStringExtra("latitude")),
                Double.parseDouble(getIntent().getStringExtra("longitude")));
        showOnMap(this, hotelName, Collections.singletonList(new MarkerOptions().position(hotel).title(hotelName)));
        // Binding comes after showOnMap because the content view is set inside it.
        ButterKnife.bind(this);
    }

    /**
     * The screen of the three map activities: a toolbar with the title, the markers on the map
     * with the camera on the first of them, and the banner.
     */
    static void showOnMap(BaseActivity activity, String title, final List<MarkerOptions> markers) {
        activity.setContentView(R.layout.activity_map);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity.getSupportActionBar().setTitle(title);
        ((MapView) activity.findViewById(R.id.map)).getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                for (MarkerOptions marker : markers) {
                    googleMap.addMarker(marker);
                }
                // With no markers, the camera stays at the map's default position.
                if (!markers.isEmpty()) {
                    // The camera centres on the first marker at zoom 10; other markers may lie off
                    // screen.
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(markers.get(0).getPosition(), 10));
                }
            }
        });
        new AdsUtils(activity).showBannerAdmob();
    }
}
