/*
 * Binds the four views UserReviewActivity reads, and clears them on unbind.
 */
package com.sb.android.acg.upgrade.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sb.android.acg.upgrade.R;

public class UserReviewActivity_ViewBinding implements Unbinder {
  private UserReviewActivity target;

  @UiThread
  public UserReviewActivity_ViewBinding(UserReviewActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserReviewActivity_ViewBinding(UserReviewActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is missing or has another view type, and the field
    // name in the message identifies which binding failed.
    target.lvUserReviewList = Utils.findRequiredViewAsType(source, R.id.lv_userReview_list, "field 'lvUserReviewList'", ListView.class);
    target.rbUserReviewOverallRating = Utils.findRequiredViewAsType(source, R.id.rb_userReview_overallRating, "field 'rbUserReviewOverallRating'", RatingBar.class);
    target.bannerRelative = Utils.findRequiredViewAsType(source, R.id.banner_relative, "field 'bannerRelative'", RelativeLayout.class);
    target.relativeLayoutOverallrating = Utils.findRequiredViewAsType(source, R.id.relativeLayout_overallrating, "field 'relativeLayoutOverallrating'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserReviewActivity target = this.target;
    // target is cleared on the first unbind, so calling it a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvUserReviewList = null;
    target.rbUserReviewOverallRating = null;
    target.bannerRelative = null;
    target.relativeLayoutOverallrating = null;
  }
}
