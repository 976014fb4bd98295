package com.sb.android.acg.upgrade.util;

/**
 * Addresses of the app's web server and of the outside services it links to. The server's address
 * is a setting: the system property "acg.base.url", by default this machine.
 */
public class Webconstants {
    public static final String BASE_URL = System.getProperty("acg.base.url", "http://localhost:8080/");
    public static final String propertyInfoUrl = BASE_URL + "propertyinfo.php?stoken=STOKEN_PLACEHOLDER&name=";
    public static final String CASINO_USER_REVIEWS = BASE_URL + "casinouserreview.php?stoken=STOKEN_PLACEHOLDER&name=";
    /**
     * Where the YouTube Data API is reached; the system property "youtube.api.url" points it at a
     * replacement.
     */
    public static final String YOUTUBE_API = "https://www.googleapis.com/youtube/v3/";
    public static final String YOUTUBE_API_URL = System.getProperty("youtube.api.url", YOUTUBE_API);
    public static final String videoUrl = "https://www.youtube.com/watch?v=";
    /**
     * Directions from the current location; the destination follows "&daddr=".
     */
    public static final String uri = "https://maps.google.com/maps?saddr=";
}
