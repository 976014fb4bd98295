/*
 * Lets the user report an issue about a named property. The name from the intent is shown, the
 * typed text is checked, and both are sent through Retrofit's reportIssue call. A progress dialog
 * the user cannot cancel covers the request. A readable reply is shown in a success dialog whose
 * OK button closes the screen, while an unsuccessful status, an unreadable body or a network
 * failure shows a toast and keeps the screen open. The call is kept in a field so onDestroy can
 * cancel it.
 */
package com.sb.android.acg.upgrade.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sb.android.acg.upgrade.ApiCall.APIClient;
import com.sb.android.acg.upgrade.R;
import com.sb.android.acg.upgrade.apiinterface.APIInterface;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReportErrorActivity extends BaseActivity {

    /*UI elements*/
    @BindView(R.id.tv_reportError_name)
    TextView tvReportErrorName;
    @BindView(R.id.et_reportError_issue)
    EditText etReportErrorIssue;
    @BindView(R.id.btn_reportError_send)
    Button btnReportErrorSend;

    /*Android components*/
    Toolbar toolbar;
    Context context;
    Activity activity;
    ProgressDialog progressDialog;

    /*Global variables*/
    String hotelName, issueData;
    String responseBody;

    /*Objects*/
    APIInterface apiInterface;
    Call<ResponseBody> call;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_error);
        ButterKnife.bind(this);

        // activity is kept so the success dialog's OK listener can call finish on it.
        activity = this;

        // setToolBar also assigns context, which the toasts in onClick and onFailure use, so it
        // must run before any click.
        setToolBar();
        init();
    }

    private void init() {
        // This keeps the soft keyboard hidden when the screen opens, even though it has a text
        // field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        hotelName = getIntent().getStringExtra("name");
        tvReportErrorName.setText(hotelName);

        // Retrofit's create returns an object that implements APIInterface and turns each method
        // call into an HTTP call.
        apiInterface = APIClient.getClient().create(APIInterface.class);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loading_message));
        // Not cancelable, so the user cannot dismiss it while the request runs. Only the response
        // and failure callbacks, or leaving the screen, close it.
        progressDialog.setCancelable(false);
    }

    /*
     * Method to Set the toolbar
     * */
    private void setToolBar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionbarToolbar = getSupportActionBar();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        actionbarToolbar.setHomeAsUpIndicator(getResources().getDrawable(R.drawable.abc_ic_ab_back_material));

        actionbarToolbar.setDisplayShowTitleEnabled(true);
        actionbarToolbar.setTitle(R.string.feedback);
        context = getApplicationContext();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.main, menu);

        // The shared main menu is inflated, and its add, map and share items are hidden on this
        // screen.
        menu.findItem(R.id.menu_add).setVisible(false);
        menu.findItem(R.id.menu_map).setVisible(false);
        menu.findItem(R.id.menu_share).setVisible(false);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        // true is returned for every item, so every selection counts as handled.
        return true;
    }

    @OnClick(R.id.btn_reportError_send)
    public void onClick()
    {
        issueData = etReportErrorIssue.getText().toString();
        // The checks use the raw length, spaces included. Empty text gets no_comment, 1 to 9
        // characters get need_explanation, and 10 or more are sent. For example, "broken" (6) is
        // rejected and "Wrong hours" (11) is sent.
        if(issueData.length() <= 0){
            Toast.makeText(context, R.string.no_comment, Toast.LENGTH_SHORT).show();
        }else if (issueData.length() < 10) {
            Toast.makeText(context, R.string.need_explanation, Toast.LENGTH_SHORT).show();
        }else {
            reportIssue();
        }
    }

    private void reportIssue() {
        progressDialog.show();
        // The call is stored before enqueue so onDestroy can cancel it while it runs; each send
        // replaces the stored call with a new one.
        call = apiInterface.reportIssue(hotelName, issueData);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The dialog is dismissed before any branch, so every outcome of the response
                // closes it.
                progressDialog.dismiss();
                // An unsuccessful response has no body; it is handled as a failed call.
                if (response.body() == null) {
                    // The status code goes into the exception message, for example "HTTP 500", but
                    // onFailure shows the same toast in every case.
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                try {
                    // OkHttp's string() reads the whole body and can be read only once, so the
                    // result is kept in responseBody.
                    responseBody = response.body().string();
                    // Each double quote becomes a space, so a JSON string reply "Report received",
                    // with its quotes, is shown as " Report received ".
                    responseBody = responseBody.replace("\"", " ");
                    Log.d("===imageCropper", "response : " + responseBody);
                } catch (IOException e) {
                    Log.d("===imageCropper", "response : " + e.getLocalizedMessage());
                    e.printStackTrace();
                    onFailure(call, e);
                    return;
                }

                Log.d("===imageCropper", "response : " + responseBody);

                // Reached only when the body was read.
                AlertDialog.Builder successfulDialog = new AlertDialog.Builder(ReportErrorActivity.this);
                successfulDialog.setTitle(R.string.successful);
                successfulDialog.setMessage(responseBody);
                successfulDialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The screen closes only after the user confirms the success dialog.
                        activity.finish();
                    }
                });
                successfulDialog.show();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On failure the dialog closes with a message, and the screen stays open so the
                // user can send again.
                progressDialog.dismiss();
                Toast.makeText(context, R.string.could_not_send_report, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // dismiss removes the dialog's window before the activity goes, and cancel stops a call
        // still in flight; call is null if nothing was ever sent.
        progressDialog.dismiss();
        if (call != null) {
            call.cancel();
        }
        super.onDestroy();
    }
}
