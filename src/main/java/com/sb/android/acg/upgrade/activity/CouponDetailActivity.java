/*
 * Shows a coupon's special-offer HTML, passed in as an Intent extra, in a WebView, with the hotel
 * name as the toolbar title and a share item that sends the coupon's page URL. onCreate builds the
 * progress dialog before init, because the WebViewClient set up in init shows it when a page
 * starts and dismisses it when one finishes. init reads the extras that the toolbar and share()
 * depend on before it calls setToolBar. A banner ad is requested after init with no connectivity
 * check.
 */
package com.sb.android.acg.upgrade.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sb.android.acg.upgrade.R;
import com.sb.android.acg.upgrade.util.AdsUtils;

public class CouponDetailActivity extends BaseActivity {

    @BindView(R.id.webView_propertyInfo_description)
    WebView webViewPropertyInfoDescription;
    @BindView(R.id.banner_relative)
    RelativeLayout bannerRelative;


    String hotelName;
    String specialOffer;
    String alias;
    String state;
    Toolbar toolbar;
    /**
     * Set to the activity in onCreate, then replaced by the application context in setToolBar.
     */
    Context context;
    public String ACG_WEBSITE_URL;
    public static String TYPE = "text/plain";
    ProgressDialog progressDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offer_detail);
        ButterKnife.bind(this);
        context=this;
        createProgressDialog();
        init();
        AdsUtils adsUtils=new AdsUtils(this);
        adsUtils.showBannerAdmob();
    }

    /**
     * Not cancelable, so Back cannot dismiss it while a page loads; only onPageFinished does.
     */
    private void createProgressDialog() {
        progressDialog=new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading_message));
        progressDialog.setCancelable(false);
    }

    /**
     * hotelName must be read before setToolBar, which uses it as the title. The specialOffer extra
     * must be present, since replaceAll is called on it directly.
     */
    private void init() {
        hotelName=getIntent().getStringExtra("hotelName");
        alias=getIntent().getStringExtra("alias");
        state=getIntent().getStringExtra("state");
        setToolBar();
        ACG_WEBSITE_URL = getString(R.string.official_website);
        specialOffer=getIntent().getStringExtra("specialOffer");
         // Removes every '#' from the HTML; for example, "Deal #2" becomes "Deal 2".
         specialOffer=specialOffer.replaceAll("#", "");
        Log.d("===couponDetail", "detail : " + specialOffer);
        webViewPropertyInfoDescription.loadDataWithBaseURL(null, specialOffer, "text/html", "utf-8", null);
        // These settings enable JavaScript, DOM storage, zoom controls and overview-mode fitting,
        // and send a fixed desktop-browser user agent string on loads from this view.
        WebSettings webSettings = webViewPropertyInfoDescription.getSettings();

        webSettings.setJavaScriptEnabled(true);
        webSettings.setUserAgentString("Mozilla/5.0 (Macintosh; Intel Mac OS X 10_12_1) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/55.0.2883.95 Safari/537.36");
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webViewPropertyInfoDescription.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, final String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                progressDialog.show();
            }

            @Override
            public void onPageFinished(WebView view, final String url) {
                super.onPageFinished(view, url);
                progressDialog.dismiss();
                System.out.print(url);

            }

            // Loads the URL in the same view and returns true, so tapped links stay inside this
            // WebView instead of opening elsewhere. Each such load shows the progress dialog again
            // through onPageStarted.
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                Log.d("====", "shouldOverrideUrlLoading :: " + url);
                view.loadUrl(url);
                return true;
            }


        });
    }


    private void setToolBar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        final ActionBar actionBar = getSupportActionBar();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            actionBar.setHomeAsUpIndicator(getResources().getDrawable(R.drawable.abc_ic_ab_back_material, getApplicationContext().getTheme()));
        }
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(hotelName);
        context = getApplicationContext();
    }

    /**
     * Hides the map and add items of the shared main menu on this screen.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);


        MenuItem menuItem = menu.findItem(R.id.menu_map);
        menuItem.setVisible(false);
        menuItem = menu.findItem(R.id.menu_add);
        menuItem.setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Up goes back and share calls share(); any other item is reported as handled and does
     * nothing.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.menu_share:
                share();
                break;

        }
        return true;
    }
    /**
     * The page path uses the alias extra unchanged: prefix + state + "/" + alias + ".html". For
     * example, the state "Nevada" and the alias "spa-deal" give prefix + "Nevada/spa-deal.html".
     */
    private void share() {
        String url=ACG_WEBSITE_URL+state+"/"+alias+".html";
        Log.d("===url", "url : " + url);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(TYPE);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.coupon_share_message));
        intent.putExtra(Intent.EXTRA_TEXT, url);
        startActivity(Intent.createChooser(intent, getString(R.string.share_via)));
    }

}
