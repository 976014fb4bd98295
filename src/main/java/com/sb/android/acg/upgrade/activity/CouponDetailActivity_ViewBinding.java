/*
 * Binds CouponDetailActivity's WebView and banner fields by id from the activity's view tree,
 * failing with the field's name if either id is absent, and clears them again in unbind. No click
 * handlers are bound, so no listener views are kept.
 */
package com.sb.android.acg.upgrade.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sb.android.acg.upgrade.R;

public class CouponDetailActivity_ViewBinding implements Unbinder {
  private CouponDetailActivity target;

  @UiThread
  public CouponDetailActivity_ViewBinding(CouponDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouponDetailActivity_ViewBinding(CouponDetailActivity target, View source) {
    this.target = target;

    target.webViewPropertyInfoDescription = Utils.findRequiredViewAsType(source, R.id.webView_propertyInfo_description, "field 'webViewPropertyInfoDescription'", WebView.class);
    target.bannerRelative = Utils.findRequiredViewAsType(source, R.id.banner_relative, "field 'bannerRelative'", RelativeLayout.class);
  }

  /**
   * A second call throws, because the first call sets target to null.
   */
  @Override
  @CallSuper
  public void unbind() {
    CouponDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webViewPropertyInfoDescription = null;
    target.bannerRelative = null;
  }
}
