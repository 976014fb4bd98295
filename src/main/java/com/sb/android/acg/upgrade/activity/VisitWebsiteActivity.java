/*
 * Shows a web page inside this screen's WebView, picks which URL and toolbar title to use from the
 * launching intent's extras, and lets the user share that URL. onCreate binds the views, then runs
 * initUI, which chooses the URL, starts loading it and builds the toolbar. It then starts the
 * banner ad and shows a loading dialog. The inner WebViewClient keeps every tapped link inside the
 * same WebView and closes that dialog when a load finishes or fails. The url field is shared
 * state: initUI writes it and share() sends it, so it names the first page chosen, not any page
 * reached later through links.
 */
package com.sb.android.acg.upgrade.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sb.android.acg.upgrade.R;
import com.sb.android.acg.upgrade.util.AdsUtils;

public class VisitWebsiteActivity extends BaseActivity {

    @BindView(R.id.webView_visitWebsite)
    WebView webViewVisitWebsite;
    Toolbar toolbar;
    /**
     * url holds the address that share() sends; toolBarTitle is read by setToolBar only after
     * initUI has chosen it.
     */
    String url, toolBarTitle,website;
    ProgressDialog progressDialog;
    @BindView(R.id.banner_relative)
    RelativeLayout bannerRelative;
    Context context;

    /**
     * Launch-mode flags read from the intent in initUI; onBackPressed and the page callbacks reset
     * them.
     */
    boolean from_property = false;
    int from_tips = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visit_website);
        // Binding has to come before initUI, which sets a client on the bound WebView and calls
        // loadUrl on it.
        ButterKnife.bind(this);

        initUI();


        AdsUtils adsUtils = new AdsUtils(this);
        adsUtils.showBannerAdmob();


        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        // WebView callbacks arrive on the main thread after onCreate returns, so this dialog is
        // already showing when onPageFinished or onReceivedError dismisses it.
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(getResources().getString(R.string.loading_message));

        progressDialog.show();

    }

    private void initUI() {


        context = this;
        url = getIntent().getStringExtra("link");
        website = getIntent().getStringExtra("Website");
        from_tips = getIntent().getIntExtra("from_tips", 0);
        from_property = getIntent().getBooleanExtra("property", false);
        Website webClient = new Website();

        // Set before any loadUrl below so that the first page's callbacks already reach Website.
        webViewVisitWebsite.setWebViewClient(webClient);

        // from_tips 1 or 2 takes priority over "property". Both of those branches load the "link"
        // extra. The property branch loads the "Website" extra, which url, and so share(), then
        // holds. With no matching extra, the official site string and the app name are
        // used.
        if (from_tips == 1) {
            toolBarTitle = getIntent().getStringExtra("toolbar_title");
            webViewVisitWebsite.loadUrl(url);
        } else if(from_tips == 2){
            toolBarTitle = getIntent().getStringExtra("toolbar_title");
            webViewVisitWebsite.loadUrl(url);
        } else if (from_property) {
            toolBarTitle = getIntent().getStringExtra("toolbar_title");
            url = website;
            webViewVisitWebsite.loadUrl(website);
        } else {
            url = getResources().getString(R.string.official_website);
            toolBarTitle = getResources().getString(R.string.app_name);
            webViewVisitWebsite.loadUrl(url);
        }


        // Runs last because setToolBar reads the toolBarTitle chosen in the branches above.
        setToolBar();
    }

    /**
     * Offers url as plain text through the system chooser, with a fixed subject line; the
     * NEW_DOCUMENT flag asks for the chosen target to open as its own document entry.
     */
    private void share() {
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Title Of The Post");
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, url);
        startActivity(Intent.createChooser(sharingIntent, "Share link!"));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The flags are cleared after super has started finishing the screen.
        from_property = false;
        from_tips = 0;
    }

    private void setToolBar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The getDrawable overload that takes a Theme exists only from API 21; on older devices
        // the default up indicator stays.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            actionBar.setHomeAsUpIndicator(getResources().getDrawable(R.drawable.abc_ic_ab_back_material, getApplicationContext().getTheme()));
        }
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(toolBarTitle);
        context = this;
    }

    /**
     * Inflates the shared main menu and hides its add and map items for this screen.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        menu.findItem(R.id.menu_add).setVisible(false);
        menu.findItem(R.id.menu_map).setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item is reported as consumed; up navigation behaves like Back and the share item
        // calls share().
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.menu_share:
                share();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Keeps navigation inside this WebView and closes the loading dialog when a load ends, whether
     * it succeeded or failed.
     */
    private class Website extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String request) {
            view.loadUrl(request);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // from_tips is reset after every finished page, including pages reached through links.
            from_tips = 0;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            Toast.makeText(VisitWebsiteActivity.this, R.string.ERROR_LOADING_PAGE, Toast.LENGTH_SHORT).show();
            from_tips = 0;
        }
    }
}
