/*
 * Lists gambling tip titles from a string array resource in a ListView under a toolbar with a back
 * arrow. onCreate binds views and fades out the progress overlay at once, as nothing is fetched.
 * It then sets the adapter and configures the toolbar.
 */
package com.sb.android.acg.upgrade.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sb.android.acg.upgrade.R;
import com.sb.android.acg.upgrade.adapter.GamblingTipsAdapter;
import com.sb.android.acg.upgrade.animation.Anim;

public class GamblingTipsActivity extends AppCompatActivity {
    String[] tips;

    Context context;

    Toolbar toolbar;

    @BindView(R.id.lv_gambling)
    ListView lvGamblingTips;

    @BindView(R.id.layout_progress)
    RelativeLayout progressLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gambling);
        ButterKnife.bind(this);
        Anim.fadeOutProgressLayout(this,progressLayout);
        tips = getResources().getStringArray(R.array.tips_title);
        lvGamblingTips.setAdapter(new GamblingTipsAdapter(this,tips));
        setToolBar();
    }

    private void setToolBar()
    {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // actionBar and getSupportActionBar() refer to the same bar here, which is non-null only
        // after setSupportActionBar above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Replaces the default up indicator with the AppCompat back-arrow drawable.
        Drawable upArrow = getResources().getDrawable(R.drawable.abc_ic_ab_back_material);
        actionBar.setHomeAsUpIndicator(upArrow);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(R.string.gambling_tips);
        context = getApplicationContext();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        }
        // Returns true for every item, so no selection falls through to the superclass; only home
        // has an action.
        return true;
    }
}
