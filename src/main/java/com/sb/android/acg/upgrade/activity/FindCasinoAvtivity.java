/*
 * Loads the list of states from the API, sorts it by name and shows it, or shows an empty-state
 * panel when the call fails or returns nothing. A search or a state tap fills the single intent
 * field for NearByCasinosActivity, with isQuery 2 and the query or isQuery 1 and the state name.
 * It then checks the connection, fine-location permission and location settings in turn. Once all
 * checks pass, updateLocationAndGoToNext runs location updates for four seconds and then starts
 * that intent. enableGPS must run first because it creates the client that method uses.
 */
package com.sb.android.acg.upgrade.activity;

import android.Manifest;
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
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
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
import com.sb.android.acg.upgrade.adapter.FindCasinosAdapter;
import com.sb.android.acg.upgrade.apiinterface.APIInterface;
import com.sb.android.acg.upgrade.bean.StateBean;
import com.sb.android.acg.upgrade.manager.LocationManager;
import com.sb.android.acg.upgrade.util.AdsUtils;
import com.sb.android.acg.upgrade.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;

public class FindCasinoAvtivity extends BaseActivity {

    @BindView(R.id.et_findCasinos_search)
    EditText etFindCasinosSearch;
    @BindView(R.id.lv_findCasinos)
    ListView lvFindCasinos;
    @BindView(R.id.relativeStates)
    RelativeLayout relativeStates;
    @BindView(R.id.relativeNoStatesFound)
    RelativeLayout relativeNoStatesFound;
    @BindView(R.id.banner_relative)
    RelativeLayout bannerRelative;
    Toolbar toolbar;
    /**
     * Application context set at the end of setToolBar; the toasts in the listeners use it, so
     * setToolBar must run before init.
     */
    Context context;
    /**
     * Used both for the permission request and for the settings resolution; the two results arrive
     * through different callbacks, onRequestPermissionsResult and onActivityResult.
     */
    public static int REQUEST_CODE_ASK_PERMISSIONS = 123;
    /**
     * Created once in init(), so extras pile up. A search leaves "query" behind when a later state
     * tap sets isQuery 1 and stateName; a search removes "stateName".
     */
    Intent intent;

    ProgressDialog progressDialog;
    String query;
    APIInterface apiInterface;
    Call<List<StateBean>> call;
    /**
     * Sorted in place before the adapter receives it, so list rows and indexes here match;
     * startActivity(int) relies on that.
     */
    List<StateBean> statesList;
    private FusedLocationProviderClient fusedLocationProviderClient;

