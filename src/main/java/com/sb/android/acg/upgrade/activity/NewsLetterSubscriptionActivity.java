/*
 * A non-cancelable dialog owned by UserSubscriptionActivity. No click listener is set in this
 * class, so whatever wires the buttons must call onClick. OK trims and checks the email, then
 * posts it through the shared Retrofit client. On a successful answer with a body, it stores
 * isSubscribedToNewsLetter through SharedPreferenceManager, closes itself and passes the body to
 * the activity's showAnswer. Any failure only shows a toast and leaves the form open for another
 * try.
 */
package com.sb.android.acg.upgrade.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sb.android.acg.upgrade.ApiCall.APIClient;
import com.sb.android.acg.upgrade.R;
import com.sb.android.acg.upgrade.apiinterface.APIInterface;
import com.sb.android.acg.upgrade.manager.SharedPreferenceManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The newsletter form, a dialog over UserSubscriptionActivity: OK sends the email to
 * subscription.php and records the subscription; Cancel closes the form and its screen.
 */
public class NewsLetterSubscriptionActivity extends Dialog {
    @BindView(R.id.et_newsLetter_email)
    EditText etNewsLetterEmail;
    private final UserSubscriptionActivity activity;

    public NewsLetterSubscriptionActivity(UserSubscriptionActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_newsletter);
        setTitle(R.string.NEWS_LETTER_SUBSCRIPTION_DIALOG_TITLE);
        // Back and outside taps are ignored, so the form closes only through Cancel, which also
        // finishes the screen behind it, or through a successful send.
        setCancelable(false);
        ButterKnife.bind(this);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_newsLetter_ok:
                String email = etNewsLetterEmail.getText().toString().trim();
                // An invalid address stops here with a toast; no request is sent and the form
                // stays open.
                if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    Toast.makeText(activity, R.string.invalid_email, Toast.LENGTH_SHORT).show();
                    break;
                }
                // create builds a new proxy on each click, while the Retrofit instance is the
                // single one held by APIClient.
                APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
                apiInterface.subscription(email).enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        // A successful status with a null body counts as a failure. Because the
                        // scalars converter is registered first, the body is the raw response
                        // text, which showAnswer renders as HTML.
                        if (response.isSuccessful() && response.body() != null) {
                            // The flag is saved before the dialog closes, whatever the answer text
                            // says.
                            SharedPreferenceManager.getInstance(activity).saveBoolean("isSubscribedToNewsLetter", true);
                            dismiss();
                            activity.showAnswer(response.body());
                        } else {
                            Toast.makeText(activity, R.string.could_not_subscribe, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        Toast.makeText(activity, R.string.could_not_subscribe, Toast.LENGTH_SHORT).show();
                    }
                });
                break;
            case R.id.btn_newsLetter_cancel:
                dismiss();
                // Cancel ends both the dialog and its activity, returning to whatever screen came
                // before.
                activity.finish();
                break;
        }
    }
}
