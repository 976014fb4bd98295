/*
 * Looks up the seven views that NearByCasinosActivity needs from its layout and stores them in the
 * activity's fields, then sets those fields back to null on unbind. The one-argument constructor
 * searches from the window's decor view, so it must run after the activity's content view is set.
 * The two-argument form searches from any root. Every lookup is required, so a missing id or a
 * view of the wrong class throws while binding instead of leaving a null field.
 */
package com.sb.android.acg.upgrade.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sb.android.acg.upgrade.R;

import info.hoang8f.android.segmented.SegmentedGroup;

public class NearByCasinosActivity_ViewBinding implements Unbinder {
  private NearByCasinosActivity target;

  @UiThread
  public NearByCasinosActivity_ViewBinding(NearByCasinosActivity target) {
    // The decor view is the top of the window's view tree and contains the content set by
    // setContentView, so every id below is searched for there.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NearByCasinosActivity_ViewBinding(NearByCasinosActivity target, View source) {
    this.target = target;

    // The quoted text names the field and appears only in the exception message when this lookup
    // fails.
    target.lvCasinosNearby = Utils.findRequiredViewAsType(source, R.id.lv_casinosNearby, "field 'lvCasinosNearby'", ListView.class);
    target.tvEmptyView = Utils.findRequiredViewAsType(source, R.id.tv_emptyView, "field 'tvEmptyView'", TextView.class);
    target.btnNearbyCasinoName = Utils.findRequiredViewAsType(source, R.id.btn_nearbyCasino_name, "field 'btnNearbyCasinoName'", RadioButton.class);
    target.btnNearbyCasinoDistance = Utils.findRequiredViewAsType(source, R.id.btn_nearbyCasino_distance, "field 'btnNearbyCasinoDistance'", RadioButton.class);
    target.btnNearbyCasinoRating = Utils.findRequiredViewAsType(source, R.id.btn_nearbyCasino_rating, "field 'btnNearbyCasinoRating'", RadioButton.class);
    target.segmented2 = Utils.findRequiredViewAsType(source, R.id.segmented2, "field 'segmented2'", SegmentedGroup.class);
    target.bannerRelative = Utils.findRequiredViewAsType(source, R.id.banner_relative, "field 'bannerRelative'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NearByCasinosActivity target = this.target;
    // target is copied to a local and the field cleared before anything else, so a second unbind
    // throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvCasinosNearby = null;
    target.tvEmptyView = null;
    target.btnNearbyCasinoName = null;
    target.btnNearbyCasinoDistance = null;
    target.btnNearbyCasinoRating = null;
    target.segmented2 = null;
    target.bannerRelative = null;
  }
}
