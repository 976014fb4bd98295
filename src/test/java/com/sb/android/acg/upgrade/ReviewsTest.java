/*
 * Exercises the review and casino-info screens under Robolectric, building each activity from the
 * intent and extras that casino detail would send. Tests follow started intents into the next
 * screen: a review row into PersonalReviewActivity, the property page into VisitWebsiteActivity,
 * and the share item into a chooser. The server's answers are checked either as an answer dialog
 * or, on failure, as a toast with the ProgressDialog left as the last dialog. The failures covered
 * are a 500 answer, the server being down, and the screen being destroyed mid-request. setUp calls
 * TestSupport.startServer before every test.
 */
package com.sb.android.acg.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.sb.android.acg.upgrade.activity.PersonalReviewActivity;
import com.sb.android.acg.upgrade.activity.PropertyInfoActivity;
import com.sb.android.acg.upgrade.activity.ReportErrorActivity;
import com.sb.android.acg.upgrade.activity.UserReviewActivity;
import com.sb.android.acg.upgrade.activity.VisitWebsiteActivity;
import com.sb.android.acg.upgrade.activity.WriteReviewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * User reviews, a personal review, writing a review, property info, visit website and report
 * error, as casino detail starts them.
 */
@RunWith(RobolectricTestRunner.class)
public class ReviewsTest {
    private Context context;

    @Before
    public void setUp() {
        TestSupport.startServer();
        context = RuntimeEnvironment.getApplication();
    }

    /**
     * Waits until the list has an adapter, since the reviews arrive after setup and the adapter is
     * null until then.
     */
    private UserReviewActivity reviewsOf(String casino, String rating) {
        Intent intent = new Intent(context, UserReviewActivity.class).putExtra("name", casino).putExtra("rating", rating);
        UserReviewActivity reviews = Robolectric.buildActivity(UserReviewActivity.class, intent).setup().get();
        ListView list = reviews.findViewById(R.id.lv_userReview_list);
        TestSupport.waitFor(() -> list.getAdapter() != null);
        return reviews;
    }

    @Test
    public void userReviewsListTheCasinosReviewsAndOpenOne() {
        UserReviewActivity reviews = reviewsOf("Silver Sands Casino", "4.5");
        ListView list = reviews.findViewById(R.id.lv_userReview_list);
        // The server holds two reviews for this casino; a row's texts join title, author, date and
        // comment, each ending in a newline.
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Great buffet\nDana\n2026-10-02\nThe buffet was excellent and the slots were loose.\n", TestSupport.textsOf(row));
        assertEquals(4.5f, ((RatingBar) row.findViewById(R.id.rb_userReview_rating)).getRating(), 0.01);
        // The overall bar shows 4.5, the same value passed in the "rating" extra.
        assertEquals(4.5f, ((RatingBar) reviews.findViewById(R.id.rb_userReview_overallRating)).getRating(), 0.01);
        assertEquals(View.VISIBLE, reviews.findViewById(R.id.relativeLayout_overallrating).getVisibility());

        // Clicking a row opens that review, with its title in the action bar and its comment in
        // the body.
        row.performClick();
        Intent intent = TestSupport.nextStarted(reviews);
        PersonalReviewActivity personal = Robolectric.buildActivity(PersonalReviewActivity.class, intent).setup().get();
        assertEquals("Great buffet", personal.getSupportActionBar().getTitle());
        assertEquals("The buffet was excellent and the slots were loose.",
                ((TextView) personal.findViewById(R.id.tv_userReview_comment)).getText().toString());
    }

