/*
 * Checks the agreement screen that the manifest launches. The terms button opens an https page
 * through ACTION_VIEW, and agreeing starts the dashboard with a six-entry grid and finishes the
 * agreement screen. A later launch then forwards straight to the dashboard. Disagreeing finishes
 * without starting anything and leaves the next launch on the agreement screen.
 */
package com.sb.android.acg.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.GridView;

import com.sb.android.acg.upgrade.activity.DashboardActivity;
import com.sb.android.acg.upgrade.activity.UserAgreementActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The launcher's user agreement, and the start after agreeing.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        // startServer starts the server only once per JVM, but it registers the Picasso content
        // provider again for each test.
        TestSupport.startServer();
    }

    @Test
    public void agreeOpensTheDashboardAndASecondStartGoesStraightThere() throws Exception {
        assertEquals(UserAgreementActivity.class.getName(), StartApp.launcherActivity());
        UserAgreementActivity agreement = Robolectric.buildActivity(UserAgreementActivity.class).setup().get();
        agreement.findViewById(R.id.btn_userAgreement_termsConditions).performClick();
        // getNextStartedActivity removes the intent it returns, so the terms intent is taken here,
        // before the agree click starts another activity.
        Intent terms = TestSupport.nextStarted(agreement);
        assertEquals(Intent.ACTION_VIEW, terms.getAction());
        assertEquals("https", terms.getData().getScheme());

        agreement.findViewById(R.id.btn_userAgreement_agree).performClick();
        Intent dashboard = TestSupport.nextStarted(agreement);
        assertEquals(DashboardActivity.class.getName(), dashboard.getComponent().getClassName());
        assertTrue(agreement.isFinishing());
        DashboardActivity dashboardActivity = Robolectric.buildActivity(DashboardActivity.class, dashboard).setup().get();
        GridView grid = dashboardActivity.findViewById(R.id.gv_dashBoard);
        assertEquals(6, grid.getAdapter().getCount());

        // A new instance must forward at once, so the agreement is kept in state that outlives the
        // first activity.
        UserAgreementActivity secondStart = Robolectric.buildActivity(UserAgreementActivity.class).setup().get();
        assertEquals(DashboardActivity.class.getName(), TestSupport.nextStarted(secondStart).getComponent().getClassName());
        assertTrue(secondStart.isFinishing());
    }

    @Test
    public void disagreeClosesWithoutRecordingAnything() {
        UserAgreementActivity agreement = Robolectric.buildActivity(UserAgreementActivity.class).setup().get();
        agreement.findViewById(R.id.btn_userAgreement_disagree).performClick();
        assertTrue(agreement.isFinishing());
        assertEquals(null, TestSupport.nextStarted(agreement));
        UserAgreementActivity again = Robolectric.buildActivity(UserAgreementActivity.class).setup().get();
        // Staying open shows that the disagree click left nothing behind that forwards a launch.
        assertFalse(again.isFinishing());
    }
}
