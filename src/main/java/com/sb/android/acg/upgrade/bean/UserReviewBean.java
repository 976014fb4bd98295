/*
 * A mutable holder of a review's fields, each with a getter and a setter; the text fields start as
 * null and the rating starts at 0.
 */
package com.sb.android.acg.upgrade.bean;

/**
 * One user review of a casino.
 */
public class UserReviewBean {
    private String title;
    private String name;
    /**
     * The date is kept as plain text and is not parsed.
     */
    private String date;
    /**
     * Stored as a float, whereas CasinoBean keeps its rating as text.
     */
    private float user_rating;
    private String comment;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public float getUser_rating() {
        return user_rating;
    }

    public void setUser_rating(float user_rating) {
        this.user_rating = user_rating;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
