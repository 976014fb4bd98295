/*
 * Binds the banner layout of a HotelMapActivity, looked up under the window's decor view or a
 * given root, and clears it in unbind.
 */
package com.sb.android.acg.upgrade.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sb.android.acg.upgrade.R;

public class HotelMapActivity_ViewBinding implements Unbinder {
  private HotelMapActivity target;

  @UiThread
  public HotelMapActivity_ViewBinding(HotelMapActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HotelMapActivity_ViewBinding(HotelMapActivity target, View source) {
    this.target = target;

    // Throws if banner_relative is missing or is not a RelativeLayout.
    target.bannerRelative = Utils.findRequiredViewAsType(source, R.id.banner_relative, "field 'bannerRelative'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotelMapActivity target = this.target;
    // A second unbind throws here, since the first already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bannerRelative = null;
  }
}
