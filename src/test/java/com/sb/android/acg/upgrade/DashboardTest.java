/*
 * Robolectric tests of the dashboard and the screens it reaches. They check which activity and
 * extras each of the six cells starts, the location-permission and offline checks on the cells,
 * the newsletter prompt with its fourteen-day snooze and the subscription form, the tips list, the
 * paged videos list, the about page and the banner. Each test builds a fresh dashboard, and tap
 * clicks one cell and returns the intent it started, or null when it started none. The snooze is
 * tested by writing its timestamp into the same preferences file that SharedPreferenceManager
 * uses.
 */
package com.sb.android.acg.upgrade;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DataSetObserver;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;
import com.sb.android.acg.upgrade.activity.AboutUsActivity;
import com.sb.android.acg.upgrade.activity.BookCouponListActivity;
import com.sb.android.acg.upgrade.activity.DashboardActivity;
import com.sb.android.acg.upgrade.activity.FindCasinoAvtivity;
import com.sb.android.acg.upgrade.activity.GamblingTipsActivity;
import com.sb.android.acg.upgrade.activity.GamblingVideosActivity;
import com.sb.android.acg.upgrade.activity.NearByCasinosActivity;
import com.sb.android.acg.upgrade.activity.UserSubscriptionActivity;
import com.sb.android.acg.upgrade.activity.VisitWebsiteActivity;
import com.sb.android.acg.upgrade.bean.DashBoardBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The dashboard and where its cells lead, the newsletter prompt and form, tips, videos, about us
 * and the banner.
 */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    private Context context;

    @Before
    public void setUp() {
        TestSupport.startServer();
        // No permission is granted here: tests that need location grant it themselves, and the
        // permission test relies on it being absent.
        context = RuntimeEnvironment.getApplication();
    }

    private DashboardActivity dashboard() {
        return Robolectric.buildActivity(DashboardActivity.class).setup().get();
    }

    private Intent tap(DashboardActivity dashboard, int position) {
        GridView grid = dashboard.findViewById(R.id.gv_dashBoard);
        grid.performItemClick(null, position, position);
        // Runs 100 ms of pending work before reading the next started intent, which is null when
        // the tap started nothing.
        TestSupport.idleFor(100);
        return TestSupport.nextStarted(dashboard);
    }

    @Test
    public void cellsShowTheirTextsAndOpenWhatTheCodeSays() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ACCESS_FINE_LOCATION);
        DashboardActivity dashboard = dashboard();
        GridView grid = dashboard.findViewById(R.id.gv_dashBoard);
        String[] texts = context.getResources().getStringArray(R.array.dashBoard_item_text);
        assertEquals(6, grid.getAdapter().getCount());
        // A cell's texts, joined one per line, are just its label from the array.
        assertEquals(texts[0] + "\n", TestSupport.textsOf(grid.getAdapter().getView(0, null, grid)));
        assertEquals(context.getString(R.string.about_us), texts[5]);
        assertEquals(R.drawable.dash_coupons, ((DashBoardBean) grid.getAdapter().getItem(0)).image);

        // The cell order is 0 coupons, 1 find casinos, 2 nearby casinos with isQuery 0, 3 tips, 4
        // a web page with from_tips 2 and the free-casino-cash title, and 5 about us.
        assertEquals(BookCouponListActivity.class.getName(), tap(dashboard, 0).getComponent().getClassName());
        assertEquals(FindCasinoAvtivity.class.getName(), tap(dashboard, 1).getComponent().getClassName());
        Intent nearby = tap(dashboard, 2);
        assertEquals(NearByCasinosActivity.class.getName(), nearby.getComponent().getClassName());
        assertEquals(0, nearby.getIntExtra("isQuery", -1));
        assertEquals(GamblingTipsActivity.class.getName(), tap(dashboard, 3).getComponent().getClassName());
        Intent cash = tap(dashboard, 4);
        assertEquals(VisitWebsiteActivity.class.getName(), cash.getComponent().getClassName());
        // from_tips 2 marks a page opened from the dashboard; the tips list opens its pages with
        // 1.
        assertEquals(2, cash.getIntExtra("from_tips", 0));
        assertEquals(context.getString(R.string.free_casino_cash), cash.getStringExtra("toolbar_title"));
        Intent about = tap(dashboard, 5);
        assertEquals(AboutUsActivity.class.getName(), about.getComponent().getClassName());

        AboutUsActivity aboutUs = Robolectric.buildActivity(AboutUsActivity.class, about).setup().get();
        assertTrue(TestSupport.textsOf(aboutUs.getWindow().getDecorView()).contains(context.getString(R.string.about_us_text)));
    }

    @Test
    public void locationCellsAskForThePermissionAndOfflineCellsOnlyToast() {
        DashboardActivity dashboard = dashboard();
        tap(dashboard, 0);
        // Without the grant, the coupons cell asks for fine location instead of starting anything.
        assertEquals(ACCESS_FINE_LOCATION, shadowOf(dashboard).getLastRequestedPermission().requestedPermissions[0]);
        // Result code 0 is PERMISSION_GRANTED, and once it arrives the coupons screen starts.
        dashboard.onRequestPermissionsResult(123, new String[]{ACCESS_FINE_LOCATION}, new int[]{0});
        assertEquals(BookCouponListActivity.class.getName(), TestSupport.nextStarted(dashboard).getComponent().getClassName());

        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // Offline, the tips cell starts nothing and only shows a toast, while find casinos still
        // starts.
        assertNull(tap(dashboard, 3));
        assertEquals(context.getString(R.string.connect_to_internet), ShadowToast.getTextOfLatestToast());
        assertEquals(FindCasinoAvtivity.class.getName(), tap(dashboard, 1).getComponent().getClassName());
    }

    @Test
    public void notNowKeepsThePromptAwayForFourteenDays() {
        DashboardActivity dashboard = dashboard();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        // Not now closes the prompt; the next dashboard then shows no new dialog, so the latest
        // dialog is still this same object.
        TestSupport.click(prompt.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(prompt.isShowing());

        dashboard();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() == prompt);

        String key = context.getString(R.string.TIMESTAMP_LAST_SEEN_NEWSLETTER_DIALOG);
        // Fifteen days back is 15 × 86,400,000 = 1,296,000,000 ms, one day past the fourteen-day
        // window, so the prompt is due again.
        long fifteenDaysAgo = System.currentTimeMillis() - 15L * 24 * 60 * 60 * 1000;
        // commit writes synchronously to the same file and key the app reads, and it finishes
        // before the next dashboard is built.
        context.getSharedPreferences("acg_preferences", Context.MODE_PRIVATE).edit().putLong(key, fifteenDaysAgo).commit();
        dashboard();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() != prompt);
    }

    @Test
    public void subscribingShowsTheAnswerAndStopsThePrompt() {
        DashboardActivity dashboard = dashboard();
        // The positive button leads to the subscription screen.
        TestSupport.click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        Intent subscribe = TestSupport.nextStarted(dashboard);
        assertEquals(UserSubscriptionActivity.class.getName(), subscribe.getComponent().getClassName());

        UserSubscriptionActivity subscription = Robolectric.buildActivity(UserSubscriptionActivity.class, subscribe).setup().get();
        Dialog form = ShadowDialog.getLatestDialog();
        EditText email = form.findViewById(R.id.et_newsLetter_email);
        // An empty address, one without a domain and one with a space are each refused with a
        // toast, and the form stays open.
        for (String wrong : new String[]{"", "someone@", "some one@example.com"}) {
            email.setText(wrong);
            TestSupport.click(form.findViewById(R.id.btn_newsLetter_ok));
            assertEquals(context.getString(R.string.invalid_email), ShadowToast.getTextOfLatestToast());
            assertTrue(form.isShowing());
        }
        email.setText("player@example.com");
        TestSupport.click(form.findViewById(R.id.btn_newsLetter_ok));
        // The form closes only after the server answers, so the test waits for that.
        TestSupport.waitFor(() -> !form.isShowing());
        String answer = shadowOf((android.webkit.WebView) subscription.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
        // The server's answer is shown in the WebView exactly as it was sent.
        assertEquals("Thank you, player@example.com is now subscribed to the newsletter", answer);

        dashboard();
        // After subscribing, a new dashboard shows no prompt, or at least none that is left
        // showing.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() == null || !ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void cancelClosesTheNewsletterForm() {
        UserSubscriptionActivity subscription = Robolectric.buildActivity(UserSubscriptionActivity.class).setup().get();
        Dialog form = ShadowDialog.getLatestDialog();
        form.findViewById(R.id.btn_newsLetter_cancel).performClick();
        assertFalse(form.isShowing());
        assertTrue(subscription.isFinishing());
    }

    @Test
    public void tipsOpenTheVideosOrTheirPage() {
        GamblingTipsActivity tips = Robolectric.buildActivity(GamblingTipsActivity.class).setup().get();
        ListView list = tips.findViewById(R.id.lv_gambling);
        // The list has one row per entry of tips_title.
        assertEquals(context.getResources().getStringArray(R.array.tips_title).length, list.getAdapter().getCount());
        // Row 0 opens the videos; row 3 opens a web page with its link, its tip title and
        // from_tips 1.
        list.getAdapter().getView(0, null, list).performClick();
        assertEquals(GamblingVideosActivity.class.getName(), TestSupport.nextStarted(tips).getComponent().getClassName());
        list.getAdapter().getView(3, null, list).performClick();
        Intent page = TestSupport.nextStarted(tips);
        assertEquals(VisitWebsiteActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://www.gaming-tips.example/blackjack.html", page.getStringExtra("link"));
        assertEquals("Blackjack", page.getStringExtra("toolbar_title"));
        assertEquals(1, page.getIntExtra("from_tips", 0));
    }

    @Test
    public void videosLoadPageByPageAndOpenTheTappedVideo() {
        GamblingVideosActivity videos = Robolectric.buildActivity(GamblingVideosActivity.class).setup().get();
        ListView list = videos.findViewById(R.id.lv_gambling);
        // The first page holds 50 videos; waiting on the count, and not just on the adapter, makes
        // sure the whole page is in.
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 50);
        assertEquals("Roulette lesson 1\n", TestSupport.textsOf(list.getAdapter().getView(0, null, list)));

        // Scrolling to the end asks for the next page.
        shadowOf(list).getOnScrollListener().onScroll(list, 40, 10, 50);
        // The scroll above shows rows 40 to 49 of 50, and 40 + 10 = 50 reaches the end, so the
        // next page adds five videos for 55 in all.
        TestSupport.waitFor(() -> list.getAdapter().getCount() == 55);

        list.performItemClick(null, 54, 54);
        // Row 54, the 55th video, opens YouTube's watch page for that video's id.
        assertEquals("https://www.youtube.com/watch?v=vid055", TestSupport.nextStarted(videos).getDataString());

        // Past the last page the footer goes and the list is refreshed, on the UI thread.
        Thread[] refreshedOn = new Thread[1];
        // The observer records which thread delivers the adapter's change notice.
        list.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                refreshedOn[0] = Thread.currentThread();
            }
        });
        // 50 + 5 = 55 reaches the end again, but there is no further page: the footer is removed
        // and the change notice must arrive on the main looper's thread.
        shadowOf(list).getOnScrollListener().onScroll(list, 50, 5, 55);
        TestSupport.waitFor(() -> refreshedOn[0] != null);
        assertEquals(Looper.getMainLooper().getThread(), refreshedOn[0]);
        assertEquals(0, list.getFooterViewsCount());
    }

    @Test
    public void aBrokenVideosAnswerStillTakesTheOverlayAway() {
        // A 200 answer holding an empty JSON object contains no video list, yet the progress
        // overlay must still be hidden.
        TestSupport.withServerAnswering(200, "{}", () -> {
            GamblingVideosActivity videos = Robolectric.buildActivity(GamblingVideosActivity.class).setup().get();
            View overlay = videos.findViewById(R.id.layout_progress);
            // Each check also runs 100 ms of pending work, so the screen's queued work keeps
            // moving while the test polls.
            TestSupport.waitFor(() -> {
                TestSupport.idleFor(100);
                return overlay.getVisibility() == View.GONE;
            });
        });
    }

    @Test
    public void theBannerGoesIntoTheScreensBannerPlace() {
        DashboardActivity dashboard = dashboard();
        RelativeLayout banner = dashboard.findViewById(R.id.banner_relative);
        // The screen's banner place holds exactly one child, the AdView banner.
        assertEquals(1, banner.getChildCount());
        assertNotNull((AdView) banner.getChildAt(0));
    }
}
