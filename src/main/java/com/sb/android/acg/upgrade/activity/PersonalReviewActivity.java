/*
 * Shows one user review. The comment extra from the launching intent fills a scrollable TextView,
 * and the title extra becomes the toolbar title, with an up arrow that acts as back. onCreate sets
 * the layout and binds the views before init and setToolBar, because both touch those views. A
 * banner ad is then shown through AdsUtils.
 */
package com.sb.android.acg.upgrade.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.MenuItem;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sb.android.acg.upgrade.R;
import com.sb.android.acg.upgrade.util.AdsUtils;

public class PersonalReviewActivity extends BaseActivity {

    @BindView(R.id.tv_userReview_comment)
    TextView tvUserReviewComment;
    @BindView(R.id.banner_relative)
    RelativeLayout bannerRelative;

    String name, title, comment, date;
    float rating;

    Toolbar toolbar;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_review);
        ButterKnife.bind(this);

        // init reads title from the intent and setToolBar puts it in the toolbar, so init must
        // stay first or the title would still be null.
        init();
        setToolBar();

        AdsUtils adsUtils = new AdsUtils(this);
        adsUtils.showBannerAdmob();
    }

    private void init()
    {
        name = getIntent().getStringExtra("name");
        title = getIntent().getStringExtra("title");
        comment = getIntent().getStringExtra("comment");
        date = getIntent().getStringExtra("date");
        // If the intent has no rating extra, the value is 0.
        rating = getIntent().getFloatExtra("rating", 0);

        // A missing comment extra gives null here, which TextView shows as empty text.
        tvUserReviewComment.setText(comment);
        // ScrollingMovementMethod lets a long comment scroll inside the TextView itself when its
        // text is taller than the view.
        tvUserReviewComment.setMovementMethod(new ScrollingMovementMethod());
    }

    /*
     * Method to Set the toolbar
     * */
    private void setToolBar()
    {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionbarToolbar = getSupportActionBar();
        // The up arrow is enabled here and then replaced with the back-arrow drawable on the next
        // line.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        actionbarToolbar.setHomeAsUpIndicator(getApplicationContext().
                getResources().
                getDrawable(R.drawable.abc_ic_ab_back_material));

        actionbarToolbar.setDisplayShowTitleEnabled(true);
        actionbarToolbar.setTitle(title);
        context = getApplicationContext();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home is the id the toolbar's up arrow reports, so tapping it runs the same path as the
        // back key.
        if (item.getItemId() == android.R.id.home)
        {
            onBackPressed();
        }

        // true is returned for every item, so every selection counts as handled here.
        return true;
    }
}
