/*
 * Binds CasinoDetailAvtivity's annotated fields and click handlers to views in its layout, and
 * undoes this in unbind. The constructor looks up each id under the source view, casts the view to
 * the field's type and stores it on the target. The three clickable views also get listeners that
 * forward to the target's two onClick overloads. Those views are kept in fields here so that
 * unbind can detach their listeners after it clears the target's fields.
 */
package com.sb.android.acg.upgrade.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sb.android.acg.upgrade.R;

public class CasinoDetailAvtivity_ViewBinding implements Unbinder {
  private CasinoDetailAvtivity target;

  private View relativeLayoutCasinoDetailPhoneView;

  private View btnCasinoDetailMapsView;

  private View btnCasinoDetailDirectionsView;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set when
   * this runs.
   */
  @UiThread
  public CasinoDetailAvtivity_ViewBinding(CasinoDetailAvtivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CasinoDetailAvtivity_ViewBinding(final CasinoDetailAvtivity target, View source) {
    this.target = target;

    // Reused as a holder for each clickable view, because that view is needed again after the cast
    // to attach its listener.
    View view;
    target.tvCasinoDetailName = Utils.findRequiredViewAsType(source, R.id.tv_casinoDetail_name, "field 'tvCasinoDetailName'", TextView.class);
    target.tvCasinoDetailAddress = Utils.findRequiredViewAsType(source, R.id.tv_casinoDetail_address, "field 'tvCasinoDetailAddress'", TextView.class);
    target.tvCasinoDetailCity = Utils.findRequiredViewAsType(source, R.id.tv_casinoDetail_city, "field 'tvCasinoDetailCity'", TextView.class);
    target.tvCasinoDetailState = Utils.findRequiredViewAsType(source, R.id.tv_casinoDetail_state, "field 'tvCasinoDetailState'", TextView.class);
    target.tvCasinoDetailZipCode = Utils.findRequiredViewAsType(source, R.id.tv_casinoDetail_zipCode, "field 'tvCasinoDetailZipCode'", TextView.class);
    target.tvCasinoDetailPhone = Utils.findRequiredViewAsType(source, R.id.tv_casinoDetail_phone, "field 'tvCasinoDetailPhone'", TextView.class);
    target.lvCasinoDetail = Utils.findRequiredViewAsType(source, R.id.lv_casinoDetail, "field 'lvCasinoDetail'", ListView.class);
    // Lookup and cast are separate steps so the plain View can also be kept for listener wiring; a
    // missing or wrongly typed id fails here with a message naming both the field and the method.
    view = Utils.findRequiredView(source, R.id.relativeLayout_casinoDetail_phone, "field 'relativeLayoutCasinoDetailPhone' and method 'onClick'");
    target.relativeLayoutCasinoDetailPhone = Utils.castView(view, R.id.relativeLayout_casinoDetail_phone, "field 'relativeLayoutCasinoDetailPhone'", RelativeLayout.class);
    relativeLayoutCasinoDetailPhoneView = view;
    // DebouncingOnClickListener ignores clicks while an earlier one is still pending on the main
    // thread, so a fast double tap runs the handler once; this row calls the no-argument onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_casinoDetail_maps, "field 'btnCasinoDetailMaps' and method 'onClick'");
    target.btnCasinoDetailMaps = Utils.castView(view, R.id.btn_casinoDetail_maps, "field 'btnCasinoDetailMaps'", Button.class);
    btnCasinoDetailMapsView = view;
    // Maps and directions both call onClick(View) with the clicked view, whose id then picks the
    // branch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_casinoDetail_directions, "field 'btnCasinoDetailDirections' and method 'onClick'");
    target.btnCasinoDetailDirections = Utils.castView(view, R.id.btn_casinoDetail_directions, "field 'btnCasinoDetailDirections'", Button.class);
    btnCasinoDetailDirectionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.bannerRelative = Utils.findRequiredViewAsType(source, R.id.banner_relative, "field 'bannerRelative'", RelativeLayout.class);
  }

  /**
   * Can run only once: a second call finds target null and throws. It nulls the target's view
   * fields and removes the three listeners, so neither side keeps references to the other
   * afterwards.
   */
  @Override
  @CallSuper
  public void unbind() {
    CasinoDetailAvtivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCasinoDetailName = null;
    target.tvCasinoDetailAddress = null;
    target.tvCasinoDetailCity = null;
    target.tvCasinoDetailState = null;
    target.tvCasinoDetailZipCode = null;
    target.tvCasinoDetailPhone = null;
    target.lvCasinoDetail = null;
    target.relativeLayoutCasinoDetailPhone = null;
    target.btnCasinoDetailMaps = null;
    target.btnCasinoDetailDirections = null;
    target.bannerRelative = null;

    relativeLayoutCasinoDetailPhoneView.setOnClickListener(null);
    relativeLayoutCasinoDetailPhoneView = null;
    btnCasinoDetailMapsView.setOnClickListener(null);
    btnCasinoDetailMapsView = null;
    btnCasinoDetailDirectionsView.setOnClickListener(null);
    btnCasinoDetailDirectionsView = null;
  }
}
