/*
 * Shows a searchable list of coupon offers near the user's position, with a map view of those
 * within range. Startup checks connectivity, then runs the location chain: permission request,
 * location settings check (with a system resolution dialog when possible), a three-second wait for
 * a fix, and finally an offer request carrying that latitude and longitude. The server reply fills
 * arrListSpecialOffer, which both the search box and the map menu read. The search filter and the
 * map list do nothing until currentLocation and arrListSpecialOffer have been set.
 */
package com.sb.android.acg.upgrade.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.sb.android.acg.upgrade.ApiCall.APIClient;
import com.sb.android.acg.upgrade.R;
import com.sb.android.acg.upgrade.adapter.BookCouponAdapter;
import com.sb.android.acg.upgrade.animation.Anim;
import com.sb.android.acg.upgrade.apiinterface.APIInterface;
import com.sb.android.acg.upgrade.bean.SpecialOffer;
import com.sb.android.acg.upgrade.util.AdsUtils;
import com.sb.android.acg.upgrade.util.Utils;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;

/**
 * BookCouponListActivity.java
 *
 * <p>
 * Special Coupon Activity for User Side
 */
public class BookCouponListActivity extends BaseActivity {

    /**
     * Used both as the permission request code and as the location settings resolution code, so
     * onRequestPermissionsResult and onActivityResult each match on it.
     */
    public static int REQUEST_CODE_ASK_PERMISSIONS = 123;
    /**
     * Full offer list from the server; null until FetchOffer runs, and sorted in place by title
     * once it is shown.
     */
    List<SpecialOffer> arrListSpecialOffer;
    /**
     * Search results rebuilt on every keystroke; a separate list, so filtering never removes
     * entries from arrListSpecialOffer.
     */
    List<SpecialOffer> arrUpdateListSpecialOffer;
    BookCouponAdapter bookCouponAdapter;
    Toolbar toolbar;
    Call<List<SpecialOffer>> call;
    APIInterface apiInterface;
    @BindView(R.id.lv_specialOffer)
    ListView lvSpecialOffer;
    ProgressDialog progressDialog;
    @BindView(R.id.layout_progress)
    RelativeLayout layoutProgress;
    @BindView(R.id.et_specialOffer_search)
    EditText etSpecialOfferSearch;
    @BindView(R.id.tv_emptyView)
    TextView tvEmptyView;
    @BindView(R.id.banner_relative)
    RelativeLayout bannerRelative;
    /**
     * Offers within 100 miles of currentLocation, rebuilt each time the map item is chosen.
     */
    List<SpecialOffer> nearbyOffers;
    private Context context;
    private FusedLocationProviderClient fusedLocationProviderClient;
    /**
     * Set only when getLastLocation returns a non-null fix; FetchOffer and getNearbyOffers both
     * need it.
     */
    private Location currentLocation;

