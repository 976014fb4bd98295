/*
 * Builds a titled marker for each offer that has both coordinates and hands the markers, under the
 * coupons title, to HotelMapActivity.showOnMap, which lays out the map screen and centres on the
 * first marker.
 */
package com.sb.android.acg.upgrade.activity;

import android.os.Bundle;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.sb.android.acg.upgrade.R;
import com.sb.android.acg.upgrade.bean.SpecialOffer;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the offers of the "arraylist" extra on the map; those without coordinates are left off.
 */
public class CouponMapActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<MarkerOptions> markers = new ArrayList<>();
        for (SpecialOffer offer : (List<SpecialOffer>) getIntent().getSerializableExtra("arraylist")) {
            // Empty strings are skipped as well as null, because parseDouble would throw on them;
            // any remaining text must still be numeric.
            if (offer.latitude != null && !offer.latitude.isEmpty() && offer.longitude != null && !offer.longitude.isEmpty()) {
                markers.add(new MarkerOptions().title(offer.title).position(
                        new LatLng(Double.parseDouble(offer.latitude), Double.parseDouble(offer.longitude))));
            }
        }
        HotelMapActivity.showOnMap(this, getString(R.string.casino_coupons), markers);
    }
}
