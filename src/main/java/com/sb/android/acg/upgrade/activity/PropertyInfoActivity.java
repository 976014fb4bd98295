/*
 * Shows a casino property's description. The name from the intent is URL-encoded and appended to a
 * property-info URL, Volley posts the request, and the "data" HTML in the JSON reply is rendered
 * in a WebView. A progress dialog is shown before the request and hidden by whichever path ends
 * it: a reply without data, a parse error, a network error, or the WebView finishing the page.
 * Links tapped in the page load in the same WebView, and the back key walks that history before
 * leaving. onDestroy dismisses the dialog and stops the request queue.
 */
package com.sb.android.acg.upgrade.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.sb.android.acg.upgrade.R;
import com.sb.android.acg.upgrade.util.AdsUtils;
import com.sb.android.acg.upgrade.util.Webconstants;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

public class PropertyInfoActivity extends BaseActivity {

    @BindView(R.id.btn_propertyInfo_visitWebsite)
    Button btnPropertyInfoVisitWebsite;
    @BindView(R.id.webView_propertyInfo_description)
    WebView webViewPropertyInfoDescription;
    @BindView(R.id.banner_relative)
    RelativeLayout bannerRelative;

    String casinoName, website, encodedName;

    ProgressDialog progressDialog;
    Toolbar toolbar;
    Context context;
    String responseData;
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_property_info);
        ButterKnife.bind(this);

        setToolBar();
        init();

        AdsUtils adsUtils = new AdsUtils(this);
        adsUtils.showBannerAdmob();
    }

    private void init() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getResources().getString(R.string.loading_message));
            progressDialog.create();
        }

        casinoName = getIntent().getStringExtra("name");
        website = getIntent().getStringExtra("Website");

        try {
            // URLEncoder turns spaces into '+' and other reserved characters into %XX; for example
            // "Gold Coast & Co" becomes "Gold+Coast+%26+Co".
            encodedName = URLEncoder.encode(casinoName, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The dialog is shown before the request is queued, so it covers the whole wait.
        progressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                Webconstants.propertyInfoUrl + encodedName, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // A reply that is not JSON throws here and falls to the catch below, which
                    // hides the dialog.
                    JSONObject responseObject = new JSONObject(response);
                    // Only the "data" field is read, and its HTML string is rendered directly.
                    // Without that field the WebView is given nothing to load and the dialog goes.
                    if (responseObject.has("data")) {
                        // With a null base URL the HTML is loaded as given, and the dialog stays
                        // up until onPageFinished hides it.
                        webViewPropertyInfoDescription.loadDataWithBaseURL(null, responseObject.getString("data"), "text/html", "utf-8", null);
                    } else {
                        progressDialog.hide();
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                    progressDialog.hide();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.hide();
            }
        });

        // Volley adds the current timeout times the backoff multiplier on each retry, so a
        // multiplier of 1.0 doubles it. The four attempts wait 8 s, 16 s, 32 s and 64 s, about 120
        // s in total, before the error listener runs.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(8000, 3, 1.0f));
        // A new request queue is created each time init runs, and stopped in onDestroy.
        requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(stringRequest);

        // These settings are applied after the request is queued. Volley delivers the response on
        // the main thread, which is busy running init, so the settings are in place before
        // loadDataWithBaseURL can run.
        WebSettings webSettings = webViewPropertyInfoDescription.getSettings();
        // JavaScript and DOM storage are turned on so scripts in the description HTML can run and
        // use web storage.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setDomStorageEnabled(true);

        webViewPropertyInfoDescription.setWebViewClient(new WebViewClient()
        {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                System.out.print(url);
                // This is where the dialog normally closes after a successful reply. It also runs
                // after each link the user follows, and hiding a dialog that is already hidden has
                // no effect.
                progressDialog.hide();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                System.out.print(url);
                // Loading the URL in this same view and returning true keeps links inside the
                // WebView instead of handing them to another app, and adds each page to the
                // history that onBackPressed walks.
                view.loadUrl(url);
                return true;
            }

        });
    }

    /*
     * Method to Set the toolbar
     * */
    private void setToolBar()
    {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionbarToolbar = getSupportActionBar();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        actionbarToolbar.setHomeAsUpIndicator(getApplicationContext().
                getResources().
                getDrawable(R.drawable.abc_ic_ab_back_material));

        actionbarToolbar.setDisplayShowTitleEnabled(true);
        actionbarToolbar.setTitle(R.string.property_info);
        context = getApplicationContext();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
        {
            onBackPressed();
        }

        return true;
    }

    @Override
    protected void onDestroy() {
        // dismiss removes the dialog's window so it does not outlive the activity.
        progressDialog.dismiss();
        // stop shuts down the dispatcher threads of the queue that init created.
        requestQueue.stop();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back first steps through pages opened inside the WebView, and the activity closes only
        // when that history is empty.
        if (webViewPropertyInfoDescription.canGoBack()) {
            webViewPropertyInfoDescription.goBack();
        }
        else {
            super.onBackPressed();
        }
    }

    @OnClick(R.id.btn_propertyInfo_visitWebsite)
    public void onClick()
    {
        Intent visitWebsiteIntent = new Intent(PropertyInfoActivity.this, VisitWebsiteActivity.class);
        // The website from this activity's intent, a true property flag and the casino name as
        // toolbar title are passed under the keys VisitWebsiteActivity reads.
        visitWebsiteIntent.putExtra("Website", website);
        visitWebsiteIntent.putExtra("property", true);
        visitWebsiteIntent.putExtra("toolbar_title", casinoName);
        startActivity(visitWebsiteIntent);
    }
}
