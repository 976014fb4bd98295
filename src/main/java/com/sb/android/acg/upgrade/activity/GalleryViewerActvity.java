/*
 * Shows a swipeable gallery of image strings passed in the launching intent, starting at a given
 * index. onCreate sets the layout, binds views through ButterKnife and then runs initUI. initUI
 * fills the pager and keeps an "n of total" header in step with scrolling. The close button
 * finishes the activity.
 */
package com.sb.android.acg.upgrade.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sb.android.acg.upgrade.R;
import com.sb.android.acg.upgrade.adapter.GalleryViewerAdapter;

public class GalleryViewerActvity extends AppCompatActivity implements View.OnClickListener {
    int selectedPosition;
    String[] images;

    @BindView(R.id.imageViewer)
    ViewPager imageViewer;
    @BindView(R.id.ivClose)
    ImageView ivClose;
    @BindView(R.id.tvHeader)
    TextView tvHeader;

    /**
     * Shared by every instance through the class; the page listener writes the latest scrolled
     * position here.
     */
    static int VIEW_PAGER_POSITION = 0;

    static {
        // Runs once when the class loads, before any instance inflates layouts that use vector
        // resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_viewer);
        ButterKnife.bind(this);
        initUI();
    }

    private void initUI() {
        ivClose.setOnClickListener(this);
        // The intent must carry a string array under "images" because the header listener reads
        // its length; "position" falls back to 0 when absent.
        images = getIntent().getStringArrayExtra("images");
        selectedPosition = getIntent().getIntExtra("position", 0);
        GalleryViewerAdapter galleryViewerAdapter = new GalleryViewerAdapter(this, images);
        imageViewer.setAdapter(galleryViewerAdapter);
        imageViewer.setCurrentItem(selectedPosition);
        imageViewer.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Positions are zero-based, so position 2 in a five-image array reads "3 of 5".
                tvHeader.setText(position + 1 + " of " + images.length);
                VIEW_PAGER_POSITION = position;
            }

            @Override
            public void onPageSelected(int position) {
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ivClose) {
            finish();
        }
    }
}
