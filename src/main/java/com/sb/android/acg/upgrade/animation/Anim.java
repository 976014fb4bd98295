/*
 * Fades a progress overlay to transparent and then removes it from the layout. The work is posted
 * with runOnUiThread, so callers may invoke it from a background thread such as a network
 * callback.
 */
package com.sb.android.acg.upgrade.animation;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class Anim {
    public static void fadeOutProgressLayout(Activity activity, final ViewGroup progressLayout) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Alpha runs from fully opaque to transparent over 300 ms, speeding up toward the
                // end.
                Animation animation = new AlphaAnimation(1.0f, 0.0f);
                animation.setInterpolator(new AccelerateInterpolator());
                animation.setDuration(300);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The animation does not keep its final alpha once it ends. Setting GONE
                        // keeps the layout from reappearing at full opacity, and also frees its
                        // space and stops it taking touches.
                        progressLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                progressLayout.startAnimation(animation);
            }
        });
    }
}
