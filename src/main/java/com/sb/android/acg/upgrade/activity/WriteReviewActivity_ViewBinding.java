/*
 * Connects WriteReviewActivity's form fields to views found by id under a root view, routes the
 * submit button's clicks to the activity's onClick, and undoes all of it in unbind. The
 * one-argument constructor uses the window's decor view as the root. Each lookup fails with an
 * error if the id is absent or the view has another type. That error names the field and, for the
 * button, also the method. The button view is kept in its own field because unbind must remove the
 * listener after clearing the activity's reference to it.
 */
package com.sb.android.acg.upgrade.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sb.android.acg.upgrade.R;

public class WriteReviewActivity_ViewBinding implements Unbinder {
    /**
     * Cleared at the start of unbind; a null here means the bindings are already gone.
     */
    private WriteReviewActivity target;

    /**
     * Held separately so that unbind can detach the listener even after the target's fields have
     * been nulled.
     */
    private View btnWriteReviewSubmitView;

    public WriteReviewActivity_ViewBinding(WriteReviewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public WriteReviewActivity_ViewBinding(final WriteReviewActivity target, View source) {
        this.target = target;

        View view;
        target.etWriteReviewName = Utils.findRequiredViewAsType(source, R.id.et_writeReview_name, "field 'etWriteReviewName'", EditText.class);
        target.etWriteReviewEmail = Utils.findRequiredViewAsType(source, R.id.et_writeReview_email, "field 'etWriteReviewEmail'", EditText.class);
        target.etWriteReviewReviewTitle = Utils.findRequiredViewAsType(source, R.id.et_writeReview_reviewTitle, "field 'etWriteReviewReviewTitle'", EditText.class);
        target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
        target.rbWriteReviewSlots = Utils.findRequiredViewAsType(source, R.id.rb_writeReview_slots, "field 'rbWriteReviewSlots'", RatingBar.class);
        target.rbWriteReviewTableGames = Utils.findRequiredViewAsType(source, R.id.rb_writeReview_tableGames, "field 'rbWriteReviewTableGames'", RatingBar.class);
        target.rbWriteReviewCustomerService = Utils.findRequiredViewAsType(source, R.id.rb_writeReview_customerService, "field 'rbWriteReviewCustomerService'", RatingBar.class);
        target.rbWriteReviewPlayersClub = Utils.findRequiredViewAsType(source, R.id.rb_writeReview_playersClub, "field 'rbWriteReviewPlayersClub'", RatingBar.class);
        target.rbWriteReviewGamblingAtmos = Utils.findRequiredViewAsType(source, R.id.rb_writeReview_gamblingAtmos, "field 'rbWriteReviewGamblingAtmos'", RatingBar.class);
        target.rbWriteReviewAmenities = Utils.findRequiredViewAsType(source, R.id.rb_writeReview_amenities, "field 'rbWriteReviewAmenities'", RatingBar.class);
        target.rbWriteReviewFoods = Utils.findRequiredViewAsType(source, R.id.rb_writeReview_foods, "field 'rbWriteReviewFoods'", RatingBar.class);
        target.relativeLayoutRating = Utils.findRequiredViewAsType(source, R.id.relativeLayout_rating, "field 'relativeLayoutRating'", RelativeLayout.class);
        target.etWriteReviewComment = Utils.findRequiredViewAsType(source, R.id.et_writeReview_comment, "field 'etWriteReviewComment'", EditText.class);
        // The button is looked up untyped first so the same view can both be cast into the field
        // and receive the click listener.
        view = Utils.findRequiredView(source, R.id.btn_writeReview_submit, "field 'btnWriteReviewSubmit' and method 'onClick'");
        target.btnWriteReviewSubmit = Utils.castView(view, R.id.btn_writeReview_submit, "field 'btnWriteReviewSubmit'", Button.class);
        btnWriteReviewSubmitView = view;
        // The debouncing listener drops further clicks until a re-enable step it posts to the main
        // thread has run, so a quick double tap on Submit reaches onClick once; target is final so
        // the inner class can call it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.bannerRelative = Utils.findRequiredViewAsType(source, R.id.banner_relative, "field 'bannerRelative'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // Taking a local copy lets the method null this.target up front, so a second unbind throws
        // instead of clearing twice.
        WriteReviewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etWriteReviewName = null;
        target.etWriteReviewEmail = null;
        target.etWriteReviewReviewTitle = null;
        target.linearLayout = null;
        target.rbWriteReviewSlots = null;
        target.rbWriteReviewTableGames = null;
        target.rbWriteReviewCustomerService = null;
        target.rbWriteReviewPlayersClub = null;
        target.rbWriteReviewGamblingAtmos = null;
        target.rbWriteReviewAmenities = null;
        target.rbWriteReviewFoods = null;
        target.relativeLayoutRating = null;
        target.etWriteReviewComment = null;
        target.btnWriteReviewSubmit = null;
        target.bannerRelative = null;

        // Removing the listener drops the button's link to the anonymous listener and, through it,
        // to the activity.
        btnWriteReviewSubmitView.setOnClickListener(null);
        btnWriteReviewSubmitView = null;
    }
}
