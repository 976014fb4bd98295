/*
 * Attaches five views from the activity's layout to fields of a FindCasinoAvtivity and detaches
 * them again in unbind. One constructor searches the window's decor view and the other searches
 * any given root. Both store the target so that unbind can later null out the same fields.
 */
package com.sb.android.acg.upgrade.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sb.android.acg.upgrade.R;

public class FindCasinoAvtivity_ViewBinding implements Unbinder {
  private FindCasinoAvtivity target;

  @UiThread
  public FindCasinoAvtivity_ViewBinding(FindCasinoAvtivity target) {
    // Delegates with the whole window's decor view, so the activity's content view must already be
    // set or the lookups below will not find their ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindCasinoAvtivity_ViewBinding(FindCasinoAvtivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or holds another view type, and the quoted field name
    // appears in the error message.
    target.lvFindCasinos = Utils.findRequiredViewAsType(source, R.id.lv_findCasinos, "field 'lvFindCasinos'", ListView.class);
    target.etFindCasinosSearch = Utils.findRequiredViewAsType(source, R.id.et_findCasinos_search, "field 'etFindCasinosSearch'", EditText.class);
    target.bannerRelative = Utils.findRequiredViewAsType(source, R.id.banner_relative, "field 'bannerRelative'", RelativeLayout.class);
    target.relativeStates = Utils.findRequiredViewAsType(source, R.id.relativeStates, "field 'relativeStates'", RelativeLayout.class);
    target.relativeNoStatesFound = Utils.findRequiredViewAsType(source, R.id.relativeNoStatesFound, "field 'relativeNoStatesFound'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindCasinoAvtivity target = this.target;
    // Only one unbind is allowed: the first call clears target, so a second call throws here
    // instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvFindCasinos = null;
    target.etFindCasinosSearch = null;
    target.bannerRelative = null;
    target.relativeStates = null;
    target.relativeNoStatesFound = null;
  }
}
