/*
 * Lists casinos near the device, in a named state, or matching a search text, as chosen by the
 * "isQuery" extra. Control runs in a chain: init checks fine-location permission, enableGPS checks
 * the location settings (possibly through a system dialog answered in onActivityResult), a short
 * delay later getCurruntLocation reads a position through LocationManager, and only then
 * FetchCasino makes the Retrofit call. setData filters the reply, computes distances, builds the
 * adapter and sorts. Because FetchCasino is reached only through a successful location read, state
 * and query searches also wait for a position. The three radio buttons re-sort
 * arrFinallistOfCasino in place and refresh the list.
 */
package com.sb.android.acg.upgrade.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.sb.android.acg.upgrade.ApiCall.APIClient;
import com.sb.android.acg.upgrade.R;
import com.sb.android.acg.upgrade.adapter.FindNearByCasinosAdapter;
import com.sb.android.acg.upgrade.apiinterface.APIInterface;
import com.sb.android.acg.upgrade.bean.CasinoBean;
import com.sb.android.acg.upgrade.listener.CustomListeners;
import com.sb.android.acg.upgrade.manager.LocationManager;
import com.sb.android.acg.upgrade.util.AdsUtils;
import com.sb.android.acg.upgrade.util.Utils;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NearByCasinosActivity extends BaseActivity {

    /**
     * Read in FetchCasino: 0 searches around the current position, 1 by stateName, 2 by the query
     * text.
     */
    int isQuery;
    String query;
    /**
     * Application context assigned in setToolBar; onActivityResult uses it for the "enable GPS"
     * toast.
     */
    Context context;
    APIInterface apiInterface;
    String stateName;
    Toolbar toolbar;
    /**
     * arrlistOfCasino is the raw server list, null when a response had no body.
     * arrFinallistOfCasino is the filtered list shown, sorted and passed to the map screen; it is
     * the same object throughout, emptied with clear() on each fill.
     */
    List<CasinoBean> arrlistOfCasino, arrFinallistOfCasino = new ArrayList<>();
    Call<List<CasinoBean>> call;
    ProgressDialog progressDialog;
    FindNearByCasinosAdapter findNearByCasinosAdapter;
    @BindView(R.id.btn_nearbyCasino_name)
    RadioButton btnNearbyCasinoName;
    @BindView(R.id.btn_nearbyCasino_distance)
    RadioButton btnNearbyCasinoDistance;
    @BindView(R.id.btn_nearbyCasino_rating)
    RadioButton btnNearbyCasinoRating;
    @BindView(R.id.banner_relative)
    RelativeLayout bannerRelative;

    /**
     * Set only by LocationManager's success callback, just before FetchCasino; setData measures
     * every distance from it.
     */
    private Location currentLocation;
    /**
     * Used both for the permission request and for the location-settings dialog. onActivityResult
     * receives the settings dialog result, onRequestPermissionsResult the permission answer.
     */
    int REQUEST_CODE_ASK_PERMISSIONS = 1;
    @BindView(R.id.lv_casinosNearby)
    ListView lvCasinosNearby;
    @BindView(R.id.tv_emptyView)
    TextView tvEmptyView;

    @BindView(R.id.segmented2)
    SegmentedGroup segmented2;

    private FusedLocationProviderClient fusedLocationProviderClient;
    /**
     * Ignores the fixes it is given; the position itself is read through LocationManager. It is
     * removed when the screen is destroyed.
     */
    private final LocationCallback locationCallback = new LocationCallback() {
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearby_casinos);
        ButterKnife.bind(this);
        init();
        new AdsUtils(this).showBannerAdmob();
    }

    private void setToolBar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        final ActionBar ab = getSupportActionBar();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The drawable lookup that takes a theme needs API 21, so older devices keep the default
        // up arrow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Drawable upArrow = getResources().getDrawable(R.drawable.abc_ic_ab_back_material, getApplicationContext().getTheme());
            ab.setHomeAsUpIndicator(upArrow);
       }
        ab.setDisplayShowTitleEnabled(true);
        // With a state, the title is the state name followed by the casinos string; otherwise it
        // is the nearby title.
        if(stateName!=null){
            ab.setTitle(stateName +getString(R.string.casinos));
        }else{
            ab.setTitle(R.string.casinos_nearby);
        }
        context = getApplicationContext();
    }

    private void init() {
        lvCasinosNearby = findViewById(R.id.lv_casinosNearby);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loading_message));
        progressDialog.setCancelable(false);
        // Read before setToolBar because the toolbar title depends on it.
        stateName = getIntent().getStringExtra("stateName");
        setToolBar();
        isQuery = getIntent().getIntExtra("isQuery", 0);
        query = getIntent().getStringExtra("query");
        Log.d("===Nearby", "success: "+query + " ::: isQuery ::: "+isQuery);

        apiInterface = APIClient.getClient().create(APIInterface.class);
        // All three buttons share one listener, which tells them apart by view id.
        btnNearbyCasinoName.setOnCheckedChangeListener(onFilterChangedChangeListener);
        btnNearbyCasinoDistance.setOnCheckedChangeListener(onFilterChangedChangeListener);
        btnNearbyCasinoRating.setOnCheckedChangeListener(onFilterChangedChangeListener);
        // enableGPS runs from here when fine location is already granted, else once it is granted.
        if (!checkPermission()) {
            requestPermission();
        } else {
            enableGPS();
        }
        // Kept so onDestroy can remove locationCallback.
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);

    }

    public void enableGPS() {
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // 5 * 60 * 1000 = 300000 ms, five minutes, for both intervals, with at most 2 updates.
        locationRequest.setInterval(5 * 60 * 1000);
        locationRequest.setFastestInterval(5 * 60 * 1000);
        locationRequest.setNumUpdates(2);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest);

        // Asks for the enable-location dialog to be shown whenever the settings fall short.
        builder.setAlwaysShow(true);

        Task<LocationSettingsResponse> task =
                LocationServices.getSettingsClient(this).checkLocationSettings(builder.build());


        task.addOnSuccessListener(this, new OnSuccessListener<LocationSettingsResponse>() {
            @Override
            public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                checkPermission();
                // The position itself is read through LocationManager 500 ms later.
                LocationServices.getFusedLocationProviderClient(NearByCasinosActivity.this).requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper());

                // Waits 500 ms after requesting updates before asking LocationManager for a
                // position.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getCurruntLocation();
                    }
                }, 500);
            }
        });

        task.addOnFailureListener(this, new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {

                // Only a resolvable failure opens the system settings dialog; its answer returns
                // to onActivityResult under request code 1. Any other failure leads to no fetch at
                // all.
                if (e instanceof ResolvableApiException) {

                    Log.d("===", " GPS OFF :: ");

                    try {
                        ResolvableApiException resolvable = (ResolvableApiException) e;
                        resolvable.startResolutionForResult(NearByCasinosActivity.this, REQUEST_CODE_ASK_PERMISSIONS);
                    } catch (IntentSender.SendIntentException sendEx) {
                    }
                }
            }
        });

        // Logs completion only; success and failure are handled by the listeners above.
        task.addOnCompleteListener(this, new OnCompleteListener<LocationSettingsResponse>() {
            @Override
            public void onComplete(Task<LocationSettingsResponse> task) {
                Log.d("===", "GPS :: complete");

            }
        });
    }

    private void getCurruntLocation() {

        // A new LocationManager is made on each call. onFailed does nothing, so without a position
        // no fetch starts and the list stays as it was.
        new LocationManager(this).getCurrentLocation(new CustomListeners.GetLocationListener() {
            @Override
            public void onSuccess(Location location) {
                Log.d("===", "LocationManager ::: onSuccess: location :: " + location.getLatitude());
                NearByCasinosActivity.this.currentLocation = location;
                FetchCasino();
            }

            @Override
            public void onFailed() {
            }
        });
    }

    /**
     * Returns true if any listed permission is granted; with the single fine-location entry, this
     * means fine location is granted.
     */
    public boolean checkPermission() {

        String[] permissions = new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION};
        int i;
        boolean result = false;
        for (i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(NearByCasinosActivity.this, permissions[i]) == PackageManager.PERMISSION_GRANTED) {
                result = true;
            }
        }
        return result;

    }

    public void requestPermission() {
        ActivityCompat.requestPermissions(NearByCasinosActivity.this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CODE_ASK_PERMISSIONS);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_ASK_PERMISSIONS && checkPermission()) {
            enableGPS();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Here code 1 is the answer from the settings dialog started in enableGPS, not from the
        // permission request.
        if (requestCode == REQUEST_CODE_ASK_PERMISSIONS) {
            if (resultCode == RESULT_OK) {
                checkPermission();
                // Same request as in enableGPS, but the position is read after 200 ms instead of
                // 500.
                LocationRequest locationRequest = LocationRequest.create();
                locationRequest.setInterval(5 * 60 * 1000);
                locationRequest.setFastestInterval(5 * 60 * 1000);
                locationRequest.setNumUpdates(2);
                locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                LocationServices.getFusedLocationProviderClient(NearByCasinosActivity.this).requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper());
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        getCurruntLocation();
                    }
                }, 200);

            } else {
                Toast.makeText(NearByCasinosActivity.this.context, R.string.please_enable_gps, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void FetchCasino() {
        Log.d("===", "FetchCasino ::  ");
        // Picks the Retrofit call by isQuery; each branch creates a fresh APIInterface.
        if (isQuery == 0) {
            apiInterface = APIClient.getClient().create(APIInterface.class);
            // If the button was not already checked, checking it fires
            // onFilterChangedChangeListener, which sorts the list currently held by distance
            // before the new data arrives.
            btnNearbyCasinoDistance.setChecked(true);
            if (currentLocation != null) {
                // Latitude and longitude are sent as decimal strings, with the fixed string "100"
                // as the third argument.
                call = apiInterface.getSearchByLocationfield(String.valueOf(currentLocation.getLatitude()), String.valueOf(currentLocation.getLongitude()), "100");
            }

        } else if (isQuery == 1) {
            Log.d("===", "isQuery ::  " + isQuery + " ::: stateName ::: "+stateName);
            apiInterface = APIClient.getClient().create(APIInterface.class);
            call = apiInterface.getSearchByStateField(stateName);
        } else if (isQuery == 2) {
            apiInterface = APIClient.getClient().create(APIInterface.class);
            call = apiInterface.getSearchByQueryField(query);
        }else{
            Log.d("===", "Last else isQuery ::  " + isQuery + " ::: stateName ::: "+stateName);
        }
        progressDialog.show();
        // Reset before the call; only onResponse replaces it, so onFailure sees this fetch's empty
        // list and shows the empty view.
        arrlistOfCasino = new ArrayList<>();
        call.enqueue(new Callback<List<CasinoBean>>() {
            @Override
            public void onResponse(Call<List<CasinoBean>> call, Response<List<CasinoBean>> response) {
                Log.d("===", "onResponse ::  " + response);
                // body() is null for an unsuccessful response; setData then shows the empty view.
                arrlistOfCasino = response.body();
                progressDialog.dismiss();

                if (arrlistOfCasino != null) {
                    for (int i = 0; i < arrlistOfCasino.size(); i++) {
                        CasinoBean casinoBean = arrlistOfCasino.get(i);
                        String imagesUrl = "";
                        // images may arrive as a String, as a list or as null. Only a list is
                        // joined, e.g. ["a","b"] becomes "a,b".
                        if (casinoBean.getImages() != null && !(casinoBean.getImages() instanceof String)) {
                            ArrayList<String> casinoImages = (ArrayList<String>) casinoBean.getImages();

                            for (int j = 0; j < casinoImages.size(); j++) {
                                imagesUrl = imagesUrl.concat(casinoImages.get(j) + ",");
                            }
                        }
                        // imagesUrl is non-empty only when the list had entries; the trailing
                        // comma added after the last one is then dropped. An empty list or a
                        // String leaves the bean's image URLs unchanged.
                        if (!imagesUrl.isEmpty()) {
                            if (imagesUrl.endsWith(",")) {
                                imagesUrl = imagesUrl.substring(0, imagesUrl.length() - 1);
                            }
                            casinoBean.setImageUrls(imagesUrl);
                        }

                    }
                }
                // Called even when the body is null, so the empty view can be shown.
                setData();
            }

            @Override
            public void onFailure(Call<List<CasinoBean>> call, Throwable t) {
                progressDialog.dismiss();
                Log.d("===", "onFailure ::  " + t.getMessage());
                if (arrlistOfCasino.size() > 0) {
                    tvEmptyView.setVisibility(View.GONE);
                    lvCasinosNearby.setVisibility(View.VISIBLE);
                } else {
                    tvEmptyView.setVisibility(View.VISIBLE);
                    lvCasinosNearby.setVisibility(View.GONE);
                }
            }
        });
    }

    CompoundButton.OnCheckedChangeListener onFilterChangedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton radioButton, boolean checked) {

            // Only the newly checked button acts; the button being unchecked also fires, with
            // checked false.
            if (checked) {
                switch (radioButton.getId()) {
                    case R.id.btn_nearbyCasino_name:
                        sortCasinos(0);
                        break;
                    case R.id.btn_nearbyCasino_distance:
                        sortCasinos(1);
                        break;
                    case R.id.btn_nearbyCasino_rating:
                        sortCasinos(2);
                        break;

                }
            }
        }
    };

    // 0 = by name, 1 = by distance, 2 = by rating (highest first)
    private void sortCasinos(final int sortingBy) {
        // Sorts the shown list in place, then notifyDataSetChanged refreshes the rows.
        if (arrFinallistOfCasino != null) {
            Collections.sort(arrFinallistOfCasino, new Comparator<CasinoBean>() {
                @Override
                public int compare(CasinoBean lhs, CasinoBean rhs) {
                    // Null titles are replaced with "" in the beans themselves, so such casinos
                    // sort first by name.
                    if (sortingBy == 0) {
                        if (lhs.getTitle() == null) {
                            lhs.setTitle("");
                        }

                        if (rhs.getTitle() == null) {
                            rhs.setTitle("");
                        }
                        return lhs.getTitle().compareToIgnoreCase(rhs.getTitle());
                    } else if (sortingBy == 1) {
                        // Distances are compared as whole miles, e.g. 2.3 and 2.9 both count as 2.
                        // Such ties are ordered by title, case-sensitively, a null title as "".
                        if ((int)lhs.getDistanceInMiles() == (int)rhs.getDistanceInMiles()) {
                            if (lhs.getTitle() == null) {
                                lhs.setTitle("");
                            }
                            if (rhs.getTitle() == null) {
                                rhs.setTitle("");
                            }
                             return lhs.getTitle().compareTo(rhs.getTitle());
                        } else {
                            // Lower whole-mile value comes first, e.g. 1.8 (counted as 1) before
                            // 2.1 (counted as 2).
                            return (int)lhs.getDistanceInMiles() < (int)rhs.getDistanceInMiles() ? -1 : (int)lhs.getDistanceInMiles() == (int)rhs.getDistanceInMiles() ? 0 : 1;
                        }
                    } else if (sortingBy == 2) {
                        // A null rating counts as 0; non-null ratings are parsed with
                        // Float.valueOf. Higher comes first, e.g. "4.5" before "3".
                        float lhsRating = 0;
                        float rhsRating = 0;
                        if (lhs.getUser_rating() != null) {
                            lhsRating = Float.valueOf(lhs.getUser_rating());
                        }

                        if (rhs.getUser_rating() != null) {
                            rhsRating = Float.valueOf(rhs.getUser_rating());
                        }

                        return lhsRating > rhsRating ? -1 :
                                (lhsRating == rhsRating ? 0 : 1);
                    }
                    // Any other sortingBy leaves pairs as equal, so the order is kept.
                    return 0;
                }
            });
        }
        if (findNearByCasinosAdapter != null) {
            findNearByCasinosAdapter.notifyDataSetChanged();
        }

    }

    private void setData() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (arrlistOfCasino != null && arrlistOfCasino.size() > 0) {
                    arrFinallistOfCasino.clear();
                    tvEmptyView.setVisibility(View.GONE);
                    lvCasinosNearby.setVisibility(View.VISIBLE);
                    for (int i = 0; i < arrlistOfCasino.size(); i++) {
                        CasinoBean casinoBean = arrlistOfCasino.get(i);
                        // A casino is dropped only when all four of address, zipcode, state and
                        // city are "-"; e.g. address "-" with a real city is kept.
                        if (!casinoBean.getJr_address().equalsIgnoreCase("-") || !casinoBean.getJr_zipcode().equalsIgnoreCase("-") || !casinoBean.getJr_state().equalsIgnoreCase("-") || !casinoBean.getJr_city().equalsIgnoreCase("-")) {
                            // When either coordinate is missing the distance is 0.0, which puts
                            // the casino first in distance order.
                            if (casinoBean.getJr_lat() == null || casinoBean.getJr_lon() == null) {
                                casinoBean.setDistanceInMiles(0.0);
                            } else {
                                // Coordinate strings are parsed with Double.valueOf, and the
                                // distance is measured from currentLocation by
                                // Utils.calculateDistanceBetweenGeoPoints.
                                casinoBean.setDistanceInMiles(Utils.calculateDistanceBetweenGeoPoints(currentLocation.getLatitude(), currentLocation.getLongitude(), Double.valueOf(casinoBean.getJr_lat()), Double.valueOf(casinoBean.getJr_lon())));
                            }
                            arrFinallistOfCasino.add(casinoBean);
                        }
                    }
                    // A new adapter is set on each fill. Nearby mode then sorts by distance and
                    // the state and query modes by name.
                    findNearByCasinosAdapter = new FindNearByCasinosAdapter(NearByCasinosActivity.this, arrFinallistOfCasino);
                    lvCasinosNearby.setAdapter(findNearByCasinosAdapter);
                     Log.d("==isqury","a"+isQuery);
                    if (isQuery==0){
                        sortCasinos(1);

                    }else{
                        sortCasinos(0);
                    }


                } else {
                    tvEmptyView.setVisibility(View.VISIBLE);
                    lvCasinosNearby.setVisibility(View.GONE);
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        // Removes the callback registered in enableGPS or onActivityResult.
        fusedLocationProviderClient.removeLocationUpdates(locationCallback);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Share and add are hidden, so the map item is the one left to act on.
        getMenuInflater().inflate(R.menu.main, menu);
        MenuItem share = menu.findItem(R.id.menu_share);
        share.setVisible(false);
        MenuItem add = menu.findItem(R.id.menu_add);
        add.setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_map:
                if (!Utils.isOnline(this)) {
                    Toast.makeText(this, "Please connect to internet and try again", Toast.LENGTH_SHORT).show();
                } else {
                    // The map opens only with at least one casino; the filtered list goes as a
                    // Serializable extra along with stateName.
                    if (arrFinallistOfCasino.size() > 0) {
                        Intent i = new Intent(NearByCasinosActivity.this, CasinoMapActivity.class);
                        i.putExtra("stateName", stateName);
                        i.putExtra("arraylist", (Serializable) arrFinallistOfCasino);
                        startActivity(i);
                    } else {
                        Utils.showToast(getApplicationContext(), getResources().getString(R.string.no_casinos_within_range));
                    }
                }
                break;
            case android.R.id.home:
                this.onBackPressed();
                break;
        }
        // Returns true for every item, handled or not.
        return true;
    }

}