    String location;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_casino);
        ButterKnife.bind(this);

        // Keeps the keyboard hidden when the screen opens, even though the layout starts with a
        // search box.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setToolBar();

        init();

        AdsUtils adsUtils = new AdsUtils(this);
        adsUtils.showBannerAdmob();
    }

    private void init() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loading_message));
        progressDialog.setCancelable(false);

        location = getResources().getString(R.string.location);
        // The same target screen serves both the search and the state list.
        intent = new Intent(this, NearByCasinosActivity.class);

        // Shown before the request and dismissed in both callbacks; since it cannot be cancelled,
        // the screen stays blocked until the call ends.
        progressDialog.show();
        statesList = new ArrayList<>();
        apiInterface = APIClient.getClient().create(APIInterface.class);
        call = apiInterface.getAllState();
        call.enqueue(new Callback<List<StateBean>>() {
            @Override
            public void onResponse(Call<List<StateBean>> call, Response<List<StateBean>> response) {
                statesList = response.body();
                // An unsuccessful response has no body
                if (statesList == null) {
                    statesList = new ArrayList<>();
                }
                progressDialog.dismiss();

                // Case-sensitive ordering by getName, which must not return null: for example
                // "Ohio" sorts before "alabama" because uppercase letters have lower char values.
                Collections.sort(statesList, new Comparator<StateBean>() {
                    @Override
                    public int compare(StateBean lhs, StateBean rhs) {
                        return lhs.getName().compareTo(rhs.getName());
                    }
                });

                // An empty list, including one from a response with no body, shows the no-states
                // panel instead.
                if (statesList.size() > 0) {
                    relativeNoStatesFound.setVisibility(View.GONE);
                    relativeStates.setVisibility(View.VISIBLE);
                    lvFindCasinos.setAdapter(new FindCasinosAdapter(FindCasinoAvtivity.this, statesList));
                } else {
                    relativeNoStatesFound.setVisibility(View.VISIBLE);
                    relativeStates.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<List<StateBean>> call, Throwable t) {
                progressDialog.dismiss();
                relativeNoStatesFound.setVisibility(View.VISIBLE);
                relativeStates.setVisibility(View.GONE);
            }
        });


        etFindCasinosSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the keyboard's search action is handled and consumed; other actions return
                // false so default handling runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    // An empty box is still sent as an empty query.
                    query = etFindCasinosSearch.getText().toString();
                    intent.putExtra("isQuery", 2);
                    intent.putExtra("query", query);
                    // Drops a state name left by an earlier tap so the next screen gets only the
                    // query.
                    intent.removeExtra("stateName");

                    if (!Utils.isOnline(FindCasinoAvtivity.this)) {
                        Toast.makeText(context, "Please connect to internet and try again", Toast.LENGTH_SHORT).show();
                    } else {
                        // Without permission the flow resumes in onRequestPermissionsResult, which
                        // calls enableGPS on a grant.
                        if (!checkPermission()) {
                            requestPermission();
                        } else {
                            enableGPS();
                        }
                    }

                    handled = true;
                }
                return handled;
            }
        });

        lvFindCasinos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(position);
            }
        });
    }

    /**
     * True when fine location is granted; with a single entry in the array, the loop's result
     * comes from that permission alone.
     */
    public boolean checkPermission() {

        String[] permissions = new String[]{
                ACCESS_FINE_LOCATION
        };
        boolean isGranted = false;
        for (String permission : permissions) {
            isGranted = ContextCompat.checkSelfPermission(this,
                    permission) == PackageManager.PERMISSION_GRANTED;
        }

        return isGranted;
    }


    /**
     * Requests permissions
     */
    public void requestPermission() {

        ActivityCompat.requestPermissions(this,
                new String[]{ACCESS_FINE_LOCATION},
                REQUEST_CODE_ASK_PERMISSIONS);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_ASK_PERMISSIONS) {
            // Empty grantResults also falls through to the toast branch.
            if (grantResults.length > 0 && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                enableGPS();
            } else {
                Toast.makeText(getApplicationContext(), "Please allow access to continue!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Makes the toolbar the action bar with a back arrow and the find_casinios title, then stores
     * the application context used by the toasts.
     */
    private void setToolBar() {

        toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        final ActionBar ab = getSupportActionBar();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The getDrawable overload that takes a theme exists only from API 21.
            ab.setHomeAsUpIndicator(getResources().getDrawable(R.drawable.abc_ic_ab_back_material, getApplicationContext().getTheme()));
        } else {
            getResources().getDrawable(R.drawable.abc_ic_ab_back_material);
        }

        ab.setDisplayShowTitleEnabled(true);
        ab.setTitle(R.string.find_casinios);

        context = getApplicationContext();
    }

    /**
     * An int overload that is separate from the framework's startActivity(Intent), which
     * updateLocationAndGoToNext calls. It marks the intent as a state lookup with the tapped row's
     * name, then runs the same connection, permission and settings checks as a search.
     */
    private void startActivity(int position) {

            intent.putExtra("isQuery", 1);
            intent.putExtra("stateName", statesList.get(position).getName());

            if (!Utils.isOnline(FindCasinoAvtivity.this)) {
                Toast.makeText(context, "Please connect to internet and try again", Toast.LENGTH_SHORT).show();
            } else {
                if (!checkPermission()) {
                    requestPermission();
                } else {
                    enableGPS();
                }
            }

    }

    /**
     * Checks that the device settings allow high-accuracy location at a 1000 ms interval. On
     * success it fetches the location and moves on. On a resolvable failure it shows the system
     * dialog, whose answer returns to onActivityResult. Any other failure ends the flow without a
     * message.
     */
    public void enableGPS() {

        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(1000);
        locationRequest.setFastestInterval(1000);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        builder.setAlwaysShow(true);

        // Created on every call; updateLocationAndGoToNext depends on it, so that method must only
        // run after this one.
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(FindCasinoAvtivity.this);
        Task<LocationSettingsResponse> settingsResponseTask = LocationServices.getSettingsClient(FindCasinoAvtivity.this).checkLocationSettings(builder.build());
        settingsResponseTask.addOnSuccessListener(FindCasinoAvtivity.this, new OnSuccessListener<LocationSettingsResponse>() {
            @Override
            public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                //Everything is fine. You can get the location now
                updateLocationAndGoToNext();
            }
        });

        settingsResponseTask.addOnFailureListener(FindCasinoAvtivity.this, new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ResolvableApiException) {
                    try {
                        ResolvableApiException resolvable = (ResolvableApiException) e;
                        resolvable.startResolutionForResult(FindCasinoAvtivity.this, REQUEST_CODE_ASK_PERMISSIONS);
                    } catch (IntentSender.SendIntentException e1) {
                        // ignore
                    }
                }
            }
        });

        settingsResponseTask.addOnCompleteListener(FindCasinoAvtivity.this, new OnCompleteListener<LocationSettingsResponse>() {
            @Override
            public void onComplete(Task<LocationSettingsResponse> task) {
            }
        });

    }

    /**
     * Shows a progress dialog and starts location updates. After a fixed 4000 ms it removes them and
     * starts the intent whether or not a fix arrived; no coordinates are put into the intent.
     */
    private void updateLocationAndGoToNext() {
        // Reuses the loading dialog with a new message; it stays up until the delayed runnable
        // dismisses it.
        progressDialog.setMessage("Fetching location...");
        progressDialog.show();


        LocationRequest mLocationRequest = LocationRequest.create();

        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(1000); // Update location every second
        mLocationRequest.setFastestInterval(1000); //update if something is discovered in one second
        // Caps delivery at two fixes; the callback does nothing with them, and the 4000 ms timer
        // removes the updates in any case.
        mLocationRequest.setNumUpdates(2);
        // Needs fine or coarse permission; with neither, the method returns before any updates
        // start.
        if (ActivityCompat.checkSelfPermission(FindCasinoAvtivity.this, ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(FindCasinoAvtivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationCallback mLocationCallback = new LocationCallback() {
            @Override
            public void onLocationAvailability(LocationAvailability locationAvailability) {
                super.onLocationAvailability(locationAvailability);
            }

            @Override
            public void onLocationResult(LocationResult locationResult) {
            }
        };
        new LocationManager(FindCasinoAvtivity.this);
        // Updates are delivered on the calling thread's looper, which is the main thread when this
        // is called from the Tasks listeners or onActivityResult.
        fusedLocationProviderClient.requestLocationUpdates(mLocationRequest, mLocationCallback, Looper.myLooper());

        /**
         * Getting current location from fusedLocationProviderClient
         */
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                checkPermission();
                fusedLocationProviderClient.getLastLocation().addOnSuccessListener(FindCasinoAvtivity.this, new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location gpsLocation) {
                        //Got last known location. In some rare situations this can be null.
                    }
                });

                // Stops updates using the same callback object that registered them, then calls
                // the framework startActivity(Intent) with the intent as last filled by a search
                // or tap.
                fusedLocationProviderClient.removeLocationUpdates(mLocationCallback);
                startActivity(intent);
                progressDialog.dismiss();
            }
        }, 4000);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //Check location settings on GPS response on resulting activity
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_ASK_PERMISSIONS) {

            // RESULT_OK means the user enabled location in the system dialog opened by enableGPS.
            if (resultCode == Activity.RESULT_OK) {
                //Everything is fine. You can get the location now
                updateLocationAndGoToNext();
            } else {
                Toast.makeText(context, R.string.please_enable_gps, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }

        // Returns true for every item, so all menu clicks count as handled; only the home item
        // acts, going back.
        return true;
    }
}
