/*
 * Binds the videos list and progress overlay of a GamblingVideosActivity and nulls them in unbind.
 * These use the same ids as the tips screen's layout. The one-argument constructor searches the
 * window's decor view.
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

public class GamblingVideosActivity_ViewBinding implements Unbinder {
  private GamblingVideosActivity target;

  @UiThread
  public GamblingVideosActivity_ViewBinding(GamblingVideosActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GamblingVideosActivity_ViewBinding(GamblingVideosActivity target, View source) {
    this.target = target;

    // Throws when either id is missing or the view found is of another type.
    target.lvGamblingVideos = Utils.findRequiredViewAsType(source, R.id.lv_gambling, "field 'lvGamblingVideos'", ListView.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.layout_progress, "field 'progressLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GamblingVideosActivity target = this.target;
    // Only one unbind is allowed: the first clears target, and any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvGamblingVideos = null;
    target.progressLayout = null;
  }
}
