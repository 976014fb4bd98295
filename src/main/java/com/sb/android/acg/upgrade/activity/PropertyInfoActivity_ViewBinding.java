/*
 * Binds PropertyInfoActivity's Visit Website button, description WebView and banner container, and
 * wires the button's click to the activity's no-argument onClick. The button is found once and
 * used twice: it is cast into the activity's field, and it is also kept here as a plain View so
 * unbind can detach the listener. Every lookup is required, so a missing id or wrong view class
 * throws while the activity binds. unbind clears the activity's fields and the listener, and can
 * run only once.
 */
package com.sb.android.acg.upgrade.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sb.android.acg.upgrade.R;

public class PropertyInfoActivity_ViewBinding implements Unbinder {
  private PropertyInfoActivity target;

  private View btnPropertyInfoVisitWebsiteView;

  @UiThread
  public PropertyInfoActivity_ViewBinding(PropertyInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PropertyInfoActivity_ViewBinding(final PropertyInfoActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_propertyInfo_visitWebsite, "field 'btnPropertyInfoVisitWebsite' and method 'onClick'");
    // castView checks that the view found above is a Button and throws with a message naming the
    // field if it is not.
    target.btnPropertyInfoVisitWebsite = Utils.castView(view, R.id.btn_propertyInfo_visitWebsite, "field 'btnPropertyInfoVisitWebsite'", Button.class);
    btnPropertyInfoVisitWebsiteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is dropped, because the activity's onClick takes no arguments.
        target.onClick();
      }
    });
    target.webViewPropertyInfoDescription = Utils.findRequiredViewAsType(source, R.id.webView_propertyInfo_description, "field 'webViewPropertyInfoDescription'", WebView.class);
    target.bannerRelative = Utils.findRequiredViewAsType(source, R.id.banner_relative, "field 'bannerRelative'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PropertyInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnPropertyInfoVisitWebsite = null;
    target.webViewPropertyInfoDescription = null;
    target.bannerRelative = null;

    // Detaching the listener drops its captured reference to the activity.
    btnPropertyInfoVisitWebsiteView.setOnClickListener(null);
    btnPropertyInfoVisitWebsiteView = null;
  }
}
