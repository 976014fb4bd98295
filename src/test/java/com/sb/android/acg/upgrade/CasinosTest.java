/*
 * Robolectric tests that drive the casino screens through their activities. They cover the
 * dashboard's find-casinos cell leading to the state list, and the casino list in its three
 * isQuery modes: 0 for nearby, 1 for by state and 2 for by query. They also cover the casino
 * detail rows and buttons, and the list, hotel and directions maps. setUp starts the server and
 * fixes the device location before any activity is built. Each next screen is built from the
 * intent its predecessor started, and casinoList waits until a list screen has finished loading
 * before rows are read back as titles joined with semicolons.
 */
package com.sb.android.acg.upgrade;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.sb.android.acg.upgrade.activity.CasinoDetailAvtivity;
import com.sb.android.acg.upgrade.activity.CasinoMapActivity;
import com.sb.android.acg.upgrade.activity.DashboardActivity;
import com.sb.android.acg.upgrade.activity.FindCasinoAvtivity;
import com.sb.android.acg.upgrade.activity.HotelMapActivity;
import com.sb.android.acg.upgrade.activity.NearByCasinosActivity;
import com.sb.android.acg.upgrade.activity.PropertyInfoActivity;
import com.sb.android.acg.upgrade.activity.ReportErrorActivity;
import com.sb.android.acg.upgrade.activity.UploadPhotosActivity;
import com.sb.android.acg.upgrade.activity.UserReviewActivity;
import com.sb.android.acg.upgrade.activity.WriteReviewActivity;
import com.sb.android.acg.upgrade.bean.CasinoBean;
import com.sb.android.acg.upgrade.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Find casinos, the casino list, casino detail and the three maps, against the replacement server,
 * with the device in Las Vegas.
 */
@RunWith(RobolectricTestRunner.class)
public class CasinosTest {
    private Context context;

