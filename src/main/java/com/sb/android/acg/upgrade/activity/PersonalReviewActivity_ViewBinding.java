/*
 * Fills PersonalReviewActivity's comment TextView and banner container from the layout, and sets
 * both fields back to null on unbind. Both lookups are required, so a missing id or a view of the
 * wrong type throws during ButterKnife.bind in the activity's onCreate, which runs after
 * setContentView.
 */
package com.sb.android.acg.upgrade.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sb.android.acg.upgrade.R;

public class PersonalReviewActivity_ViewBinding implements Unbinder {
  private PersonalReviewActivity target;

  @UiThread
  public PersonalReviewActivity_ViewBinding(PersonalReviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalReviewActivity_ViewBinding(PersonalReviewActivity target, View source) {
    this.target = target;

    target.tvUserReviewComment = Utils.findRequiredViewAsType(source, R.id.tv_userReview_comment, "field 'tvUserReviewComment'", TextView.class);
    target.bannerRelative = Utils.findRequiredViewAsType(source, R.id.banner_relative, "field 'bannerRelative'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalReviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw instead of running again.
    this.target = null;

    target.tvUserReviewComment = null;
    target.bannerRelative = null;
  }
}
