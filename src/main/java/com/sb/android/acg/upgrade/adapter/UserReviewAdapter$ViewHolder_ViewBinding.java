/*
 * Connects the fields of a UserReviewAdapter.ViewHolder to the child views of a row, and clears
 * them again later. The constructor looks up each view by id and expected type, so binding fails
 * at once if the layout lacks one of the five ids or holds a different view class. unbind nulls
 * every field and drops the target.
 */
package com.sb.android.acg.upgrade.adapter;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sb.android.acg.upgrade.R;

public class UserReviewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private UserReviewAdapter.ViewHolder target;

  public UserReviewAdapter$ViewHolder_ViewBinding(UserReviewAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvUserReviewName = Utils.findRequiredViewAsType(source, R.id.tv_userReview_name, "field 'tvUserReviewName'", TextView.class);
    target.rbUserReviewRating = Utils.findRequiredViewAsType(source, R.id.rb_userReview_rating, "field 'rbUserReviewRating'", RatingBar.class);
    target.tvUserReviewDate = Utils.findRequiredViewAsType(source, R.id.tv_userReview_date, "field 'tvUserReviewDate'", TextView.class);
    target.tvUserReviewTitle = Utils.findRequiredViewAsType(source, R.id.tv_userReview_title, "field 'tvUserReviewTitle'", TextView.class);
    target.tvUserReviewComment = Utils.findRequiredViewAsType(source, R.id.tv_userReview_comment, "field 'tvUserReviewComment'", TextView.class);
  }

  @Override
  public void unbind() {
    UserReviewAdapter.ViewHolder target = this.target;
    // A second call to unbind finds the target already null and throws, rather than passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUserReviewName = null;
    target.rbUserReviewRating = null;
    target.tvUserReviewDate = null;
    target.tvUserReviewTitle = null;
    target.tvUserReviewComment = null;
  }
}
