/*
 * A plain serializable holder, so a whole list can travel in an intent extra, as the casino map
 * screen reads it. Only title, imageUrls and distanceInMiles have setters; the other fields are
 * read-only once deserialized.
 */
package com.sb.android.acg.upgrade.bean;

import java.io.Serializable;

/**
 * A casino as the search endpoints send it. "images" arrives as a list of URLs or as a string;
 * imageUrls and distanceInMiles are filled in by the app.
 */
public class CasinoBean implements Serializable {
    private String title;
    private String jr_address;
    private String jr_city;
    private String jr_state;
    private String jr_zipcode;
    private String jr_phone;
    private String jr_website;
    private String jr_lat;
    private String jr_lon;
    /**
     * The rating is kept as text; the nearby list sends 0 in its place when it is null.
     */
    private String user_rating;
    /**
     * Typed Object so that either shape from the server deserializes; callers must check its type
     * before use.
     */
    private Object images;
    /**
     * Filled in by the app and null until then.
     */
    private String imageUrls;
    /**
     * Zero until setDistanceInMiles runs; the nearby list prints it with one decimal.
     */
    private double distanceInMiles;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getJr_address() {
        return jr_address;
    }

    public String getJr_city() {
        return jr_city;
    }

    public String getJr_state() {
        return jr_state;
    }

    public String getJr_zipcode() {
        return jr_zipcode;
    }

    public String getJr_phone() {
        return jr_phone;
    }

    public String getJr_website() {
        return jr_website;
    }

    public String getJr_lat() {
        return jr_lat;
    }

    public String getJr_lon() {
        return jr_lon;
    }

    public String getUser_rating() {
        return user_rating;
    }

    public Object getImages() {
        return images;
    }

    public String getImageUrls() {
        return imageUrls;
    }

    public void setImageUrls(String imageUrls) {
        this.imageUrls = imageUrls;
    }

    public double getDistanceInMiles() {
        return distanceInMiles;
    }

    public void setDistanceInMiles(double distanceInMiles) {
        this.distanceInMiles = distanceInMiles;
    }
}
