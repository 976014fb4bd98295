/*
 * Shows one casino's details, handed in as Intent string extras, in text views bound by
 * ButterKnife, and offers follow-up actions: a five-row list, a phone row, map and directions
 * buttons, and a share menu item. onCreate binds the views, then sets up the toolbar, then runs
 * init. init reads the extras into fields that every later click handler reuses as shared state.
 * The list, map and directions handlers pass those fields on to other activities or to an external
 * view intent, and share builds a page URL from the state and the name. The banner and the
 * network-dependent rows check connectivity when they are set up or tapped.
 */
package com.sb.android.acg.upgrade.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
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
import butterknife.OnClick;

import com.sb.android.acg.upgrade.R;
import com.sb.android.acg.upgrade.adapter.CasinoDetailAdapter;
import com.sb.android.acg.upgrade.listener.CustomListeners;
import com.sb.android.acg.upgrade.manager.LocationManager;
import com.sb.android.acg.upgrade.util.AdsUtils;
import com.sb.android.acg.upgrade.util.Utils;
import com.sb.android.acg.upgrade.util.Webconstants;

/**
 * Holds casino data taken only from the starting Intent; a missing extra leaves its field null.
 */
public class CasinoDetailAvtivity extends BaseActivity{



    /*----Butterknives values----*/
    @BindView(R.id.tv_casinoDetail_name)
    TextView tvCasinoDetailName;
    @BindView(R.id.tv_casinoDetail_address)
    TextView tvCasinoDetailAddress;
    @BindView(R.id.tv_casinoDetail_city)
    TextView tvCasinoDetailCity;
    @BindView(R.id.tv_casinoDetail_state)
    TextView tvCasinoDetailState;
    @BindView(R.id.tv_casinoDetail_zipCode)
    TextView tvCasinoDetailZipCode;
    @BindView(R.id.tv_casinoDetail_phone)
    TextView tvCasinoDetailPhone;
    @BindView(R.id.lv_casinoDetail)
    ListView lvCasinoDetail;
    @BindView(R.id.relativeLayout_casinoDetail_phone)
    RelativeLayout relativeLayoutCasinoDetailPhone;
    @BindView(R.id.btn_casinoDetail_maps)
    Button btnCasinoDetailMaps;
    @BindView(R.id.btn_casinoDetail_directions)
    Button btnCasinoDetailDirections;
    @BindView(R.id.banner_relative)
    RelativeLayout bannerRelative;

    /*----string values---*/
    String state;
    String city;
    String name;
    String address;
    String zipCode;
    String phone;
    String website;
    String latitude;
    String longitude;
    String rating;
    String imageUrl;
    String txtPhone;
    /**
     * Row labels for the ListView; their index order fixes which position the item click handler
     * maps to which screen.
     */
    String[] list;
    /**
     * Site prefix read from resources in init; share() appends the state and a slug built from the
     * name to it.
     */
    public String ACG_WEBSITE_URL;

    /**
     * Dial intent last built by the phone row; onRequestPermissionsResult starts it again when the
     * permission comes back granted.
     */
    Intent callIntent;
    public static String TYPE = "text/plain";
    Toolbar toolbar;
    Context context;
    private Location currentLocation;
    /**
     * Request code checked in onRequestPermissionsResult to tell this CALL_PHONE request apart
     * from others.
     */
    private final int REQUEST_CODE_ASK_PERMISSIONS = 123;



