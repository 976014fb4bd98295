/*
 * Builds a standard-size AdMob banner whose unit id comes from string resources, adds it as a
 * child of the activity's banner_relative layout, and then requests an ad for it.
 */
package com.sb.android.acg.upgrade.util;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.sb.android.acg.upgrade.R;

/**
 * Puts an AdMob banner into the screen's banner_relative.
 */
public class AdsUtils {
    private final Activity activity;

    public AdsUtils(Activity activity) {
        this.activity = activity;
    }

    public void showBannerAdmob() {
        // The current layout must contain banner_relative; if it does not, this is null and
        // addView throws.
        RelativeLayout bannerRelative = activity.findViewById(R.id.banner_relative);
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(activity.getString(R.string.banner_ad_unit_id));
        bannerRelative.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
