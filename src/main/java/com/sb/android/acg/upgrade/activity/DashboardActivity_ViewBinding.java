/*
 * Binds DashboardActivity's grid and banner fields to their views by id, failing when either view
 * is missing or of another type. The one-argument constructor searches the activity's decor view.
 * unbind nulls both fields and the stored target, so a second call throws.
 */
package com.sb.android.acg.upgrade.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sb.android.acg.upgrade.R;

public class DashboardActivity_ViewBinding implements Unbinder {
  private DashboardActivity target;

  public DashboardActivity_ViewBinding(DashboardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DashboardActivity_ViewBinding(DashboardActivity target, View source) {
    this.target = target;

    target.gvDashBoard = Utils.findRequiredViewAsType(source, R.id.gv_dashBoard, "field 'gvDashBoard'", GridView.class);
    target.bannerRelative = Utils.findRequiredViewAsType(source, R.id.banner_relative, "field 'bannerRelative'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    DashboardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gvDashBoard = null;
    target.bannerRelative = null;
  }
}