    @Before
    public void setUp() {
        // This runs before every test, so each activity built later finds the server up, the
        // location permission granted and the device at the fixed point from which all expected
        // distances are measured.
        TestSupport.startServer();
        context = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ACCESS_FINE_LOCATION);
        TestSupport.setLocation(TestSupport.LAT, TestSupport.LON);
    }

    /**
     * Joins the title of every adapter row, each followed by ';', so a whole list is compared as
     * one string; a row with an empty title leaves just the ';'.
     */
    private static String rows(ListView list) {
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter build a fresh row for each position instead of
            // reusing one.
            View row = list.getAdapter().getView(i, null, list);
            // A row that has a tv_title child gives that text; any other row is taken to be a bare
            // TextView itself.
            TextView title = row.findViewById(R.id.tv_title) != null ? row.findViewById(R.id.tv_title) : (TextView) row;
            rows.append(title.getText()).append(';');
        }
        return rows.toString();
    }

    private NearByCasinosActivity casinoList(Intent intent) {
        // Builds the list screen from the given intent, whose isQuery extra picks nearby (0), by
        // state (1) or by query (2).
        NearByCasinosActivity activity = Robolectric.buildActivity(NearByCasinosActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.lv_casinosNearby);
        TextView empty = activity.findViewById(R.id.tv_emptyView);
        TestSupport.idleFor(600);
        // Either outcome ends the wait. A search with no matches only shows the empty view and
        // never sets an adapter, so waiting on the adapter alone would time out.
        TestSupport.waitFor(() -> list.getAdapter() != null || empty.getVisibility() == View.VISIBLE);
        return activity;
    }

    @Test
    public void findCasinosListsTheSortedStatesAndLeadsToTheirCasinos() {
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        ((android.widget.GridView) dashboard.findViewById(R.id.gv_dashBoard)).performItemClick(null, 1, 1);
        // Position 1 of the grid, clicked above, is the find-casinos cell; the new screen is built
        // from the intent the dashboard started, as a real tap would lead to.
        FindCasinoAvtivity find = Robolectric.buildActivity(FindCasinoAvtivity.class, TestSupport.nextStarted(dashboard)).setup().get();
        ListView states = find.findViewById(R.id.lv_findCasinos);
        TestSupport.waitFor(() -> states.getAdapter() != null);
        // The states come back sorted by name, which puts Nevada at position 2.
        assertEquals("Florida;Mississippi;Nevada;New Jersey;", rows(states));

        states.performItemClick(null, 2, 2);
        TestSupport.idleFor(4100);
        Intent byState = TestSupport.nextStarted(find);
        assertEquals(NearByCasinosActivity.class.getName(), byState.getComponent().getClassName());
        // isQuery 1 asks the list for one state's casinos, with the state named in stateName.
        assertEquals(1, byState.getIntExtra("isQuery", 0));
        assertEquals("Nevada", byState.getStringExtra("stateName"));

        EditText search = find.findViewById(R.id.et_findCasinos_search);
        search.setText("atlantic");
        // This fires the keyboard's search action as if it were pressed, so the typed text goes
        // out with isQuery 2.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestSupport.idleFor(4100);
        Intent byQuery = TestSupport.nextStarted(find);
        assertEquals(2, byQuery.getIntExtra("isQuery", 0));
        assertEquals("atlantic", byQuery.getStringExtra("query"));
        NearByCasinosActivity results = casinoList(byQuery);
        // A query result keeps the same screen title as the nearby list.
        assertEquals(context.getString(R.string.casinos_nearby), results.getSupportActionBar().getTitle());
    }

    @Test
    public void aFailedCallShowsTheNoStatesPanel() {
        // With the server unreachable, the state screen must fall back to the no-states panel and
        // hide the states panel.
        TestSupport.withServerDown(() -> {
            FindCasinoAvtivity find = Robolectric.buildActivity(FindCasinoAvtivity.class).setup().get();
            TestSupport.waitFor(() -> find.findViewById(R.id.relativeNoStatesFound).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, find.findViewById(R.id.relativeStates).getVisibility());
        });
    }

    @Test
    public void nearbyCasinosAreSortedByWholeMilesThenTitleByNameAndByRating() {
        NearByCasinosActivity activity = casinoList(new Intent().putExtra("isQuery", 0));
        ListView list = activity.findViewById(R.id.lv_casinosNearby);
        // Desert Star (0.5 mi) and Silver Sands (0.2 mi) share mile 0, so their titles order them;
        // the card room whose address, zip, state and city are all "-" is dropped.
        assertEquals("Desert Star Resort;Silver Sands Casino;Golden Mesa Casino;River Bend Casino;", rows(list));
        // Row 1 holds the second casino; its distance from the device is checked to within 0.05
        // miles.
        CasinoBean silverSands = (CasinoBean) list.getAdapter().getItem(1);
        assertEquals(0.25, silverSands.getDistanceInMiles(), 0.05);

        ((RadioButton) activity.findViewById(R.id.btn_nearbyCasino_name)).setChecked(true);
        // Checking the name button re-sorts the same rows alphabetically at once, with no wait in
        // between.
        assertEquals("Desert Star Resort;Golden Mesa Casino;River Bend Casino;Silver Sands Casino;", rows(list));
        // Golden Mesa has no rating, which counts as 0.
        ((RadioButton) activity.findViewById(R.id.btn_nearbyCasino_rating)).setChecked(true);
        assertEquals("Silver Sands Casino;River Bend Casino;Desert Star Resort;Golden Mesa Casino;", rows(list));
    }

    @Test
    public void grantingThePermissionFetchesTheNearbyCasinos() {
        // The permission starts out denied, so the screen has to ask for it before it can fetch
        // anything.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(ACCESS_FINE_LOCATION);
        NearByCasinosActivity activity = Robolectric.buildActivity(NearByCasinosActivity.class).setup().get();
        // The permissions the screen asked for are handed back unchanged as granted, after the
        // grant is also recorded on the application.
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ACCESS_FINE_LOCATION);
        activity.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        ListView list = activity.findViewById(R.id.lv_casinosNearby);
        TestSupport.idleFor(600);
        TestSupport.waitFor(() -> list.getAdapter() != null);
        // The result is four rows, the same nearby list that the granted case shows.
        assertEquals(4, list.getAdapter().getCount());
    }

    @Test
    public void casinosWithoutImagesTitleOrOneCoordinateAreListedInDistanceOrder() {
        // These are the shared address fields; each entry below appends its own title, coordinates
        // and images.
        String casino = "{\"jr_address\":\"1 Main St\",\"jr_city\":\"Las Vegas\",\"jr_state\":\"Nevada\",\"jr_zipcode\":\"89109\",";
        // One entry has null images, one has no title, and one has a latitude but no longitude;
        // all three carry the same address.
        String answer = "[" + casino + "\"title\":\"No Images\",\"jr_lat\":\"36.1126\",\"jr_lon\":\"-115.1767\",\"images\":null},"
                + casino + "\"jr_lat\":\"36.1212\",\"jr_lon\":\"-115.1697\",\"images\":[]},"
                + casino + "\"title\":\"No Longitude\",\"jr_lat\":\"36.1699\",\"images\":[]}]";
        // The server answers with this body and status 200 only while the lambda runs.
        TestSupport.withServerAnswering(200, answer, () -> {
            ListView list = casinoList(new Intent().putExtra("isQuery", 0)).findViewById(R.id.lv_casinosNearby);
            // All three are within mile 0, the one with one coordinate counting as 0.0, so their
            // titles order them, a missing one first.
            assertEquals(";No Images;No Longitude;", rows(list));
        });
    }

    @Test
    public void casinosByStateOrQueryAndTheEmptyView() {
        ListView byState = casinoList(new Intent().putExtra("isQuery", 1).putExtra("stateName", "Nevada")).findViewById(R.id.lv_casinosNearby);
        // The state list is ordered by name, not by distance from the device.
        assertEquals("Desert Star Resort;Golden Mesa Casino;River Bend Casino;Silver Sands Casino;Truckee Lights Casino;", rows(byState));
        // The query is in upper case yet still matches, so matching ignores case.
        ListView byQuery = casinoList(new Intent().putExtra("isQuery", 2).putExtra("query", "ATLANTIC")).findViewById(R.id.lv_casinosNearby);
        assertEquals("Boardwalk Crown Casino;Harbor Light Casino;", rows(byQuery));
        NearByCasinosActivity none = casinoList(new Intent().putExtra("isQuery", 2).putExtra("query", "no such casino"));
        assertEquals(View.VISIBLE, none.findViewById(R.id.tv_emptyView).getVisibility());
        assertEquals(View.GONE, none.findViewById(R.id.lv_casinosNearby).getVisibility());
    }

    @Test
    public void mapItemShowsTheListedCasinosOnTheMap() {
        NearByCasinosActivity activity = casinoList(new Intent().putExtra("isQuery", 1).putExtra("stateName", "New Jersey"));
        // The map menu item hands the casinos now listed to the casino map screen.
        shadowOf(activity).clickMenuItem(R.id.menu_map);
        Intent intent = TestSupport.nextStarted(activity);
        assertEquals(CasinoMapActivity.class.getName(), intent.getComponent().getClassName());
        CasinoMapActivity map = Robolectric.buildActivity(CasinoMapActivity.class, intent).setup().get();
        MapView mapView = map.findViewById(R.id.map);
        // The map's text holds one marker title per line, in list order.
        assertEquals("Boardwalk Crown Casino\nHarbor Light Casino\n", mapView.getText().toString());
        // The camera target's latitude must match to within 1e-6 degrees.
        assertEquals(39.3594, camera(mapView).latitude, 1e-6);
    }

    /**
     * Fetches the GoogleMap through getMapAsync and returns its camera target; the one-element
     * array lets the lambda store the map, since a lambda cannot assign a local variable. The
     * value is read right after the call, so the callback must run before getMapAsync returns, or
     * map[0] is still null.
     */
    private static com.google.android.gms.maps.model.LatLng camera(MapView mapView) {
        GoogleMap[] map = new GoogleMap[1];
        mapView.getMapAsync(googleMap -> map[0] = googleMap);
        return map[0].getCameraPosition().target;
    }

    @Test
    public void aRowOpensItsCasinoDetailWhoseRowsAndButtonsLeadOn() {
        NearByCasinosActivity activity = casinoList(new Intent().putExtra("isQuery", 2).putExtra("query", "silver"));
        ListView list = activity.findViewById(R.id.lv_casinosNearby);
        // The click goes to the row view itself, so the row's own click handler is what opens the
        // detail.
        list.getAdapter().getView(0, null, list).performClick();
        Intent detailIntent = TestSupport.nextStarted(activity);
        assertEquals(CasinoDetailAvtivity.class.getName(), detailIntent.getComponent().getClassName());
        // The rating travels as a string, and the image URLs travel as one comma-separated string.
        assertEquals("4.5", detailIntent.getStringExtra("Rating"));
        assertEquals("https://images.casino-guide.example/silver-sands/0.jpg,https://images.casino-guide.example/silver-sands/1.jpg,"
                + "https://images.casino-guide.example/silver-sands/2.jpg", detailIntent.getStringExtra("imageUrl"));

        CasinoDetailAvtivity detail = Robolectric.buildActivity(CasinoDetailAvtivity.class, detailIntent).setup().get();
        // Reads every text in the parent layout of the name view and keeps only what comes before
        // the Maps button label: the name, the address lines and the phone number.
        assertEquals("Silver Sands Casino\n3600 Las Vegas Blvd S\nLas Vegas\nNevada\n89109\n702-555-0101\n",
                TestSupport.textsOf((View) detail.findViewById(R.id.tv_casinoDetail_name).getParent()).split("Maps")[0]);
        ListView rows = detail.findViewById(R.id.lv_casinoDetail);
        // Detail rows 0 to 4 open these screens in this order, and each screen receives the casino
        // name in the name extra.
        Class<?>[] screens = {PropertyInfoActivity.class, UserReviewActivity.class, WriteReviewActivity.class,
                UploadPhotosActivity.class, ReportErrorActivity.class};
        for (int i = 0; i < screens.length; i++) {
            rows.performItemClick(null, i, i);
            Intent next = TestSupport.nextStarted(detail);
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertEquals("Silver Sands Casino", next.getStringExtra("name"));
        }

        // Tapping the phone row opens the dialer with the number filled in; it does not place the
        // call.
        TestSupport.click(detail.findViewById(R.id.relativeLayout_casinoDetail_phone));
        Intent dial = TestSupport.nextStarted(detail);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:702-555-0101", dial.getDataString());

        TestSupport.click(detail.findViewById(R.id.btn_casinoDetail_maps));
        Intent hotel = TestSupport.nextStarted(detail);
        HotelMapActivity hotelMap = Robolectric.buildActivity(HotelMapActivity.class, hotel).setup().get();
        MapView mapView = hotelMap.findViewById(R.id.map);
        assertEquals("Silver Sands Casino\n", mapView.getText().toString());
        // The hotel map centers on this casino's longitude.
        assertEquals(-115.1767, camera(mapView).longitude, 1e-6);

        TestSupport.click(detail.findViewById(R.id.btn_casinoDetail_directions));
        // The directions intent is started some time after the click, so the test waits until an
        // intent is queued.
        TestSupport.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        // saddr is the device's fixed location and daddr is the casino's coordinates, both written
        // as lat,lon.
        assertEquals("https://maps.google.com/maps?saddr=36.1147,-115.1728&daddr=36.1126,-115.1767",
                TestSupport.nextStarted(detail).getDataString());

        shadowOf(detail).clickMenuItem(R.id.menu_share);
        // Share starts a chooser, and the actual send intent sits inside its EXTRA_INTENT.
        Intent share = TestSupport.nextStarted(detail).getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the official site address, then the state, then the name with spaces
        // turned into hyphens, followed by .html.
        assertEquals(context.getString(R.string.official_website) + "Nevada/Silver-Sands-Casino.html", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void offlineDetailRowsOnlyToast() {
        Intent intent = new Intent().putExtra("Name", "Silver Sands Casino").putExtra("Rating", "4.5");
        CasinoDetailAvtivity detail = Robolectric.buildActivity(CasinoDetailAvtivity.class, intent).setup().get();
        // The network is dropped only after setup, so the screen builds as usual and only the row
        // tap finds it offline.
        shadowOf(context.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
        ((ListView) detail.findViewById(R.id.lv_casinoDetail)).performItemClick(null, 1, 1);
        assertEquals(null, TestSupport.nextStarted(detail));
        assertEquals(context.getString(R.string.connect_to_internet), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void locationOffAsksToTurnItOnAndRefusalOnlyToasts() {
        LocationManager locationManager = context.getSystemService(LocationManager.class);
        // Every provider is turned off, so no location source is left enabled.
        for (String provider : locationManager.getAllProviders()) {
            shadowOf(locationManager).setProviderEnabled(provider, false);
        }
        NearByCasinosActivity activity = Robolectric.buildActivity(NearByCasinosActivity.class).setup().get();
        TestSupport.idleFor(600);
        // The screen opens the location settings page with startActivityForResult, so the outcome
        // comes back to it.
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
        // Backing out of settings with RESULT_CANCELED leaves location off, and the screen answers
        // with a toast.
        shadowOf(activity).receiveResult(settings, android.app.Activity.RESULT_CANCELED, null);
        assertEquals(context.getString(R.string.please_enable_gps), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void distancesAreGreatCircleMiles() {
        // Las Vegas to Los Angeles, about 228 miles.
        assertEquals(228, Utils.calculateDistanceBetweenGeoPoints(36.1699, -115.1398, 34.0522, -118.2437), 2);
        // Identical points give exactly zero, because a is 0 and asin(0) is 0.
        assertEquals(0, Utils.calculateDistanceBetweenGeoPoints(36.1, -115.1, 36.1, -115.1), 1e-9);
    }
}
