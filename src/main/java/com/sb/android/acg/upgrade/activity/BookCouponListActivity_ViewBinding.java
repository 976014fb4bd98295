/*
 * Binds the five annotated views of BookCouponListActivity into its fields and clears them again.
 * A binding is made by constructing this class with the activity. unbind then nulls those fields
 * and may run only once.
 */
package com.sb.android.acg.upgrade.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sb.android.acg.upgrade.R;

/**
 * BookCouponListActivity_ViewBinding.java
 *
 * <p>
 * Binds views in Special Coupon Activity for User Side
 */
public class BookCouponListActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind sees the null and throws.
   */
  private BookCouponListActivity target;

  @UiThread
  public BookCouponListActivity_ViewBinding(BookCouponListActivity target) {
    // Uses the window's decor view as the root for the view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookCouponListActivity_ViewBinding(BookCouponListActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing from the layout or has another view type.
    target.lvSpecialOffer = Utils.findRequiredViewAsType(source, R.id.lv_specialOffer, "field 'lvSpecialOffer'", ListView.class);
    target.layoutProgress = Utils.findRequiredViewAsType(source, R.id.layout_progress, "field 'layoutProgress'", RelativeLayout.class);
    target.etSpecialOfferSearch = Utils.findRequiredViewAsType(source, R.id.et_specialOffer_search, "field 'etSpecialOfferSearch'", EditText.class);
    target.tvEmptyView = Utils.findRequiredViewAsType(source, R.id.tv_emptyView, "field 'tvEmptyView'", TextView.class);
    target.bannerRelative = Utils.findRequiredViewAsType(source, R.id.banner_relative, "field 'bannerRelative'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookCouponListActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvSpecialOffer = null;
    target.layoutProgress = null;
    target.etSpecialOfferSearch = null;
    target.tvEmptyView = null;
    target.bannerRelative = null;
  }
}
