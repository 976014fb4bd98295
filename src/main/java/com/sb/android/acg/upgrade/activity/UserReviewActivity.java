/*
 * Lists user reviews for the item named by the name extra, together with an overall rating taken
 * from the rating extra. init hides the rating section, POSTs to the reviews endpoint with the
 * URL-encoded name appended, and onResponse parses the JSON array into UserReviewBean objects and
 * gives them to UserReviewAdapter through setData. A JSON parse error or a network error hides
 * both the list and the rating section. The progress dialog is shown before the request, hidden in
 * either callback, and dismissed in onDestroy, where the queue is also stopped.
 */
package com.sb.android.acg.upgrade.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.sb.android.acg.upgrade.R;
import com.sb.android.acg.upgrade.adapter.UserReviewAdapter;
import com.sb.android.acg.upgrade.apiinterface.APIInterface;
import com.sb.android.acg.upgrade.bean.UserReviewBean;
import com.sb.android.acg.upgrade.util.AdsUtils;
import com.sb.android.acg.upgrade.util.Webconstants;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class UserReviewActivity extends BaseActivity {

    Call<List<UserReviewBean>> call;
    APIInterface apiInterface;

    /**
     * Replaced with a new list on each response, then handed to the adapter.
     */
    List<UserReviewBean> arrlistOfuserReview = new ArrayList<>();
    UserReviewAdapter userReviewAdapter;
    String name, rating;
    ProgressDialog progressDialog;
    Toolbar toolbar;
    Context context;
    RequestQueue queue;

    @BindView(R.id.lv_userReview_list)
    ListView lvUserReviewList;

    @BindView(R.id.rb_userReview_overallRating)
    RatingBar rbUserReviewOverallRating;

    @BindView(R.id.banner_relative)
    RelativeLayout bannerRelative;
    @BindView(R.id.relativeLayout_overallrating)
    RelativeLayout relativeLayoutOverallrating;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_review);
        // Binding comes before setToolBar and init because init uses the bound views.
        ButterKnife.bind(this);
        setToolBar();
        init();
        AdsUtils adsUtils = new AdsUtils(this);
        adsUtils.showBannerAdmob();
    }

    private void init() {
        name =getIntent().getStringExtra("name");
        rating =getIntent().getStringExtra("rating");

        // Hidden until at least one review has been parsed.
        relativeLayoutOverallrating.setVisibility(View.GONE);

        // The rating extra arrives as text, so "4.5" becomes 4.5 stars.
        rbUserReviewOverallRating.setRating(Float.parseFloat(rating));
        try {
            // Encoding keeps spaces and symbols valid in the URL: "Lucky Star" becomes
            // "Lucky+Star".
            name = URLEncoder.encode(name, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        progressDialog = new ProgressDialog(this);
        progressDialog.show();

        StringRequest request = new StringRequest(Request.Method.POST, Webconstants.CASINO_USER_REVIEWS + name, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                // hide keeps the dialog object, which onDestroy later dismisses.
                progressDialog.hide();
                try {
                    // A fresh list each time, so a repeated response does not add to the old
                    // entries.
                    arrlistOfuserReview = new ArrayList<UserReviewBean>();

                    // The body must be a JSON array; anything else throws JSONException and hides
                    // the views.
                    JSONArray jsonArray = new JSONArray(response);
                    // An empty array leaves the rating section hidden from init and the list as it
                    // was.
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            UserReviewBean userReviewBeans = new UserReviewBean();
                            // Every key is required, and a missing one throws and hides the whole
                            // list, even items parsed before it; user_rating is read as a double
                            // and narrowed to float.
                            userReviewBeans.setTitle(jsonObject.getString("title"));
                            userReviewBeans.setName(jsonObject.getString("username"));
                            userReviewBeans.setDate(jsonObject.getString("postdate"));
                            userReviewBeans.setUser_rating((float) jsonObject.getDouble("user_rating"));
                            userReviewBeans.setComment(jsonObject.getString("comments"));

                            arrlistOfuserReview.add(userReviewBeans);
                            // setData runs after each element is added, so the adapter is rebuilt
                            // per item, and after the last one it holds all of them.
                            if (arrlistOfuserReview.size() > 0) {
                                relativeLayoutOverallrating.setVisibility(View.VISIBLE);
                                lvUserReviewList.setVisibility(View.VISIBLE);
                                setData(arrlistOfuserReview);
                            }else {
                                lvUserReviewList.setVisibility(View.GONE);
                                relativeLayoutOverallrating.setVisibility(View.GONE);
                            }
                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    progressDialog.hide();
                    lvUserReviewList.setVisibility(View.GONE);
                    relativeLayoutOverallrating.setVisibility(View.GONE);
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                progressDialog.hide();
                lvUserReviewList.setVisibility(View.GONE);
                relativeLayoutOverallrating.setVisibility(View.GONE);
            }
        });
        // Volley's policy adds the current timeout times the multiplier on each retry, so up to
        // four attempts wait 8, 16, 32 and 64 seconds.
        request.setRetryPolicy(new DefaultRetryPolicy(8000, 3, 1.0f));
        // A new queue is built each time this screen initialises, and stopped in onDestroy.
        queue = Volley.newRequestQueue(getApplicationContext());
        queue.add(request);
    }


    @Override
    protected void onDestroy() {
        // Both objects are created in init during onCreate, before this runs.
        progressDialog.dismiss();
        queue.stop();
        super.onDestroy();
    }

    private void setData(List<UserReviewBean> arrlistOfuserReview) {
        userReviewAdapter = new UserReviewAdapter(UserReviewActivity.this, arrlistOfuserReview);

        lvUserReviewList.setAdapter(userReviewAdapter);
    }

    private void setToolBar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(getApplicationContext().getResources().getDrawable(R.drawable.abc_ic_ab_back_material));
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(R.string.user_review);

        context = getApplicationContext();

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:
                onBackPressed();
                break;
        }
        // Returns true for every item, so items other than home are consumed without action.
        return true;
    }
}
