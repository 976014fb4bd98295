/*
 * Feeds a ViewPager one full ImageView per URL in the array. Each page is built when the pager
 * asks for it, added to the container and returned as its own key. That is why isViewFromObject
 * compares the view with the object, and why destroyItem removes that same view again.
 */
package com.sb.android.acg.upgrade.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.sb.android.acg.upgrade.R;
import com.squareup.picasso.Picasso;

/**
 * One page a photo for the gallery viewer, loaded by Picasso.
 */
public class GalleryViewerAdapter extends PagerAdapter {
    Context context;
    String[] images;

    public GalleryViewerAdapter(Context context, String[] images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        // The no_image drawable shows while the photo loads and stays if the load fails.
        Picasso.get().load(images[position]).placeholder(R.drawable.no_image).error(R.drawable.no_image).into(imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
