/*
 * Shows a grid of dashboard tiles built from two parallel resource arrays and turns each tap into
 * a screen launch chosen by the tile's position, using the class names in optionSelected. Tiles 0,
 * 2 and 3 first need a network connection, and tiles 0 and 2 also need fine-location permission.
 * Tile 2 must also pass a location-settings check in enableGPS. The pending Intent is kept in the
 * intent field so that the permission callback, the settings success listener and onActivityResult
 * can start it later. On creation the screen may also show a newsletter prompt, limited by a
 * stored timestamp, which onDestroy dismisses.
 */
package com.sb.android.acg.upgrade.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.sb.android.acg.upgrade.R;
import com.sb.android.acg.upgrade.adapter.DashBoardAdapter;
import com.sb.android.acg.upgrade.bean.DashBoardBean;
import com.sb.android.acg.upgrade.manager.SharedPreferenceManager;
import com.sb.android.acg.upgrade.util.AdsUtils;
import com.sb.android.acg.upgrade.util.Utils;
import com.sb.android.acg.upgrade.util.Webconstants;

import java.util.ArrayList;
import java.util.Calendar;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;

public class DashboardActivity extends BaseActivity {
    /**
     * Shared by the permission request and the location-settings resolution; their results arrive
     * through different callbacks (onRequestPermissionsResult and onActivityResult), so the one
     * value serves both.
     */
    private final int REQUEST_CODE_ASK_PERMISSIONS = 123;
    @BindView(R.id.gv_dashBoard)
    GridView gvDashBoard;
    @BindView(R.id.banner_relative)
    RelativeLayout bannerRelative;
    Activity activity;
    DashBoardAdapter dashBoardAdapter;
    /**
     * Last intent built by a tile tap, read later by enableGPS's success listener,
     * onActivityResult and onRequestPermissionsResult, so a tap must set it before any of those
     * run.
     */
    Intent intent;
    ArrayList<DashBoardBean> dashBoardBeanArrayList;
    NewsLetterSubscriptionActivity newsLetterSubscriptionDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dash_board);
        ButterKnife.bind(this);
        initUI();

        AdsUtils adsUtils = new AdsUtils(this);
        adsUtils.showBannerAdmob();
    }

    AlertDialog alertDialog;

    /**
     * Indexed by grid position, so its order has to match dashBoard_item_text; entry 2 is also
     * compared by class name in onRequestPermissionsResult to decide whether the settings check is
     * needed.
     */
    String[] optionSelected = {"com.sb.android.acg.upgrade.activity.BookCouponListActivity", "com.sb.android.acg.upgrade.activity.FindCasinoAvtivity", "com.sb.android.acg.upgrade.activity.NearByCasinosActivity", "com.sb.android.acg.upgrade.activity.GamblingTipsActivity", "com.sb.android.acg.upgrade.activity.VisitWebsiteActivity", "com.sb.android.acg.upgrade.activity.AboutUsActivity"};

    private void initUI() {
        dashBoardBeanArrayList = new ArrayList<>();
        // The receiver list is fixed before AddNames runs, but AddNames reassigns the field, so
        // from here on the field and the adapter below both refer to the list AddNames built.
        dashBoardBeanArrayList.addAll(AddNames());
        activity = this;
        Log.d("===gamblingTips", "link : " + Webconstants.BASE_URL);
        dashBoardAdapter = new DashBoardAdapter(this, dashBoardBeanArrayList);

        gvDashBoard.setAdapter(dashBoardAdapter);
        gvDashBoard.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Resolved for every position, including 4, which then builds its own Intent
                    // from the VisitWebsiteActivity class literal.
                    Class mClass = Class.forName(optionSelected[position]);
                    // Example: position 3 needs only a connection and starts at once; position 0
                    // needs a connection plus permission; position 2 needs both and then the
                    // settings check.
                    if (position == 0 || position == 2 || position == 3) {

                        if (!Utils.isOnline(DashboardActivity.this)) {
                            Toast.makeText(activity, getResources().getString(R.string.connect_to_internet), Toast.LENGTH_SHORT).show();
                        } else {
                            if (position == 0 || position == 2) {
                                // The isQuery 0 extra goes on both the tile 0 and tile 2 intents.
                                intent = new Intent(DashboardActivity.this, mClass).putExtra("isQuery", 0);

                                // When permission has to be requested, onRequestPermissionsResult
                                // goes on from the grant the same way as below.
                                if (!checkPermission()) {
                                    requestPermission();
                                } else {
                                    if (position == 2) {
                                        enableGPS();
                                    } else {
                                        startActivity(intent);
                                    }
                                }
                            } else {
                                intent = new Intent(DashboardActivity.this, mClass);
                                startActivity(intent);
                            }
                        }
                    } else if (position == 4) {
                        // This local variable shadows the field, so the later callbacks never see
                        // this intent.
                        Intent intent = new Intent(DashboardActivity.this, VisitWebsiteActivity.class);
                        intent.putExtra("from_tips", 2);
                        intent.putExtra("link", "https://www.partner-site.example/");
                        intent.putExtra("toolbar_title", getResources().getString(R.string.free_casino_cash));
                        startActivity(intent);
                    } else {
                        // The remaining positions start with no connection or permission checks.
                        intent = new Intent(DashboardActivity.this, mClass);
                        startActivity(intent);
                    }
                } catch (ClassNotFoundException e) {
                }

            }
        });

        SharedPreferenceManager preferenceManager = SharedPreferenceManager.getInstance(this);
        // The prompt is skipped entirely once isSubscribedToNewsLetter is true.
        if (!preferenceManager.getBoolean("isSubscribedToNewsLetter")) {
            long timeStampLastSeen = preferenceManager.getLong("timestamp_last_seen_newsletter_dialog");
            long currentTimeStamp = Calendar.getInstance().getTimeInMillis();
            // A stored 0 means the prompt was never dismissed. 14 days is 14*24*60*60*1000 =
            // 1,209,600,000 ms, which still fits in int; dismissed 15 days ago gives a gap of
            // 1,296,000,000 ms, so the prompt shows again.
            if (timeStampLastSeen == 0 || currentTimeStamp - timeStampLastSeen > 14 * 24 * 60 * 60 * 1000) {
                AlertDialog.Builder subscriptionDialog = new AlertDialog.Builder(this);
                subscriptionDialog.setTitle(getResources().getString(R.string.NEWS_LETTER_SUBSCRIPTION_DIALOG_TITLE));
                subscriptionDialog.setMessage(getResources().getString(R.string.NEWS_LETTER_SUBSCRIPTION_DIALOG_MESSAGE));
                subscriptionDialog.setNegativeButton(R.string.not_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Only this button stores a timestamp, saving currentTimeStamp from when
                        // the dialog was built, under the key held in the
                        // TIMESTAMP_LAST_SEEN_NEWSLETTER_DIALOG string resource.
                        preferenceManager.saveLong(getResources().getString(R.string.TIMESTAMP_LAST_SEEN_NEWSLETTER_DIALOG), currentTimeStamp);
                    }
                });
                subscriptionDialog.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                       // Choosing yes stores no timestamp here, so whether the prompt returns
                       // depends on the subscription flag and any earlier stored timestamp.
                       startActivity(new Intent(DashboardActivity.this, UserSubscriptionActivity.class));
                    }
                });
                // Kept in a field so onDestroy can dismiss it.
                alertDialog = subscriptionDialog.create();
                if (getWindow() != null) {
                    alertDialog.show();
                }
            }
        }

    }

    /**
     * Asks Play services whether the device settings allow high-accuracy location at a 1000 ms
     * interval. If they do, it starts the stored intent. If the check fails in a resolvable way,
     * it shows the system dialog, and the answer arrives in onActivityResult. Any other failure
     * leaves the user on the dashboard.
     */
    private void enableGPS() {

        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(1000);
        locationRequest.setFastestInterval(1000);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        builder.setAlwaysShow(true);

        Task<LocationSettingsResponse> settingsResponseTask = LocationServices.getSettingsClient(activity).checkLocationSettings(builder.build());
        // The listeners are registered against the activity, so the Tasks API removes them when
        // the activity stops.
        settingsResponseTask.addOnSuccessListener(activity, new OnSuccessListener<LocationSettingsResponse>() {
            @Override
            public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                //Everything is fine. You can get the location now
                Log.d("===enableGPS", "sucess");
                startActivity(intent);
            }
        });

        settingsResponseTask.addOnFailureListener(activity, new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ResolvableApiException) {
                    Log.d("===enableGPS", "failure : " + e);
                    try {
                        ResolvableApiException resolvable = (ResolvableApiException) e;
                        // Opens the system settings dialog; its outcome comes back to
                        // onActivityResult under REQUEST_CODE_ASK_PERMISSIONS.
                        resolvable.startResolutionForResult(activity, REQUEST_CODE_ASK_PERMISSIONS);
                    } catch (IntentSender.SendIntentException e1) {
                    }
                }
            }
        });

        settingsResponseTask.addOnCompleteListener(activity, new OnCompleteListener<LocationSettingsResponse>() {
            @Override
            public void onComplete(Task<LocationSettingsResponse> task) {
                Log.d("===findcasinos", "complete");
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //Check location settings on GPS response on resulting activity
        if (requestCode == REQUEST_CODE_ASK_PERMISSIONS) {

            // RESULT_OK means the user turned location on, so the intent saved by the last tap is
            // started; any other result only shows a toast.
            if (resultCode == Activity.RESULT_OK) {
                Log.d("===enableGPS", "sucess");
                //Everything is fine. You can get the location now
                startActivity(intent);
            } else {
                Toast.makeText(DashboardActivity.this, "Please turn on GPS to get your current location", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS:
                // Empty grantResults, which the framework delivers when the request is
                // interrupted, matches neither branch and does nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    //start next activity; the nearby screen after the location-settings check
                    if (intent.getComponent().getClassName().equals(optionSelected[2])) {
                        enableGPS();
                    } else {
                        startActivity(intent);
                    }

                } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {

                    boolean showRationale;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        showRationale = shouldShowRequestPermissionRationale(permissions[0]);
                    } else {
                        // The rationale doesn't exist before android 23
                        showRationale = false;
                    }

                    if (!showRationale) {
                        // user also CHECKED "never ask again"
                        Utils.ShowPermissionDialog(DashboardActivity.this, getResources().getString(R.string.never_show_again_request));
                    }


                }
                break;
        }
    }

    /**
     * Returns true when the permission is granted. With several permissions only the last one's
     * result would count.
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

        // The user's answer arrives in onRequestPermissionsResult under
        // REQUEST_CODE_ASK_PERMISSIONS.
        ActivityCompat.requestPermissions(this,
                new String[]{ACCESS_FINE_LOCATION},
                REQUEST_CODE_ASK_PERMISSIONS);
    }


    @Override
    protected void onDestroy() {
        // Dismissing here keeps the newsletter dialog from outliving the activity's window.
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Builds one bean per string in dashBoard_item_text, taking the drawable from the same index
     * of dashBoard_item_image; an index with no resource gives image 0. It replaces the
     * dashBoardBeanArrayList field with the list it returns.
     */
    private ArrayList<DashBoardBean> AddNames() {
        dashBoardBeanArrayList = new ArrayList<>();
        String[] itemText;
        itemText = getResources().getStringArray(R.array.dashBoard_item_text);

        TypedArray imageHandler = getResources().obtainTypedArray(R.array.dashBoard_item_image);

        for (int i = 0; i < itemText.length; i++) {
            DashBoardBean mDashBoardBean = new DashBoardBean();
            mDashBoardBean.name = itemText[i];
            mDashBoardBean.image = imageHandler.getResourceId(i, 0);

            dashBoardBeanArrayList.add(mDashBoardBean);
        }

        // Recycle the typed array
        imageHandler.recycle();
        return dashBoardBeanArrayList;
    }
}
