/*
 * Connects VisitWebsiteActivity's two view fields to views found by id under a root view, and
 * clears them again in unbind. The one-argument constructor uses the window's decor view as that
 * root. Each lookup fails with an error naming the field if the id is absent or the view is of
 * another type. unbind may run only once, and a second call throws.
 */
package com.sb.android.acg.upgrade.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sb.android.acg.upgrade.R;

public class VisitWebsiteActivity_ViewBinding implements Unbinder {
    private VisitWebsiteActivity target;

    public VisitWebsiteActivity_ViewBinding(VisitWebsiteActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public VisitWebsiteActivity_ViewBinding(VisitWebsiteActivity target, View source) {
        this.target = target;

        target.webViewVisitWebsite = Utils.findRequiredViewAsType(source, R.id.webView_visitWebsite, "field 'webViewVisitWebsite'", WebView.class);
        target.bannerRelative = Utils.findRequiredViewAsType(source, R.id.banner_relative, "field 'bannerRelative'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        VisitWebsiteActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webViewVisitWebsite = null;
        target.bannerRelative = null;
    }
}
