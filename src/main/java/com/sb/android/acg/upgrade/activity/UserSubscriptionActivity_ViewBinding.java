/*
 * Binds the single web view of UserSubscriptionActivity and clears it on unbind.
 */
package com.sb.android.acg.upgrade.activity;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sb.android.acg.upgrade.R;

public class UserSubscriptionActivity_ViewBinding implements Unbinder {
  private UserSubscriptionActivity target;

  @UiThread
  public UserSubscriptionActivity_ViewBinding(UserSubscriptionActivity target) {
    // Looks the view up from the decor view, so this must run after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserSubscriptionActivity_ViewBinding(UserSubscriptionActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserSubscriptionActivity target = this.target;
    // Unbinding twice throws because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
