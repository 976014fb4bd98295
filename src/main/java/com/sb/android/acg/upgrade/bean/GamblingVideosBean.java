/*
 * A mutable holder of four text fields, each with a getter and a setter; every field is null until
 * it is set.
 */
package com.sb.android.acg.upgrade.bean;

/**
 * One video of the gambling videos playlist.
 */
public class GamblingVideosBean {
    private String title;
    private String imageUrl;
    /**
     * Nothing here checks the format of either address; values are stored exactly as given.
     */
    private String videoUrl;
    private String description;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
