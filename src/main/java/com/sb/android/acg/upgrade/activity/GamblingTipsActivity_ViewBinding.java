/*
 * Binds the tips list and the progress overlay of a GamblingTipsActivity and nulls both in unbind,
 * which may run only once. Lookups start at the window's decor view unless a root is given.
 */
package com.sb.android.acg.upgrade.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sb.android.acg.upgrade.R;

public class GamblingTipsActivity_ViewBinding implements Unbinder {
  private GamblingTipsActivity target;

  @UiThread
  public GamblingTipsActivity_ViewBinding(GamblingTipsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GamblingTipsActivity_ViewBinding(GamblingTipsActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or holds another view type.
    target.lvGamblingTips = Utils.findRequiredViewAsType(source, R.id.lv_gambling, "field 'lvGamblingTips'", ListView.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.layout_progress, "field 'progressLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GamblingTipsActivity target = this.target;
    // Cleared on the first unbind, so any second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvGamblingTips = null;
    target.progressLayout = null;
  }
}