    /**
     * When offline, only a toast is shown: no location request, no search listener and no banner
     * ad are set up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_offers);
        ButterKnife.bind(this);
        context = this;
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loading_message));
        progressDialog.setCancelable(false);
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(BookCouponListActivity.this);
        setToolBar();
        if (!Utils.isOnline(BookCouponListActivity.this)) {

            Toast.makeText(context,
                    getResources().getString(R.string.connect_to_internet),
                    Toast.LENGTH_SHORT).show();


        } else {
            // Without permission, enableGPS runs later from onRequestPermissionsResult once the
            // user grants it.
            if (!checkPermission()) {
                requestPermission();
            } else {
                enableGPS();
            }
            // The search listener is attached before any offers arrive; its null check covers
            // typing during that gap.
            init();
            AdsUtils adsUtils = new AdsUtils(BookCouponListActivity.this);
            adsUtils.showBannerAdmob();
        }

    }

    private void init() {
        apiInterface = APIClient.getClient().create(APIInterface.class);
        etSpecialOfferSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Offers are not loaded yet
                if (arrListSpecialOffer == null) {
                    return;
                }
                // Each keystroke filters the full list again rather than the previous results, so
                // deleting characters widens the match again.
                String searchString = etSpecialOfferSearch.getText().toString();
                arrUpdateListSpecialOffer = new ArrayList<>();
                for (int i = 0; i < arrListSpecialOffer.size(); i++) {
                    // Pattern.quote makes the text a literal, case-insensitive substring: typing
                    // "ace" matches a title "Palace Casino" or an address containing "Race St",
                    // and an empty box matches every offer.
                    Pattern pattern = Pattern.compile(Pattern.quote(searchString), Pattern.CASE_INSENSITIVE);
                    Pattern patternLocation = Pattern.compile(Pattern.quote(searchString), Pattern.CASE_INSENSITIVE);
                    Pattern patternOffer = Pattern.compile(Pattern.quote(searchString), Pattern.CASE_INSENSITIVE);
                    Matcher matcher = pattern.matcher(arrListSpecialOffer.get(i).title);
                    Matcher matcherLocation = patternLocation.matcher(arrListSpecialOffer.get(i).address);
                    Matcher matcherOffer = patternOffer.matcher(arrListSpecialOffer.get(i).specialoffer);

                    if (matcher.find() || matcherLocation.find() || matcherOffer.find()) {
                        Log.d("===data", " data : " + arrListSpecialOffer.get(i).title);
                        arrUpdateListSpecialOffer.add(arrListSpecialOffer.get(i));


                    }
                }

                // Matches show the list, and none shows only the empty view; the list adapter is
                // left unchanged when nothing matches.
                if (arrUpdateListSpecialOffer.size() > 0) {
                    tvEmptyView.setVisibility(View.GONE);
                    lvSpecialOffer.setVisibility(View.VISIBLE);
                    setListData(arrUpdateListSpecialOffer);
                } else if (arrUpdateListSpecialOffer.size() <= 0) {
                    lvSpecialOffer.setVisibility(View.GONE);
                    tvEmptyView.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


    }

    /**
     * Requires currentLocation to be set; it is called only after a non-null fix arrives.
     */
    private void FetchOffer() {
        apiInterface = APIClient.getClient().create(APIInterface.class);
        call = apiInterface.dogetSpecialOfferWithField(
                String.valueOf(currentLocation.getLatitude()),
                String.valueOf(currentLocation.getLongitude())
        );
        // Resetting to an empty list before the call means a failure leaves an empty list rather
        // than stale offers.
        arrListSpecialOffer = new ArrayList<>();
        // Replaces the dialog field, so later dismiss calls act on this new dialog and not on the
        // location dialog.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loading_message));
        progressDialog.show();
        call.enqueue(new Callback<List<SpecialOffer>>() {
            @Override
            public void onResponse(Call<List<SpecialOffer>> call, Response<List<SpecialOffer>> response) {
                // An unsuccessful response has no body; it is handled as a failed call.
                if (response.body() == null) {
                    // arrListSpecialOffer is still the empty list from before the call here, so
                    // onFailure shows the empty view.
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                arrListSpecialOffer = response.body();

                Anim.fadeOutProgressLayout(BookCouponListActivity.this, layoutProgress);
                // Sorts arrListSpecialOffer itself by title, so later searches and the map list
                // see that order.
                setListData(arrListSpecialOffer);
                progressDialog.dismiss();

            }

            @Override
            public void onFailure(Call<List<SpecialOffer>> call, Throwable t) {
                // The empty view is visible only when no offers are held.
                Anim.fadeOutProgressLayout(BookCouponListActivity.this, layoutProgress);
                progressDialog.dismiss();
                if (arrListSpecialOffer.size() > 0) {
                    tvEmptyView.setVisibility(View.GONE);
                } else {
                    tvEmptyView.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * Sorts arr in place with SpecialOffer.TitleComparator, so the caller's list is reordered
     * too, then builds a new adapter on each call.
     */
    private void setListData(List<SpecialOffer> arr) {
        Collections.sort(arr, SpecialOffer.TitleComparator);
        for (SpecialOffer specialOffer : arr) {
            Log.d("===ascend", "offer : " + specialOffer);
        }


        bookCouponAdapter = new BookCouponAdapter(BookCouponListActivity.this, arr);
        lvSpecialOffer.setAdapter(bookCouponAdapter);
    }

    /**
     * Checks fine location only; with one entry in the array the loop returns on its first pass.
     */
    public boolean checkPermission() {
        int result;
        String[] permissions = new String[]{ACCESS_FINE_LOCATION};
        for (String permission : permissions) {
            result = ContextCompat.checkSelfPermission(this, permission);
            if (result == PackageManager.PERMISSION_GRANTED) {
                return true;

            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * The user's answer arrives in onRequestPermissionsResult under REQUEST_CODE_ASK_PERMISSIONS.
     */
    public void requestPermission() {

        ActivityCompat.requestPermissions(this, new String[]{ACCESS_FINE_LOCATION},
                REQUEST_CODE_ASK_PERMISSIONS);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == REQUEST_CODE_ASK_PERMISSIONS) {

            // An interrupted request delivers empty result arrays, which is handled as a denial.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                enableGPS();
            } else {
                Toast.makeText(getApplicationContext(), "Please allow access to continue!"
                        , Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Checks that device location settings meet a high-accuracy request before any location is
     * read.
     */
    public void enableGPS() {
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(1000);
        locationRequest.setFastestInterval(1000);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest);
        // Asks for the settings dialog to be shown without a "never" option.
        builder.setAlwaysShow(true);
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(BookCouponListActivity.this);
        Task<LocationSettingsResponse> result =
                LocationServices.getSettingsClient(this).checkLocationSettings(builder.build());
        result.addOnSuccessListener(this, new OnSuccessListener<LocationSettingsResponse>() {
            @Override
            public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                updateLocationAndGoToNext();
            }
        });
        //Handling exception for gps
        result.addOnFailureListener(this, new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // Only resolvable failures open the system dialog; other failures end the flow
                // with no message.
                if (e instanceof ResolvableApiException) {
                    try {
                        ResolvableApiException resolvable = (ResolvableApiException) e;
                        // The user's choice returns to onActivityResult with this request code.
                        resolvable.startResolutionForResult(BookCouponListActivity.this, REQUEST_CODE_ASK_PERMISSIONS);
                    } catch (IntentSender.SendIntentException sendEx) {
                        // Ignore the error.
                    }
                }
            }
        });

        result.addOnCompleteListener(BookCouponListActivity.this, new OnCompleteListener<LocationSettingsResponse>() {
            @Override
            public void onComplete(@NonNull Task<LocationSettingsResponse> task) {

            }
        });
    }

    /**
     * RESULT_OK means the user turned location on in the settings dialog, so reading the location
     * can go ahead; any other result gives a toast and stops.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_ASK_PERMISSIONS) {
            switch (resultCode) {
                case Activity.RESULT_OK: {
                    updateLocationAndGoToNext();
                    break;
                }
                default: {
                    Toast.makeText(context, R.string.please_enable_gps, Toast.LENGTH_SHORT).show();
                }
            }
        }

    }

    /**
     * Shows a progress dialog, starts location updates, then reads the last known location three
     * seconds later and starts FetchOffer with it.
     */
    @SuppressLint("RestrictedApi")
    private void updateLocationAndGoToNext() {
        // Get location

        progressDialog.setMessage("Fetching location...");
        progressDialog.show();
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(1000);
        locationRequest.setFastestInterval(1000);
        // Two updates are enough to get a fix; the provider then stops delivering them.
        locationRequest.setNumUpdates(2);

        // Returns before requesting updates if neither fine nor coarse permission is granted.
        if (ActivityCompat.checkSelfPermission(
                this,
                ACCESS_FINE_LOCATION
        ) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                this,
                ACCESS_COARSE_LOCATION
        ) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationCallback callback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {

            }

            @Override
            public void onLocationAvailability(LocationAvailability locationAvailability) {
                super.onLocationAvailability(locationAvailability);
            }
        };
        // The callback ignores results; the updates only give the fused provider a fix to return
        // from getLastLocation after the delay.
        fusedLocationProviderClient.requestLocationUpdates(locationRequest, callback, Looper.myLooper());
        Handler handler = new Handler();
        // The Handler uses the current thread's looper; the 3000 ms wait gives the fix time to
        // arrive.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                checkPermission();
                fusedLocationProviderClient.getLastLocation().addOnSuccessListener(BookCouponListActivity.this,
                        new OnSuccessListener<Location>() {

                            @Override
                            public void onSuccess(Location location) {
                                progressDialog.dismiss();
                                // Got last known location. In some rare situations this can be null.
                                if (location != null) {
                                    // A null location dismisses the dialog and fetches nothing, so
                                    // the list stays empty.
                                    currentLocation = location;
                                    FetchOffer();


                                }
                            }
                        });
            }

        }, 3000);
    }

    /**
     * Sets up the toolbar with a back arrow and the coupon screen title.
     */
    private void setToolBar() {
        toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            actionBar.setHomeAsUpIndicator(getResources()
                    .getDrawable(
                            R.drawable.abc_ic_ab_back_material, getApplicationContext()
                                    .getTheme()));
        }
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(getString(R.string.casino_coupons));
        // Replaces the activity context from onCreate with the application context; toasts shown
        // later use it.
        context = getApplicationContext();
    }

    /**
     * Reuses the shared main menu, hiding share and add so only map (and home) act here.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        menu.findItem(R.id.menu_share).setVisible(false);
        menu.findItem(R.id.menu_add).setVisible(false);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                onBackPressed();
                break;
            // getNearbyOffers always assigns a fresh list, so nearbyOffers is non-null here even
            // before offers load; in that case it is empty and the toast shows.
            case R.id.menu_map:
                getNearbyOffers();
                if (nearbyOffers.size() > 0) {
                    Intent intent = new Intent(BookCouponListActivity.this, CouponMapActivity.class);
                    // CouponMapActivity reads the list from the "arraylist" extra.
                    intent.putExtra("arraylist", (Serializable) nearbyOffers);
                    startActivity(intent);

                } else {
                    Utils.showToast(getApplicationContext(), getResources().getString(R.string.no_casinos_within_range));
                }

                break;

        }
        return true;
    }

    /**
     * Filters arrListSpecialOffer to offers within 100 miles of currentLocation and writes the
     * computed distance onto each offer object it checks.
     */
    private void getNearbyOffers() {
        nearbyOffers = new ArrayList<>();

        // Location or offers are not available yet
        if (arrListSpecialOffer == null || currentLocation == null) {
            // Leaves nearbyOffers empty, so the map item shows the no-casinos toast.
            return;
        }

        for (int iCounter = 0; iCounter < arrListSpecialOffer.size(); iCounter++) {
            SpecialOffer specialOfferObj = arrListSpecialOffer.get(iCounter);
            Double latitude = null;
            Double longitude = null;

            // Coordinates are stored as strings; Double.valueOf throws NumberFormatException on
            // non-numeric text.
            if (specialOfferObj.latitude != null && specialOfferObj.latitude.length() > 0 && specialOfferObj.longitude != null && specialOfferObj.longitude.length() > 0) {

                latitude = Double.valueOf(specialOfferObj.latitude);
                longitude = Double.valueOf(specialOfferObj.longitude);
            }else {
                // Offers without coordinates are measured from this fixed fallback point.
                latitude = 26.145193;
                longitude = -80.201158;
            }

            // The result is treated as miles and stored on the shared offer object, which the map
            // screen receives.
            double distanceInMiles = Utils.calculateDistanceBetweenGeoPoints(currentLocation.getLatitude(), currentLocation.getLongitude(), latitude, longitude);
            specialOfferObj.setDistanceInMiles(distanceInMiles);
            // The bound includes 100: offers at 40 or 100 miles are kept and one at 120 is
            // dropped.
            if (distanceInMiles <= 100) {
                nearbyOffers.add(specialOfferObj);
            }
        }

    }

}
