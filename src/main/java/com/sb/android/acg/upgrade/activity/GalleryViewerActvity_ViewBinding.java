/*
 * Binds the close icon, pager and header text of a GalleryViewerActvity and clears them in unbind.
 * The single-argument constructor roots the lookups at the window's decor view.
 */
package com.sb.android.acg.upgrade.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sb.android.acg.upgrade.R;

public class GalleryViewerActvity_ViewBinding implements Unbinder {
  private GalleryViewerActvity target;

  @UiThread
  public GalleryViewerActvity_ViewBinding(GalleryViewerActvity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GalleryViewerActvity_ViewBinding(GalleryViewerActvity target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has another type, naming the field in
    // the error.
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.ivClose, "field 'ivClose'", ImageView.class);
    target.imageViewer = Utils.findRequiredViewAsType(source, R.id.imageViewer, "field 'imageViewer'", ViewPager.class);
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tvHeader, "field 'tvHeader'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GalleryViewerActvity target = this.target;
    // target is nulled on the first unbind, so a repeat call throws here and leaves the activity's
    // fields untouched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.imageViewer = null;
    target.tvHeader = null;
  }
}
