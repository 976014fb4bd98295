/*
 * Shows the user agreement on first launch and sends the user to DashboardActivity, either
 * immediately when the is_user_agreed preference is already set or after they agree; the agreement
 * screen is finished either way, so it is not left in the back stack.
 */
package com.sb.android.acg.upgrade.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.sb.android.acg.upgrade.R;
import com.sb.android.acg.upgrade.manager.SharedPreferenceManager;

public class UserAgreementActivity extends BaseActivity {
    private final String TAG = UserAgreementActivity.class.getName();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A user who agreed before goes straight to the dashboard.
        if (SharedPreferenceManager.getInstance(this).getBoolean("is_user_agreed")) {
            startActivity(new Intent(this, DashboardActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_user_agreement);
    }

    /**
     * Onclick click event listener.
     */
    public void onClick(View view) {
        // Handles the three buttons; the terms button opens its page in whatever app answers
        // ACTION_VIEW and leaves this screen open.
        switch (view.getId()) {

            case R.id.btn_userAgreement_termsConditions:
                Intent intent;
                String url = "https://www.appvendor.example/app-terms-conditions.html";
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
                break;

            case R.id.btn_userAgreement_agree:

                // Saving the flag first makes the next onCreate skip this screen.
                SharedPreferenceManager.getInstance(this).saveBoolean("is_user_agreed", true);
                startActivity(new Intent(this, DashboardActivity.class));
                finish();

                break;
            case R.id.btn_userAgreement_disagree:
                // Disagreeing closes only this screen and saves nothing, so the agreement shows
                // again on the next start.
                finish();
                break;
        }
    }
}
