/*
 * Binds the three layout views that UploadPhotosActivity reads, and clears them again on unbind.
 */
package com.sb.android.acg.upgrade.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sb.android.acg.upgrade.R;

public class UploadPhotosActivity_ViewBinding implements Unbinder {
  private UploadPhotosActivity target;

  @UiThread
  public UploadPhotosActivity_ViewBinding(UploadPhotosActivity target) {
    // Looks the views up from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UploadPhotosActivity_ViewBinding(UploadPhotosActivity target, View source) {
    this.target = target;

    target.gvUploadPhotosImages = Utils.findRequiredViewAsType(source, R.id.gv_uploadPhotos_images, "field 'gvUploadPhotosImages'", GridView.class);
    target.bannerRelative = Utils.findRequiredViewAsType(source, R.id.banner_relative, "field 'bannerRelative'", RelativeLayout.class);
    target.tvEmptyView = Utils.findRequiredViewAsType(source, R.id.tv_emptyView, "field 'tvEmptyView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadPhotosActivity target = this.target;
    // A second unbind throws, because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gvUploadPhotosImages = null;
    target.bannerRelative = null;
    target.tvEmptyView = null;
  }
}