    /**
     * ButterKnife.bind must run after setContentView and before init, because init writes into the
     * bound text views and the list.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_casino_detail);
        ButterKnife.bind(this);
        setToolBar();
        init();
    }

    /**
     * Fills the screen from the Intent extras and wires the list; called once from onCreate after
     * binding and toolbar setup.
     */
    private void init() {

        // The banner ad is requested only when online; offline the banner container is set to GONE
        // so it takes no space.
        if (Utils.isOnline(this)) {
            AdsUtils adsUtils=new AdsUtils(this);
            adsUtils.showBannerAdmob();
        } else {
            bannerRelative.setVisibility(View.GONE);
        }


        /*--Getting extras from the starting intent---*/
        name = getIntent().getStringExtra("Name");
        city = getIntent().getStringExtra("City");
        address = getIntent().getStringExtra("Address");
        state = getIntent().getStringExtra("State");
        zipCode = getIntent().getStringExtra("ZipCode");
        phone = getIntent().getStringExtra("Phone");
        website = getIntent().getStringExtra("Website");
        rating = getIntent().getStringExtra("Rating");
        latitude = getIntent().getStringExtra("Latitude");
        longitude = getIntent().getStringExtra("Longitude");
        imageUrl = getIntent().getStringExtra("imageUrl");

        /*--list of stings for showing in listview----*/
        list = new String[]{
                getResources().getString(R.string.property_information),
                getResources().getString(R.string.user_review),
                getResources().getString(R.string.write_a_review),
                getResources().getString(R.string.photos_submit_photo),
                getResources().getString(R.string.report_an_error)};


        /*--setting extrats to the text view---*/
        tvCasinoDetailName.setText(name);
        tvCasinoDetailAddress.setText(address);
        tvCasinoDetailCity.setText(city);
        tvCasinoDetailState.setText(state);
        tvCasinoDetailZipCode.setText(zipCode);
        tvCasinoDetailPhone.setText(phone);

        txtPhone = getString(R.string.phone);
        ACG_WEBSITE_URL = getString(R.string.official_website);

        lvCasinoDetail.setAdapter(new CasinoDetailAdapter(this, list));
        // Positions 0 and 1 open screens that need the network and show a toast when offline;
        // positions 2, 3 and 4 open without a connectivity check. Each target gets the casino
        // name, plus the website, rating or image URL where that screen takes one.
        lvCasinoDetail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                /*--onclick listeners for listview---*/
                if (position == 0 || position == 1) {
                    if (Utils.isOnline(CasinoDetailAvtivity.this)) {
                        if (position == 0) {
                            Intent intent = new Intent(CasinoDetailAvtivity.this, PropertyInfoActivity.class);
                            intent.putExtra("name", name);
                            intent.putExtra("Website", website);
                            startActivity(intent);
                        } else if (position == 1) {
                            Intent intent = new Intent(CasinoDetailAvtivity.this, UserReviewActivity.class);
                            intent.putExtra("name", name);
                            intent.putExtra("rating", rating);
                            startActivity(intent);
                        }

                    } else {
                        // context is the application context set in setToolBar, which runs in
                        // onCreate, so it is set before any row can be clicked.
                        Toast.makeText(context, getResources().getString(R.string.connect_to_internet), Toast.LENGTH_SHORT).show();
                    }

                } else if (position == 2) {
                    Intent intent = new Intent(CasinoDetailAvtivity.this, WriteReviewActivity.class);
                    intent.putExtra("name", name);
                    startActivity(intent);

                } else if (position == 3) {
                    Intent intent = new Intent(CasinoDetailAvtivity.this, UploadPhotosActivity.class);
                    intent.putExtra("name", name);
                    intent.putExtra("imageUrl", imageUrl);
                    startActivity(intent);

                } else if (position == 4) {
                    Intent intent = new Intent(CasinoDetailAvtivity.this, ReportErrorActivity.class);
                    intent.putExtra("name", name);
                    startActivity(intent);
                }


            }
        });
    }


    /**
     * Installs the layout's toolbar as the action bar, with an up arrow and the fixed
     * casino-detail title, and stores the application context used by the offline toast.
     */
    private void setToolBar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        final ActionBar actionBar = getSupportActionBar();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The getDrawable overload that takes a Theme exists only from API 21, hence the version
        // guard; older devices keep the default up indicator.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            actionBar.setHomeAsUpIndicator(getResources().getDrawable(R.drawable.abc_ic_ab_back_material, getApplicationContext().getTheme()));
        }
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(R.string.casino_detail);
        context = getApplicationContext();
    }

    /**
     * Hides the add and map items of the shared main menu, so only its other items, share among
     * them, stay visible here.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);

        MenuItem menuItem = menu.findItem(R.id.menu_add);
        menuItem.setVisible(false);
        menuItem = menu.findItem(R.id.menu_map);
        menuItem.setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Up goes back and share calls share(); true is returned for every item, so none is passed on
     * to the superclass.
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
     * Builds the page URL as prefix + state + "/" + slug + ".html", where the slug turns spaces
     * into hyphens and then each '&' into 'a'. For example, the name "A & B Casino" with the state
     * "Nevada" gives prefix + "Nevada/A-a-B-Casino.html". name must be non-null here, since
     * replaceAll is called on it.
     */
    private void share() {

        String updatedName=name.replaceAll(" ", "-");
        String updatedUrl=updatedName.replaceAll("&", "a");
        String url=ACG_WEBSITE_URL+state+"/"+updatedUrl+".html";
        Log.d("===url", "url : " + url);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(TYPE);
        // If the task is reset, this flag clears the activity started here and everything above it
        // from the task.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_message));
        intent.putExtra(Intent.EXTRA_TEXT, url);
        startActivity(Intent.createChooser(intent, getString(R.string.share_via)));
    }



    /**
     * A tap on the phone row opens the dialer with the number filled in and leaves placing the
     * call to the user; the intent is kept in callIntent for the permission callback.
     */
    @OnClick(R.id.relativeLayout_casinoDetail_phone)
    public void onClick() {
        Uri uri = Uri.parse("tel:" + phone);
        callIntent = new Intent(Intent.ACTION_DIAL);
        callIntent.setData(uri);
        startActivity(callIntent);
    }






    /**
     * Reports whether CALL_PHONE is currently granted to this activity.
     */
    public boolean checkPermission() {

        int CallPermissionResult = ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.CALL_PHONE);
        return CallPermissionResult == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks the system for CALL_PHONE; the answer arrives in onRequestPermissionsResult under
     * REQUEST_CODE_ASK_PERMISSIONS.
     */
    public void requestPermission() {

        ActivityCompat.requestPermissions(this, new String[]
                {android.Manifest.permission.CALL_PHONE}, REQUEST_CODE_ASK_PERMISSIONS);
    }

    /**
     * Only a grant for this activity's own request code starts callIntent; a denial, or an empty
     * result array from a cancelled dialog, does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startActivity(callIntent);
                }
                break;
        }
    }


    /**
     * Shared handler for both buttons, chosen by view id: maps opens HotelMapActivity with the raw
     * latitude and longitude strings and the name, and directions goes through getDirectios.
     */
    @OnClick({R.id.btn_casinoDetail_maps, R.id.btn_casinoDetail_directions})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_casinoDetail_maps:
                Intent intent1 = new Intent(CasinoDetailAvtivity.this, HotelMapActivity.class);
                intent1.putExtra("latitude", latitude);
                intent1.putExtra("longitude", longitude);
                intent1.putExtra("hotelName", name);
                startActivity(intent1);
                break;
            case R.id.btn_casinoDetail_directions:
                getDirectios();
                break;
        }
    }

    /**
     * Asks the app's LocationManager for the current position and gets the answer through a
     * callback. On success it opens an ACTION_VIEW URI built as Webconstants.uri + origin +
     * "&daddr=" + destination. For example, an origin of 36.1,-115.2 with extras "36.2" and
     * "-115.1" appends "36.1,-115.2&daddr=36.2,-115.1". On failure only a log line is written and
     * nothing opens.
     */
    private void getDirectios() {

        LocationManager locationManager = new LocationManager(CasinoDetailAvtivity.this);
        locationManager.getCurrentLocation(new CustomListeners.GetLocationListener() {
            @Override
            public void onSuccess(Location location) {
                currentLocation = location;
                String uri = Webconstants.uri + currentLocation.getLatitude() + "," + currentLocation.getLongitude() + "&daddr=" + latitude + "," + longitude;
                Log.d("===gogole", "direction : " + uri);
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                startActivity(intent);


            }

            @Override
            public void onFailed() {
                Log.d("===failed", "error : ");
            }
        });
    }


}
