/*
 * Collects a review for the item named by the intent's "name" extra: name, email, title, comment
 * and seven star ratings. It checks the review and posts it to the server through Retrofit.
 * onCreate binds the views and runs init, which reads that name and sets up comment scrolling. It
 * then runs setToolBar, which also sets the context used by every toast. A Submit click runs
 * validate, which copies the form into fields and stops at the first bad input; only after that,
 * and only with a network, is the request built and enqueued. The server's status text appears in
 * a dialog whose OK leaves the screen. onDestroy closes the progress dialog and cancels any
 * request still in flight.
 */
package com.sb.android.acg.upgrade.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.sb.android.acg.upgrade.ApiCall.APIClient;
import com.sb.android.acg.upgrade.R;
import com.sb.android.acg.upgrade.apiinterface.APIInterface;
import com.sb.android.acg.upgrade.manager.NetworkManager;
import com.sb.android.acg.upgrade.util.AdsUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WriteReviewActivity extends BaseActivity {
    @BindView(R.id.et_writeReview_name)
    EditText etWriteReviewName;
    @BindView(R.id.et_writeReview_email)
    EditText etWriteReviewEmail;
    @BindView(R.id.et_writeReview_reviewTitle)
    EditText etWriteReviewReviewTitle;
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;
    @BindView(R.id.rb_writeReview_slots)
    RatingBar rbWriteReviewSlots;
    @BindView(R.id.rb_writeReview_tableGames)
    RatingBar rbWriteReviewTableGames;
    @BindView(R.id.rb_writeReview_customerService)
    RatingBar rbWriteReviewCustomerService;
    @BindView(R.id.rb_writeReview_playersClub)
    RatingBar rbWriteReviewPlayersClub;
    @BindView(R.id.rb_writeReview_gamblingAtmos)
    RatingBar rbWriteReviewGamblingAtmos;
    @BindView(R.id.rb_writeReview_amenities)
    RatingBar rbWriteReviewAmenities;
    @BindView(R.id.rb_writeReview_foods)
    RatingBar rbWriteReviewFoods;
    @BindView(R.id.relativeLayout_rating)
    RelativeLayout relativeLayoutRating;
    @BindView(R.id.et_writeReview_comment)
    EditText etWriteReviewComment;
    /**
     * Set to the application context in setToolBar; validate and the response callbacks use it for
     * toasts, so it must be set before any submit.
     */
    Context context;
    @BindView(R.id.btn_writeReview_submit)
    Button btnWriteReviewSubmit;
    String hotelName;
    Toolbar toolbar;
    /**
     * Whole-star ratings that validate copies from the bars; each is sent as a separate request
     * parameter and is at least 1 once validate passes.
     */
    int customreService, playersClub, gamblingAtmos, amenities, foods, slots, tableGames, ratingSum;
    /**
     * Raw form text copied by validate; name, title and comment are sent without URL encoding.
     */
    String name, email, title, comment;
    APIInterface apiInterface;
    ProgressDialog progressDialog;
    /**
     * URL-encoded strings built in onClick just before the request is made.
     */
    String urlHotelName, urlEmail, urlRating, urlDate;
    /**
     * Kept so that onDestroy can cancel a request still in flight; each submit replaces it.
     */
    Call<JsonObject> call;
    @BindView(R.id.banner_relative)
    RelativeLayout bannerRelative;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_review);
        ButterKnife.bind(this);
        init();
        // Besides the toolbar, this sets context, which the toasts in validate and in the
        // callbacks rely on.
        setToolBar();

        AdsUtils adsUtils = new AdsUtils(this);
        adsUtils.showBannerAdmob();
    }


    private void init() {
        // This value is URL-encoded in onClick and sent with the review.
        hotelName = getIntent().getStringExtra("name");

        // While the comment box has focus, the parent is asked not to intercept touches, so a drag
        // scrolls the text inside the box rather than the surrounding layout.
        etWriteReviewComment.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (etWriteReviewComment.hasFocus()) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    // Masking strips the pointer index bits so that only the action itself is
                    // compared.
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_SCROLL:
                            // A scroll action hands interception back to the parent and is
                            // consumed here.
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            return true;
                    }
                }
                // Returning false lets the EditText still handle the touch itself, for cursor
                // placement and its own scrolling.
                return false;
            }
        });

    }


    /**
     * Shows the up arrow and the fixed write-a-review title, then sets the context field used for
     * toasts.
     */
    private void setToolBar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        actionBar.setHomeAsUpIndicator(getApplicationContext().getResources()
                .getDrawable(R.drawable.abc_ic_ab_back_material));
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(R.string.write_a_review);
        context = getApplicationContext();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only up navigation is handled, yet every item is reported as consumed.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return true;
    }

    /**
     * Clicks arrive through the bound listener, which filters rapid repeats.
     */
    @OnClick(R.id.btn_writeReview_submit)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_writeReview_submit:
                if (validate()) {
                    // With no network the click ends here and shows no message.
                    if (NetworkManager.isNetworkAvailable(this)) {

                        // A new dialog is made for each submit; this field is what the callbacks
                        // and onDestroy dismiss.
                        progressDialog = new ProgressDialog(this);
                        progressDialog.show();
                        progressDialog.setMessage(getString(R.string.posting_review));
                        try {
                            urlDate = URLEncoder.encode(new SimpleDateFormat(getString(R.string.date_time_format)).format(new Date()), getString(R.string.utf_8));
                            urlEmail = URLEncoder.encode(email, getString(R.string.utf_8));
                            urlHotelName = URLEncoder.encode(hotelName, getString(R.string.utf_8));
                            urlRating = slots + "," + tableGames + "," + customreService + "," + playersClub + "," + gamblingAtmos + "," + amenities + "," + foods;
                            urlRating = URLEncoder.encode(urlRating, getString(R.string.utf_8));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        // A new service proxy is created per submit; the encoded name and email go
                        // with the raw text fields and the seven ratings.
                        apiInterface = APIClient.getClient().create(APIInterface.class);
                        call = apiInterface.saveReview(name, urlHotelName, urlEmail,
                                title, comment, slots, tableGames, customreService,
                                playersClub, gamblingAtmos, amenities, foods);
                        call.enqueue(new Callback<JsonObject>() {
                            @Override
                            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                                // Retrofit delivers this on the Android main thread, so dialogs
                                // and toasts can be shown directly.
                                JsonObject data = response.body();
                                progressDialog.dismiss();
                                // Error responses carry no body; treat them like a failed post
                                if (data == null || data.get("status") == null || data.get("status").isJsonNull()) {
                                    Toast.makeText(context, R.string.could_not_post, Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                // The status value is shown verbatim as the dialog message.
                                String responseString = data.get("status").getAsString();
                                AlertDialog.Builder alertDialog = new AlertDialog.Builder(WriteReviewActivity.this);
                                alertDialog.setTitle("");
                                alertDialog.setMessage(responseString);
                                alertDialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // OK leaves the screen once the user has read the server's
                                        // answer.
                                        onBackPressed();
                                    }
                                });
                                alertDialog.show();
                            }

                            @Override
                            public void onFailure(Call<JsonObject> call, Throwable t) {
                                // This covers transport failures, such as no connection or a
                                // timeout, and a post cancelled by leaving the screen.
                                progressDialog.dismiss();
                                Toast.makeText(context, R.string.could_not_post, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
                break;
            default:
                break;
        }
    }


    @Override
    protected void onDestroy() {
        // Dismissing here keeps a showing dialog from outliving the activity's window.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (call != null) {
            // After this cancel, a late response no longer opens the result dialog on a destroyed
            // screen.
            call.cancel();
        }
        super.onDestroy();
    }

    private boolean validate() {
        name = etWriteReviewName.getText().toString();
        email = etWriteReviewEmail.getText().toString();
        title = etWriteReviewReviewTitle.getText().toString();
        comment = etWriteReviewComment.getText().toString();
        slots = (int) rbWriteReviewSlots.getRating();
        tableGames = (int) rbWriteReviewTableGames.getRating();
        customreService = (int) rbWriteReviewCustomerService.getRating();
        playersClub = (int) rbWriteReviewPlayersClub.getRating();
        gamblingAtmos = (int) rbWriteReviewGamblingAtmos.getRating();
        amenities = (int) rbWriteReviewAmenities.getRating();
        foods = (int) rbWriteReviewFoods.getRating();

        if (name.isEmpty()) {
            Toast.makeText(context, R.string.invalid_name,
                    Toast.LENGTH_SHORT).show();
            return false;
        } else if (email.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            Toast.makeText(context, R.string.invalid_email,
                    Toast.LENGTH_SHORT).show();
            return false;
        } else if (title.isEmpty()) {
            Toast.makeText(context, R.string.invalid_title,
                    Toast.LENGTH_SHORT).show();
            return false;
        } else if (comment.isEmpty()) {
            Toast.makeText(context, R.string.invalid_comment,
                    Toast.LENGTH_SHORT).show();
            return false;
        } else if (slots == 0) {
            Toast.makeText(context, R.string.invalid_slots,
                    Toast.LENGTH_SHORT).show();
            return false;
        } else if (tableGames == 0) {
            Toast.makeText(context, R.string.invalid_tableGames,
                    Toast.LENGTH_SHORT).show();
            return false;
        } else if (customreService == 0) {
            Toast.makeText(context, R.string.invalid_customerSevices,
                    Toast.LENGTH_SHORT).show();
            return false;
        } else if (playersClub == 0) {
            Toast.makeText(context, R.string.invalid_playersClub,
                    Toast.LENGTH_SHORT).show();
            return false;
        } else if (gamblingAtmos == 0) {
            Toast.makeText(context, R.string.invalid_gamblingAtmos,
                    Toast.LENGTH_SHORT).show();
            return false;
        } else if (amenities == 0) {
            Toast.makeText(context, R.string.invalid_amenities,
                    Toast.LENGTH_SHORT).show();
            return false;
        } else if (foods == 0) {
            Toast.makeText(context, R.string.invalid_foods,
                    Toast.LENGTH_SHORT).show();
            return false;
        } else {
            ratingSum = slots + tableGames + customreService + playersClub +
                    gamblingAtmos + amenities + foods;
            return true;
        }

    }
}
