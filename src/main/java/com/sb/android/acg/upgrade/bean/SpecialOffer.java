package com.sb.android.acg.upgrade.bean;

import java.io.Serializable;
import java.util.Comparator;

/**
 * A casino's special offer (coupon), as alloffer.php sends it. Coordinates are text and may be
 * empty.
 */
public class SpecialOffer implements Serializable {
    public String title;
    public String address;
    public String specialoffer;
    public String latitude;
    public String longitude;
    public String alias;
    public String state;
    public double distanceInMiles;

    /**
     * Orders offers by title, ignoring case.
     */
    public static Comparator<SpecialOffer> TitleComparator = new Comparator<SpecialOffer>() {
        @Override
        public int compare(SpecialOffer lhs, SpecialOffer rhs) {
            return lhs.title.compareToIgnoreCase(rhs.title);
        }
    };

    public void setDistanceInMiles(double distanceInMiles) {
        this.distanceInMiles = distanceInMiles;
    }
}
