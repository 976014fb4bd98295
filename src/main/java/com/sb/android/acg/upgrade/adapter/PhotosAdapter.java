/*
 * Fills a grid with square image cells, one per URL, each a third of the screen width on a side. A
 * recycled cell is reused as it is, so its size and crop are set only when the cell is created.
 * Picasso then loads the URL for the current position into the cell.
 */
package com.sb.android.acg.upgrade.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.sb.android.acg.upgrade.R;
import com.squareup.picasso.Picasso;

/**
 * The casino's photos in a grid, loaded by Picasso. Taps are handled by the grid's item listener.
 */
public class PhotosAdapter extends BaseAdapter {
    Context context;
    String[] images;

    public PhotosAdapter(Context context, String[] images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public Object getItem(int position) {
        return images[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            // Integer division: a 1080-pixel-wide screen gives 360-pixel squares, and any
            // remainder pixels are dropped.
            int size = context.getResources().getDisplayMetrics().widthPixels / 3;
            imageView = new ImageView(context);
            imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // Loading into a reused cell replaces that cell's earlier Picasso request, so a fast
        // scroll does not leave an old photo in place.
        Picasso.get().load(images[position]).placeholder(R.drawable.no_image).error(R.drawable.no_image).into(imageView);
        return imageView;
    }
}