    @Test
    public void writeReviewChecksEachFieldInOrderThenPostsTheReview() {
        Intent intent = new Intent(context, WriteReviewActivity.class).putExtra("name", "Harbor Light Casino");
        WriteReviewActivity write = Robolectric.buildActivity(WriteReviewActivity.class, intent).setup().get();
        View submit = write.findViewById(R.id.btn_writeReview_submit);
        // Each row gives a field, a value that passes, and the toast expected while that field is
        // still the first to fail.
        Object[][] steps = {
                {R.id.et_writeReview_name, "Robin", R.string.invalid_name},
                {R.id.et_writeReview_email, "robin@example.com", R.string.invalid_email},
                {R.id.et_writeReview_reviewTitle, "Friendly dealers", R.string.invalid_title},
                {R.id.et_writeReview_comment, "The blackjack dealers were patient.", R.string.invalid_comment},
                {R.id.rb_writeReview_slots, 4f, R.string.invalid_slots},
                {R.id.rb_writeReview_tableGames, 5f, R.string.invalid_tableGames},
                {R.id.rb_writeReview_customerService, 4f, R.string.invalid_customerSevices},
                {R.id.rb_writeReview_playersClub, 3f, R.string.invalid_playersClub},
                {R.id.rb_writeReview_gamblingAtmos, 4f, R.string.invalid_gamblingAtmos},
                {R.id.rb_writeReview_amenities, 2f, R.string.invalid_amenities},
                {R.id.rb_writeReview_foods, 3f, R.string.invalid_foods},
        };
        ((EditText) write.findViewById(R.id.et_writeReview_email)).setText("robin@");
        // Each pass submits, expects the toast of the first failing field, and then fixes that
        // field, so the next submit fails one field further on; the last pass fixes the food
        // rating.
        for (Object[] step : steps) {
            TestSupport.click(submit);
            assertEquals(context.getString((Integer) step[2]), ShadowToast.getTextOfLatestToast());
            View field = write.findViewById((Integer) step[0]);
            if (field instanceof EditText) {
                ((EditText) field).setText((String) step[1]);
            } else {
                ((RatingBar) field).setRating((Float) step[1]);
            }
        }
        // Reset, so shownToastCount can prove that the valid submit raised no toast at all.
        ShadowToast.reset();
        TestSupport.click(submit);
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog));
        AlertDialog answer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Thank you, your review of Harbor Light Casino has been posted", shadowOf(answer).getMessage().toString());
        assertEquals(0, ShadowToast.shownToastCount());

        // The posted review comes last in the same casino's list and starts with the title and
        // author typed above.
        ListView list = reviewsOf("Harbor Light Casino", "3.5").findViewById(R.id.lv_userReview_list);
        View row = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        assertTrue(TestSupport.textsOf(row).startsWith("Friendly dealers\nRobin\n"));
        // (4 + 5 + 4 + 3 + 4 + 2 + 3) / 7.
        assertEquals(3.6f, ((RatingBar) row.findViewById(R.id.rb_userReview_rating)).getRating(), 0.01);

        // Confirming the answer dialog finishes the write screen.
        TestSupport.click(answer.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(write.isFinishing());
    }

    /** A write-review screen whose fields all pass the checks. */
    private ActivityController<WriteReviewActivity> filledReview() {
        Intent intent = new Intent(context, WriteReviewActivity.class).putExtra("name", "Harbor Light Casino");
        ActivityController<WriteReviewActivity> controller = Robolectric.buildActivity(WriteReviewActivity.class, intent).setup();
        WriteReviewActivity write = controller.get();
        ((EditText) write.findViewById(R.id.et_writeReview_name)).setText("Robin");
        ((EditText) write.findViewById(R.id.et_writeReview_email)).setText("robin@example.com");
        ((EditText) write.findViewById(R.id.et_writeReview_reviewTitle)).setText("Title");
        ((EditText) write.findViewById(R.id.et_writeReview_comment)).setText("Comment");
        for (int id : new int[]{R.id.rb_writeReview_slots, R.id.rb_writeReview_tableGames, R.id.rb_writeReview_customerService,
                R.id.rb_writeReview_playersClub, R.id.rb_writeReview_gamblingAtmos, R.id.rb_writeReview_amenities, R.id.rb_writeReview_foods}) {
            ((RatingBar) write.findViewById(id)).setRating(3);
        }
        return controller;
    }

    @Test
    public void aFailedPostSaysItCouldNotPost() {
        WriteReviewActivity write = filledReview().get();
        // With the server down, the submit must end in the could_not_post toast.
        TestSupport.withServerDown(() -> {
            TestSupport.click(write.findViewById(R.id.btn_writeReview_submit));
            TestSupport.waitFor(() -> context.getString(R.string.could_not_post).equals(ShadowToast.getTextOfLatestToast()));
        });
    }

    @Test
    public void leavingWhileTheReviewPostsCancelsIt() {
        ActivityController<WriteReviewActivity> controller = filledReview();
        // Left before the main looper could hand on the answer.
        controller.get().findViewById(R.id.btn_writeReview_submit).performClick();
        // Destroyed right after the click, the post still ends in could_not_post, and no answer
        // dialog replaces the ProgressDialog.
        controller.destroy();
        TestSupport.waitFor(() -> context.getString(R.string.could_not_post).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog);
    }

    @Test
    public void propertyInfoShowsTheServersPageAndVisitsTheWebsite() {
        // The "Website" extra is the URL that the visit button opens later.
        Intent intent = new Intent(context, PropertyInfoActivity.class).putExtra("name", "Golden Mesa Casino")
                .putExtra("Website", "https://goldenmesa.example/");
        PropertyInfoActivity info = Robolectric.buildActivity(PropertyInfoActivity.class, intent).setup().get();
        WebView webView = info.findViewById(R.id.webView_propertyInfo_description);
        // The page arrives through loadDataWithBaseURL once the server answers; its HTML starts
        // with the casino's name as a heading, followed by its address.
        TestSupport.waitFor(() -> shadowOf(webView).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(webView).getLastLoadDataWithBaseURL().data.startsWith("<html><body><h2>Golden Mesa Casino</h2><p>129 Fremont St<br>Las Vegas, Nevada 89101"));

        TestSupport.click(info.findViewById(R.id.btn_propertyInfo_visitWebsite));
        // The started intent carries the website URL and the casino name on to
        // VisitWebsiteActivity.
        Intent visit = TestSupport.nextStarted(info);
        VisitWebsiteActivity website = Robolectric.buildActivity(VisitWebsiteActivity.class, visit).setup().get();
        assertEquals("https://goldenmesa.example/", shadowOf((WebView) website.findViewById(R.id.webView_visitWebsite)).getLastLoadedUrl());
        assertEquals("Golden Mesa Casino", website.getSupportActionBar().getTitle());
        shadowOf(website).clickMenuItem(R.id.menu_share);
        // Share starts a chooser whose EXTRA_INTENT wraps the send intent; that inner intent's
        // EXTRA_TEXT holds the URL.
        Intent share = TestSupport.nextStarted(website).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://goldenmesa.example/", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void visitWebsiteLoadsThePageItsExtrasNameSharesTheUrlAndToastsAnError() {
        // With "from_tips" set, the "link" and "toolbar_title" extras supply the page and the
        // title.
        Intent fromTips = new Intent().putExtra("from_tips", 1).putExtra("link", "https://www.gaming-tips.example/craps.html")
                .putExtra("toolbar_title", "Craps");
        VisitWebsiteActivity tips = Robolectric.buildActivity(VisitWebsiteActivity.class, fromTips).setup().get();
        WebView webView = tips.findViewById(R.id.webView_visitWebsite);
        assertEquals("https://www.gaming-tips.example/craps.html", shadowOf(webView).getLastLoadedUrl());
        assertEquals("Craps", tips.getSupportActionBar().getTitle());
        shadowOf(tips).clickMenuItem(R.id.menu_share);
        Intent share = TestSupport.nextStarted(tips).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://www.gaming-tips.example/craps.html", share.getStringExtra(Intent.EXTRA_TEXT));
        // An error reported to the page's WebViewClient toasts ERROR_LOADING_PAGE.
        shadowOf(webView).getWebViewClient().onReceivedError(webView, -2, "offline", "https://www.gaming-tips.example/craps.html");
        assertEquals(context.getString(R.string.ERROR_LOADING_PAGE), ShadowToast.getTextOfLatestToast());

        // With no extras, the screen loads the official_website string and titles itself with
        // app_name.
        VisitWebsiteActivity plain = Robolectric.buildActivity(VisitWebsiteActivity.class).setup().get();
        assertEquals(context.getString(R.string.official_website),
                shadowOf((WebView) plain.findViewById(R.id.webView_visitWebsite)).getLastLoadedUrl());
        assertEquals(context.getString(R.string.app_name), plain.getSupportActionBar().getTitle());
    }

    @Test
    public void reportErrorRefusesEmptyAndShortTextAndShowsTheAnswer() {
        Intent intent = new Intent(context, ReportErrorActivity.class).putExtra("name", "Delta Queen Casino");
        ReportErrorActivity report = Robolectric.buildActivity(ReportErrorActivity.class, intent).setup().get();
        View send = report.findViewById(R.id.btn_reportError_send);
        EditText issue = report.findViewById(R.id.et_reportError_issue);
        // An empty issue is refused with no_comment.
        TestSupport.click(send);
        assertEquals(context.getString(R.string.no_comment), ShadowToast.getTextOfLatestToast());
        // Nine characters are still too short and get need_explanation, while the longer sentence
        // below is accepted.
        issue.setText("Wrong hrs");
        TestSupport.click(send);
        assertEquals(context.getString(R.string.need_explanation), ShadowToast.getTextOfLatestToast());
        // Neither refusal reaches the server, so no dialog has been shown yet.
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());

        issue.setText("The phone number has changed.");
        TestSupport.click(send);
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog));
        AlertDialog answer = ShadowAlertDialog.getLatestAlertDialog();
        // The answer names the casino from the "name" extra; the leading and trailing spaces are
        // part of the message.
        assertEquals(" Thank you, your report on Delta Queen Casino has been received ", shadowOf(answer).getMessage().toString());
        TestSupport.click(answer.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(report.isFinishing());
    }

    @Test
    public void aReportTheServerRefusesIsNotShownAsReceived() {
        Intent intent = new Intent(context, ReportErrorActivity.class).putExtra("name", "Delta Queen Casino");
        ReportErrorActivity report = Robolectric.buildActivity(ReportErrorActivity.class, intent).setup().get();
        ((EditText) report.findViewById(R.id.et_reportError_issue)).setText("The phone number has changed.");
        // On a 500 answer the screen toasts could_not_send_report, keeps the ProgressDialog as the
        // last dialog and stays open.
        TestSupport.withServerAnswering(500, "Server error", () -> {
            TestSupport.click(report.findViewById(R.id.btn_reportError_send));
            TestSupport.waitFor(() -> context.getString(R.string.could_not_send_report).equals(ShadowToast.getTextOfLatestToast()));
        });
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog);
        assertFalse(report.isFinishing());
    }
}
