/*
 * Robolectric tests of the coupon flow: the list opened from the dashboard's first cell, searching
 * that list, an offer's detail and share text, and the map limited to offers within 100 miles of
 * the device. setUp starts the server and grants location, but each test sets its own device
 * position, because what the map receives depends on where the device is. The coupons helper
 * reaches the list the way a user does and waits for the adapter before any test reads rows.
 */
package com.sb.android.acg.upgrade;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.MapView;
import com.sb.android.acg.upgrade.activity.BookCouponListActivity;
import com.sb.android.acg.upgrade.activity.CouponDetailActivity;
import com.sb.android.acg.upgrade.activity.CouponMapActivity;
import com.sb.android.acg.upgrade.activity.DashboardActivity;
import com.sb.android.acg.upgrade.bean.SpecialOffer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Casino coupons from the dashboard's first cell, their detail and the coupon map with the offers
 * within 100 miles.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponsTest {
    private Context context;

    @Before
    public void setUp() {
        TestSupport.startServer();
        context = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ACCESS_FINE_LOCATION);
    }

    /** Opens the coupons from the dashboard's first cell, as the user does, and waits for the offers. */
    private BookCouponListActivity coupons() {
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        ((GridView) dashboard.findViewById(R.id.gv_dashBoard)).performItemClick(null, 0, 0);
        // Position 0 of the grid, clicked above, is the coupons cell; the list screen is built
        // from the intent the dashboard started.
        BookCouponListActivity coupons = Robolectric.buildActivity(BookCouponListActivity.class, TestSupport.nextStarted(dashboard)).setup().get();
        ListView list = coupons.findViewById(R.id.lv_specialOffer);
        // Runs pending work for 3.1 s, then polls until the offers are in the adapter.
        TestSupport.idleFor(3100);
        TestSupport.waitFor(() -> list.getAdapter() != null);
        return coupons;
    }

    /**
     * Joins each row's tv_title text with ';'. Unlike the casino tests it has no fallback, so
     * every row must contain tv_title.
     */
    private static String titles(ListView list) {
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            titles.append(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv_title)).getText()).append(';');
        }
        return titles.toString();
    }

    @Test
    public void offersAreListedByTitleAndOpenTheirDetail() {
        TestSupport.setLocation(TestSupport.LAT, TestSupport.LON);
        BookCouponListActivity coupons = coupons();
        ListView list = coupons.findViewById(R.id.lv_specialOffer);
        // All six offers appear, ordered by title.
        assertEquals("Boardwalk Crown Match Play;Desert Star Free Play;Magnolia Bay Seafood Night;Palm Coast Welcome Bonus;"
                + "River Bend Room Discount;Silver Sands Buffet Deal;", titles(list));

        // Position 5, the last title, is the buffet offer; clicking its row view opens the detail
        // with the offer's alias.
        list.getAdapter().getView(5, null, list).performClick();
        Intent intent = TestSupport.nextStarted(coupons);
        assertEquals(CouponDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("silver-sands-casino", intent.getStringExtra("alias"));
        CouponDetailActivity detail = Robolectric.buildActivity(CouponDetailActivity.class, intent).setup().get();
        WebView webView = detail.findViewById(R.id.webView_propertyInfo_description);
        // The description HTML reaches the WebView through loadDataWithBaseURL and is read back
        // here from its shadow.
        assertEquals("<h3>Two for one buffet</h3><p>Show this coupon at the 1 buffet on the Strip.</p>", shadowOf(webView).getLastLoadDataWithBaseURL().data);
        shadowOf(detail).clickMenuItem(R.id.menu_share);
        Intent share = TestSupport.nextStarted(detail).getParcelableExtra(Intent.EXTRA_INTENT);
        // Unlike casino sharing, the alias is used as it is after the state, rather than a
        // hyphenated title.
        assertEquals(context.getString(R.string.official_website) + "Nevada/silver-sands-casino.html", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void searchKeepsOffersWhoseTitleAddressOrTextContainsItIgnoringCase() {
        TestSupport.setLocation(TestSupport.LAT, TestSupport.LON);
        BookCouponListActivity coupons = coupons();
        ListView list = coupons.findViewById(R.id.lv_specialOffer);
        EditText search = coupons.findViewById(R.id.et_specialOffer_search);
        // Filtering follows each text change without any search action, and matches title, address
        // or text regardless of case.
        search.setText("LAS VEGAS");
        assertEquals("Desert Star Free Play;Silver Sands Buffet Deal;", titles(list));
        // This phrase appears in an offer's text but not in its title.
        search.setText("half price");
        assertEquals("Magnolia Bay Seafood Night;", titles(list));
        search.setText("no such offer");
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, coupons.findViewById(R.id.tv_emptyView).getVisibility());
        // Clearing the search brings back the list and all six offers.
        search.setText("");
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(6, list.getAdapter().getCount());
    }

    @Test
    public void mapShowsTheOffersWithinOneHundredMiles() {
        TestSupport.setLocation(TestSupport.LAT, TestSupport.LON);
        BookCouponListActivity coupons = coupons();
        shadowOf(coupons).clickMenuItem(R.id.menu_map);
        Intent intent = TestSupport.nextStarted(coupons);
        // The map receives its offers as a serializable list in the "arraylist" extra; this cast
        // is unchecked.
        List<SpecialOffer> nearby = (List<SpecialOffer>) intent.getSerializableExtra("arraylist");
        // River Bend, about 75 miles away, is in; the offer without coordinates counts in Florida.
        assertEquals(3, nearby.size());
        CouponMapActivity map = Robolectric.buildActivity(CouponMapActivity.class, intent).setup().get();
        assertEquals("Desert Star Free Play\nRiver Bend Room Discount\nSilver Sands Buffet Deal\n",
                ((MapView) map.findViewById(R.id.map)).getText().toString());
    }

    @Test
    public void offersWithoutCoordinatesCountAtTheFallbackPoint() {
        // Fort Lauderdale: only the offer without coordinates is within 100 miles.
        TestSupport.setLocation(26.12, -80.14);
        // A fresh coupons screen is built for each location, since the offers in range are worked
        // out from the position set just before.
        BookCouponListActivity coupons = coupons();
        shadowOf(coupons).clickMenuItem(R.id.menu_map);
        List<SpecialOffer> nearby = (List<SpecialOffer>) TestSupport.nextStarted(coupons).getSerializableExtra("arraylist");
        assertEquals(1, nearby.size());
        assertEquals("Palm Coast Welcome Bonus", nearby.get(0).title);

        // Denver: nothing within range.
        TestSupport.setLocation(39.74, -104.99);
        // Denver is far from every offer, including the one without coordinates.
        BookCouponListActivity far = coupons();
        shadowOf(far).clickMenuItem(R.id.menu_map);
        // With no offer in range, the map is not opened at all and the screen only shows a toast.
        assertNull(TestSupport.nextStarted(far));
        assertEquals(context.getString(R.string.no_casinos_within_range), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRefusedOfferAnswerShowsTheEmptyView() {
        TestSupport.setLocation(TestSupport.LAT, TestSupport.LON);
        // A 500 answer leaves the list on its empty view, and whatever dialog the load showed must
        // be closed rather than left showing.
        TestSupport.withServerAnswering(500, "Server error", () -> {
            BookCouponListActivity coupons = Robolectric.buildActivity(BookCouponListActivity.class).setup().get();
            TestSupport.idleFor(3100);
            TestSupport.waitFor(() -> coupons.findViewById(R.id.tv_emptyView).getVisibility() == View.VISIBLE);
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        });
    }

    @Test
    public void offlineOnlyToasts() {
        // There is no active network before the screen is built, so the screen only shows a toast
        // and the list never gets an adapter.
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        BookCouponListActivity coupons = Robolectric.buildActivity(BookCouponListActivity.class).setup().get();
        TestSupport.idleFor(3100);
        assertEquals(context.getString(R.string.connect_to_internet), ShadowToast.getTextOfLatestToast());
        assertNull(((ListView) coupons.findViewById(R.id.lv_specialOffer)).getAdapter());
    }
}
