/*
 * Inflates the about layout, installs its toolbar as the action bar with a home arrow, which
 * BaseActivity turns into a back press, and sets the about title.
 */
package com.sb.android.acg.upgrade.activity;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.sb.android.acg.upgrade.R;

/**
 * Tells what the app offers.
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here only because setSupportActionBar ran just before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.about_us);
    }
}
